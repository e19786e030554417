package com.alrarix.flexide.multiplatform.qnx.target;

import com.alrarix.tools.bbt.core.targets.ITarget;

/**
 * Represents a QNX Target.
 */
public interface IQNXTarget extends ITarget
{
    public String getName();

    public void setName(String name);

    /**
     * Sets the default hostname used for this target.
     * 
     * @param host
     */
    public void setHostname(String host);

    /**
     * 
     * @return The default hostname used for this target.
     */
    public String getHostname();

    /**
     * Specify if the default debug hostname should be used or not.
     * 
     * @param value
     */
    public void setUseDefaultDebugHostname(boolean value);

    /**
     * 
     * @return If the default debug hostname is used or not.
     */
    public boolean useDefaultDebugHostname();

    /**
     * Sets the debug hostname, which may also be an IP address.
     * 
     * @param hostname
     */
    public void setDebugHostname(String hostname);

    /**
     * @return The hostname used for debugging this target.
     */
    public String getDebugHostname();

    /**
     * @return a unique id that is used to identify this target.
     */
    public String getUniqueID();
}
