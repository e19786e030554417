/* Stand-in for Flash Builder (the host): a working copy of an AIR launch configuration. */
package com.adobe.flexide.launching.air;

import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;

public class ApolloLaunchConfigurationWorkingCopy {

	protected final ILaunchConfigurationWorkingCopy workingCopy;

	public ApolloLaunchConfigurationWorkingCopy(ILaunchConfigurationWorkingCopy workingCopy) {
		this.workingCopy = workingCopy;
	}
}
