/* Stand-in for Flash Builder (the host): a named device of a platform. */
package com.adobe.flexide.project.multiplatform.devices;

import com.adobe.flexide.project.multiplatform.IPlatform;

public class Device implements IDevice {

	private final String name;
	private final IPlatform platform;
	private final String id;

	public Device(String name, IPlatform platform, String id) {
		this.name = name;
		this.platform = platform;
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public IPlatform getPlatform() {
		return platform;
	}

	public String getID() {
		return id;
	}
}
