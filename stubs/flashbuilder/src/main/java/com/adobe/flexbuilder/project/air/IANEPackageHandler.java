/* Stand-in for Flash Builder (the host): a platform's handling of native extensions (.ane). */
package com.adobe.flexbuilder.project.air;

import com.adobe.flexbuilder.project.actionscript.IActionScriptProject;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;

public interface IANEPackageHandler {

	IPath[] getANEpaths(IActionScriptProject project, String nativeExtensionPlatformName) throws CoreException;

	void modifyAppXMLforPackaging(IActionScriptProject project, IFile appXml, String nativeExtensionPlatformName);
}
