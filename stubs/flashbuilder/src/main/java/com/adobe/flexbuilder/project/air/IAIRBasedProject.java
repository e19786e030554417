/* Stand-in for Flash Builder (the host): a project that builds an AIR application. */
package com.adobe.flexbuilder.project.air;

import com.adobe.flexbuilder.project.LaunchMode;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;

public interface IAIRBasedProject {

	IFile[] getFilesForPackaging(String platformId, IPath applicationPath, IContainer outputContainer) throws CoreException;

	IFile getLaunchApplicationXml(LaunchMode launchMode, IPath applicationRelativePath, IContainer outputContainer);
}
