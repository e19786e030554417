/*
 * Holds one password given at construction and returns it unchanged from getPassword; nothing else
 * can change it afterwards.
 */
package com.alrarix.flexide.multiplatform.qnx.target;

/**
 * Simplistic implementation of credentials holder.
 * 
 * 
 */
public class QNXTargetCredentials implements IQNXTargetCredentials
{
    private String password;

    public QNXTargetCredentials(String password)
    {
        this.password = password;
    }

    public String getPassword()
    {
        return password;
    }

}
