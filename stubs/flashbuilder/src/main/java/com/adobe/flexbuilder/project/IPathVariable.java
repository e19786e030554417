/* Stand-in for Flash Builder (the host): a variable that library paths may name as ${NAME}. */
package com.adobe.flexbuilder.project;

import com.adobe.flexbuilder.project.actionscript.IActionScriptProjectSettings;

import org.eclipse.core.runtime.IPath;

public interface IPathVariable {

	IPath resolvePath(IActionScriptProjectSettings project);
}
