package com.alrarix.flexide.multiplatform.qnx.launching;

import com.adobe.flexide.project.multiplatform.IMultiPlatformActionScriptProject;
import com.adobe.flexide.project.multiplatform.deployment.IMultiPlatformDeployer;
import com.adobe.flexide.project.multiplatform.devices.IDevice;
import com.alrarix.tools.bbt.core.deployment.BarDeployerTool;
import com.alrarix.tools.bbt.core.sdk.SDKToolResult;

import java.util.Collections;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

public class BlackBerryTabletDeviceDeployer extends BlackBerryTabletDeviceInterface implements IMultiPlatformDeployer {

    /**
     * Deploy a .bar file to a BlackBerry device. If specified, any previous
     * version of the app on the device is uninstalled first.
     */
    public void deploy(IMultiPlatformActionScriptProject project, IPath barFile, String appID, IDevice device,
            boolean isReinstall, IProgressMonitor monitor) throws CoreException {
        if (isReinstall) {
            uninstall(barFile, device, monitor);
        }
        install(barFile, device, monitor);
    }

    /**
     * Installs the specified .bar file onto the specified device.
     * 
     * @param barFile The path to the .bar file.
     * @param device the device to install the .bar file to.
     * @param monitor A monitor for handling progress and cancellation.
     * @throws CoreException If the installation fails.
     */
    public void install(IPath barFile, IDevice device, IProgressMonitor monitor) throws CoreException {
        if (monitor.isCanceled()) {
            return;
        }
        addDeploymentOptions(barFile, device);
        SDKToolResult toolResult = barDeployer.deploy(barFile.toOSString(), null, target, null, Collections
                .singleton(BarDeployerTool.DeploymentMethod.INSTALL), monitor);
        if (!toolResult.getStatus().isOK()) {
            throw new CoreException(toolResult.getStatus());
        }
    }

    /**
     * Uninstalls the specified .bar file from the specified device.
     * 
     * @param barFile The path to the .bar file to uninstall.
     * @param device The device to uninstall the .bar file from.
     * @param monitor A monitor for handling progress and cancellation.
     * @throws CoreException If uninstalling fails.
     */
    public void uninstall(IPath barFile, IDevice device, IProgressMonitor monitor) throws CoreException {
        if (monitor.isCanceled()) {
            return;
        }
        addDeploymentOptions(barFile, device);
        SDKToolResult toolResult = barDeployer.deploy(barFile.toOSString(), null, target, null, Collections
                .singleton(BarDeployerTool.DeploymentMethod.UNINSTALL), monitor);
        if (!toolResult.getStatus().isOK()) {
            throw new CoreException(toolResult.getStatus());
        }
    }
}
