package com.alrarix.flexide.multiplatform.qnx.target;

import com.alrarix.tools.bbt.core.targets.ITargetCredentials;

/**
 * The credentials used to access a QNX target.
 * 
 * 
 */
public interface IQNXTargetCredentials extends ITargetCredentials
{
    /**
     * @return The password value.
     */
    public String getPassword();
}
