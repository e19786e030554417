package com.alrarix.flexide.multiplatform.qnx.devices;

import com.adobe.flexide.project.multiplatform.devices.IDevice;

/**
 * A QNX device with AIR and OS version information.
 * 
 */
public interface IQnxDevice extends IDevice
{
	public String getAIRVersion();

	public String getOSversion();

	public boolean getStatus();
}
