/* Stand-in for Flash Builder (the host): the settings of a multi-platform project. */
package com.adobe.flexide.project.multiplatform;

import com.adobe.flexbuilder.project.actionscript.IActionScriptProjectSettings;

public interface IMultiPlatformActionScriptProjectSettings extends IActionScriptProjectSettings {

	IPlatform[] getPlatforms();
}
