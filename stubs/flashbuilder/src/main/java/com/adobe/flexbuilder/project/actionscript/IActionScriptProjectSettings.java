/* Stand-in for Flash Builder (the host): the settings of an ActionScript project. */
package com.adobe.flexbuilder.project.actionscript;

import com.adobe.flexbuilder.project.IFlexSDK;
import com.adobe.flexide.project.multiplatform.IMutableMultiPlatformBuildTargetSettings;

public interface IActionScriptProjectSettings {

	IMutableMultiPlatformBuildTargetSettings getBuildTargetSettings(String platformId);

	IFlexSDK getFlexSDK();
}
