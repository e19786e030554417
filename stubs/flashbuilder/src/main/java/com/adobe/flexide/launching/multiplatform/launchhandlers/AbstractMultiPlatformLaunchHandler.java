/* Stand-in for Flash Builder (the host): the base of a platform's launch handler, found by its "launchHandlers" extension point. */
package com.adobe.flexide.launching.multiplatform.launchhandlers;

import com.adobe.flexbuilder.project.LaunchMode;
import com.adobe.flexide.launching.IFlexLaunchConfiguration;
import com.adobe.flexide.project.multiplatform.IMultiPlatformActionScriptProject;

import flash.tools.debugger.Session;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.debug.core.ILaunch;

public abstract class AbstractMultiPlatformLaunchHandler {

	public abstract boolean isDeviceRequired();

	public abstract boolean isEnabledForLaunchMode(String launchMode);

	public abstract boolean isLaunchNeeded(IFlexLaunchConfiguration configuration, String mode);

	public abstract IStatus validate(IFlexLaunchConfiguration launchConfiguration);

	public abstract boolean preLaunchCheck(IFlexLaunchConfiguration launchConfiguration, LaunchMode launchMode, IProgressMonitor monitor)
			throws CoreException;

	public abstract Session launch(IFlexLaunchConfiguration launchConfiguration, LaunchMode launchMode, ILaunch launch, IProgressMonitor monitor)
			throws CoreException;

	public abstract void debuggerWaitingForConnection(IFlexLaunchConfiguration launchConfiguration, IProgressMonitor monitor) throws CoreException;

	/**
	 * Returns the files to package for a launch: those the project gives for packaging, as the stand-in keeps no other.
	 */
	protected IFile[] getAllFilesToPackage(IMultiPlatformActionScriptProject project, IFile[] files, boolean isDeviceRequired) throws CoreException {
		return files;
	}
}
