/* Stand-in for Flash Builder (the host): tells multi-platform projects apart. */
package com.adobe.flexide.project.multiplatform;

import com.adobe.flexbuilder.project.actionscript.IActionScriptProject;

public class MultiPlatformProjectCore {

	public static boolean isMultiPlatformProject(IActionScriptProject project) {
		return project instanceof IMultiPlatformActionScriptProject
				&& ((IMultiPlatformActionScriptProject) project).getMultiPlatformProjectSettings().getPlatforms().length > 0;
	}
}
