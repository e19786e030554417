/* Stand-in for Flash Builder (the host): a launch configuration of a Flash Builder application. */
package com.adobe.flexide.launching;

import com.adobe.flexbuilder.project.actionscript.IActionScriptProject;

import org.eclipse.core.resources.IFile;
import org.eclipse.debug.core.ILaunchConfiguration;

public interface IFlexLaunchConfiguration {

	ILaunchConfiguration getLaunchConfiguration();

	IActionScriptProject getProject();

	IFile getApplication();
}
