/* Stand-in for Flash Builder (the host): the settings of an ActionScript project. */
package com.adobe.flexbuilder.project.actionscript;

import com.adobe.flexbuilder.project.IFlexSDK;
import com.adobe.flexide.project.multiplatform.IMutableMultiPlatformBuildTargetSettings;

import org.eclipse.core.runtime.IPath;

public interface IActionScriptProjectSettings {

	IMutableMultiPlatformBuildTargetSettings getBuildTargetSettings(String platformId);

	IFlexSDK getFlexSDK();

	/**
	 * Returns the main application's source file, relative to the source folder.
	 */
	IPath getMainApplicationPath();
}
