/* Stand-in for Flash Builder (the host): a device that an application runs on. */
package com.adobe.flexide.project.multiplatform.devices;

public interface IDevice {

	String getName();

	String getID();
}
