/* Stand-in for Flash Builder (the host): what an AIR application descriptor says. */
package com.adobe.flexbuilder.project.air;

public interface IApplicationXMLModel {

	String getAppId();
}
