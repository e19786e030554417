/* Stand-in for Flash Builder (the host): an ActionScript project that targets platforms. */
package com.adobe.flexide.project.multiplatform;

import com.adobe.flexbuilder.project.actionscript.IActionScriptProject;

import org.osgi.framework.Version;

public interface IMultiPlatformActionScriptProject extends IActionScriptProject {

	IMultiPlatformActionScriptProjectSettings getMultiPlatformProjectSettings();

	Version getAirSDKVersion();
}
