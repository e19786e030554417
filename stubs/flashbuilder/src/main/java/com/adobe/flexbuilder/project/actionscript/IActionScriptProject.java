/* Stand-in for Flash Builder (the host): the Flash Builder side of a workspace project. */
package com.adobe.flexbuilder.project.actionscript;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;

public interface IActionScriptProject {

	IProject getProject();

	IContainer[] getSourceContainers();

	IContainer getOutputContainer();

	IPath makeSourceRelativePath(IFile file);

	IActionScriptProjectSettings getProjectSettings();
}
