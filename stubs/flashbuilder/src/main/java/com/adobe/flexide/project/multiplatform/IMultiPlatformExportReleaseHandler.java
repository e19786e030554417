/* Stand-in for Flash Builder (the host): what a platform does on Export Release Build. */
package com.adobe.flexide.project.multiplatform;

import java.util.HashMap;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

public interface IMultiPlatformExportReleaseHandler {

	void init(IMultiPlatformActionScriptProject project, HashMap<String, String> certificateProperties) throws CoreException;

	IStatus doPackage(IMultiPlatformActionScriptProject project, IPath rawDestination, IFile appFile, IFile appXml, IPath outputFolder,
			IContainer outputContainer, IProgressMonitor monitor);

	IStatus doDeploy(IMultiPlatformActionScriptProject project, IPath rawDestination, String resolvedDestination, IProgressMonitor monitor);
}
