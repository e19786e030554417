/* Replacement for the maker's core plug-in com.alrarix.tools.bbt.core: keeps where the installed SDK is. */
package com.alrarix.tools.bbt.core;

public class BlackBerryTabletSDKManager {

	private static final BlackBerryTabletSDKManager INSTANCE = new BlackBerryTabletSDKManager();

	private String installLocation;

	public static BlackBerryTabletSDKManager getManager() {
		return INSTANCE;
	}

	/**
	 * Takes the SDK's install location, as the installer's configuration file gives it.
	 */
	public synchronized void initFromConfFile(String installLocation) {
		this.installLocation = installLocation;
	}

	public synchronized String getInstallLocation() {
		return installLocation;
	}
}
