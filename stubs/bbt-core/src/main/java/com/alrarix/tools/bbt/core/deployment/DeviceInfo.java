/* Replacement for the maker's core plug-in com.alrarix.tools.bbt.core: what a device says of itself. */
package com.alrarix.tools.bbt.core.deployment;

import com.alrarix.tools.bbt.core.targets.DevicePIN;

import org.osgi.framework.Version;

public class DeviceInfo {

	private final DevicePIN devicePIN;
	private final Version airVersion;

	public DeviceInfo(DevicePIN devicePIN, Version airVersion) {
		this.devicePIN = devicePIN;
		this.airVersion = airVersion;
	}

	public DevicePIN getDevicePIN() {
		return devicePIN;
	}

	public Version getAirVersion() {
		return airVersion;
	}
}
