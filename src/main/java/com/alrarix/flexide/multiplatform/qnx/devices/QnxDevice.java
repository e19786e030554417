/*
 * Holds a device record for the QNX platform that adds an AIR version, an OS version and a status
 * flag to the base name, platform and ID. The versions start as null and are filled in later
 * through the setters. clone carries all three extra fields into the copy through a private
 * constructor, which chains to the public one and then overwrites the versions.
 */
package com.alrarix.flexide.multiplatform.qnx.devices;

import com.adobe.flexide.project.multiplatform.IPlatform;
import com.adobe.flexide.project.multiplatform.MultiPlatformManager;
import com.adobe.flexide.project.multiplatform.devices.Device;

/**
 * Extend Device class to provide OS version and AIR version of device.
 *
 */

public class QnxDevice extends Device implements IQnxDevice {

	private String fAIRVersion;
	private String fOSVersion;
	private boolean fStatus;
	
	public QnxDevice(String name, String id) {
		// Looks up the platform by its fixed ID and passes true as the status flag.
		this(name, MultiPlatformManager.getManager().getPlatformByID("com.alrarix.flexide.multiplatform.qnx.platform"), id, true);
	}
	
	public QnxDevice(String name, IPlatform platform, String id, boolean doAutoUpdate)
	{
	    super(name, platform, id);
	    // The status flag is the doAutoUpdate argument as given, and getStatus returns it
	    // unchanged.
	    fStatus = doAutoUpdate;
	    fAIRVersion = null;
	    fOSVersion = null;
	}
	
	/*
     *  Sometimes, we need to create a QnxDevice instance with known AIR and OS version.
     */
    private QnxDevice(String name, IPlatform platform, String id, boolean doAutoUpdate, String AIRVersion, String OSVersion) {
        
        // Chaining first nulls both versions, so the two assignments below must come after it to
        // take effect.
        this(name, platform, id, doAutoUpdate);
        
        fAIRVersion = AIRVersion;
        fOSVersion = OSVersion;        
    }
    
    public String getAIRVersion() {
        return fAIRVersion;
    }

    public String getOSversion() {
        return fOSVersion;
    }

    public boolean getStatus() {
        return fStatus;
    }  
    
    /*
     *  Device information has changed, set it.
     */
    public void setAIRVersion(String AIRVersion) {
        fAIRVersion = AIRVersion;
    }
    
    public void setOSVersion(String OSVersion) {
        fOSVersion = OSVersion;
    }
    
    /**
     * An empty override, so nothing runs for this hook on a QNX device.
     */
    protected void initEmulatorStatus()
    {        
    }
    
    public Device clone()
    {
        return new QnxDevice(getName(), this.getPlatform(), getID(), fStatus, fAIRVersion, fOSVersion);  
    }
    
}
