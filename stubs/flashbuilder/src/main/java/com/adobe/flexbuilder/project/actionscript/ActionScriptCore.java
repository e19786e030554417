/* Stand-in for Flash Builder (the host): the Flash Builder projects of the workspace. */
package com.adobe.flexbuilder.project.actionscript;

import com.adobe.flexbuilder.util.logging.GlobalLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;

public class ActionScriptCore {

	private static final Map<IProject, ActionScriptProject> PROJECTS = new HashMap<IProject, ActionScriptProject>();

	/**
	 * Returns the Flash Builder project of the resource's project, the same object each time; null when that
	 * project is closed or has no settings file.
	 */
	public static synchronized IActionScriptProject getProject(IResource resource) {
		IProject project = resource == null ? null : resource.getProject();
		if (project == null || !project.isOpen() || !project.getFile(ActionScriptProject.SETTINGS_FILE).exists()) {
			return null;
		}
		ActionScriptProject result = PROJECTS.get(project);
		if (result == null) {
			try {
				result = new ActionScriptProject(project);
			} catch (IOException e) {
				GlobalLog.log(e.getLocalizedMessage(), e);
				return null;
			}
			PROJECTS.put(project, result);
		}
		return result;
	}
}
