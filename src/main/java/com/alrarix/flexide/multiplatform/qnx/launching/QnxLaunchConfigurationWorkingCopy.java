/*
 * Wraps an Eclipse launch configuration working copy in the AIR launch configuration working copy
 * type, adding nothing of its own.
 */
package com.alrarix.flexide.multiplatform.qnx.launching;

import com.adobe.flexide.launching.air.ApolloLaunchConfigurationWorkingCopy;

import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;

public class QnxLaunchConfigurationWorkingCopy extends ApolloLaunchConfigurationWorkingCopy {

    public QnxLaunchConfigurationWorkingCopy(ILaunchConfigurationWorkingCopy workingCopy) {
        super(workingCopy);
    }

}
