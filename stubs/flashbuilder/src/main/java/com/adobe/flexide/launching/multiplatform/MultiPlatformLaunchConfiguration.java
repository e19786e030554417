/* Stand-in for Flash Builder (the host): a launch configuration of a multi-platform application. */
package com.adobe.flexide.launching.multiplatform;

import com.adobe.flexbuilder.project.actionscript.ActionScriptCore;
import com.adobe.flexbuilder.project.actionscript.IActionScriptProject;
import com.adobe.flexbuilder.util.logging.GlobalLog;
import com.adobe.flexide.launching.IFlexLaunchConfiguration;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.debug.core.ILaunchConfiguration;

public class MultiPlatformLaunchConfiguration implements IFlexLaunchConfiguration {

	/** The name of the workspace project. */
	public static final String ATTR_PROJECT = "com.adobe.flexide.launching.ATTR_PROJECT"; //$NON-NLS-1$
	/** The application's source file, relative to the project's source folder. */
	public static final String ATTR_APPLICATION = "com.adobe.flexide.launching.ATTR_APPLICATION"; //$NON-NLS-1$
	/** Whether the application's data is cleared (the application installed anew) at launch. */
	public static final String ATTR_CLEAR_APPLICATION_DATA = "com.adobe.flexide.launching.multiplatform.ATTR_CLEAR_APPLICATION_DATA"; //$NON-NLS-1$

	private final ILaunchConfiguration configuration;

	public MultiPlatformLaunchConfiguration(ILaunchConfiguration configuration) {
		this.configuration = configuration;
	}

	public ILaunchConfiguration getLaunchConfiguration() {
		return configuration;
	}

	public IActionScriptProject getProject() {
		return ActionScriptCore.getProject(ResourcesPlugin.getWorkspace().getRoot().getProject(getAttribute(ATTR_PROJECT)));
	}

	public IFile getApplication() {
		IActionScriptProject project = getProject();
		return project == null ? null : project.getSourceContainers()[0].getFile(new Path(getAttribute(ATTR_APPLICATION)));
	}

	public boolean isClearApplicationData() {
		try {
			return configuration.getAttribute(ATTR_CLEAR_APPLICATION_DATA, false);
		} catch (CoreException e) {
			GlobalLog.log(e.getLocalizedMessage(), e);
			return false;
		}
	}

	private String getAttribute(String name) {
		try {
			return configuration.getAttribute(name, ""); //$NON-NLS-1$
		} catch (CoreException e) {
			GlobalLog.log(e.getLocalizedMessage(), e);
			return ""; //$NON-NLS-1$
		}
	}
}
