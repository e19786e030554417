/*
 * Drives a BlackBerry tablet application through the SDK's bar deployer, to launch it, ask whether
 * it is running, or terminate it. Each operation first calls addDeploymentOptions to resolve the
 * device's target and the .bar file's OS path, then calls deploy with a single deployment method.
 * A failed status is thrown as a CoreException. The launch overloads store the bar path, debug
 * host and dev mode in fields first, so the three-argument launch reads state left by earlier
 * calls.
 */
package com.alrarix.flexide.multiplatform.qnx.launching;

import com.adobe.flexide.project.multiplatform.IMultiPlatformActionScriptProject;
import com.adobe.flexide.project.multiplatform.deployment.IMultiPlatformLauncher;
import com.adobe.flexide.project.multiplatform.devices.IDevice;
import com.alrarix.flexide.multiplatform.qnx.devices.IQnxDevice;
import com.alrarix.tools.bbt.core.deployment.BarDeployerTool;
import com.alrarix.tools.bbt.core.sdk.SDKToolResult;

import java.util.Collections;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

public class BlackBerryTabletApplicationLauncher extends BlackBerryTabletDeviceInterface implements
        IMultiPlatformLauncher {

    /**
     * Set by setBarPath or the launch overloads; the three-argument launch reads it, and it must
     * not be null there, because addDeploymentOptions calls toOSString on it.
     */
    private IPath barPath;
    /**
     * Passed to every deploy call. It keeps its last value between calls, since only the
     * five-argument launch and setDebugHost change it.
     */
    private String debugHost;

    public BlackBerryTabletApplicationLauncher() {
    }

    public String getDebugHost() {
        return debugHost;
    }

    public void setDebugHost(String debugHost) {
        this.debugHost = debugHost;
    }

    public void setBarPath(IPath barPath) {
        this.barPath = barPath;
    }

    /**
     * Leaves debugHost as set by any earlier call. The message string goes in as appID, which the
     * three-argument launch never reads.
     */
    public void launch(IPath barPath, IDevice device, boolean devMode, IProgressMonitor monitor)
            throws CoreException {
        setBarPath(barPath);
        setDevMode(devMode);
        launch(Messages.getString("BlackBerryTabletApplicationLauncher.0"), device, monitor); //$NON-NLS-1$
    }

    /**
     * Passes an empty appID because the three-argument launch identifies the application by the
     * stored bar path alone.
     */
    public void launch(IPath barPath, IDevice device, String debugHost, boolean devMode,
            IProgressMonitor monitor) throws CoreException {
        setBarPath(barPath);
        setDebugHost(debugHost);
        setDevMode(devMode);
        launch("", device, monitor); //$NON-NLS-1$
    }

    /**
     * Runs BarDeployer to determine if a given application is running on a given
     * target.
     * 
     * @param barPath The path to the .bar file locally.
     * @param device The device the application runs on.
     * @param monitor The progress monitor.
     * @return true if the application is running, false otherwise.
     * @throws CoreException If the BarDeployer command fails.
     */
    public boolean isAppRunning(IPath barPath, IQnxDevice device, IProgressMonitor monitor)
            throws CoreException {
        // This must run before deploy, because it fills the target and barFile fields that deploy
        // receives.
        addDeploymentOptions(barPath, device);
        barDeployer.setInteractive(false);
        SDKToolResult toolResult = barDeployer.deploy(barFile, null, target, debugHost, Collections
                .singleton(BarDeployerTool.DeploymentMethod.IS_RUNNING), monitor);
        if (!toolResult.getStatus().isOK()) {
            throw new CoreException(toolResult.getStatus());
        }

        // The status has already been checked, so only a successful tool result reaches the
        // parser.
        return BarDeployerTool.parseIsRunningResult(toolResult);
    }

    /**
     * The appID argument is not read. The .bar file comes from the barPath field, so setBarPath or
     * another launch overload must be called before this one.
     */
    public void launch(String appID, IDevice device, IProgressMonitor monitor) throws CoreException {
        addDeploymentOptions(barPath, device);
        SDKToolResult toolResult = barDeployer.deploy(barFile, null, target, debugHost, Collections
                .singleton(BarDeployerTool.DeploymentMethod.LAUNCH), monitor);

        if (!toolResult.getStatus().isOK()) {
            throw new CoreException(toolResult.getStatus());
        }
    }

    public void terminate(IPath barPath, IQnxDevice device, IProgressMonitor monitor)
            throws CoreException {
        // If the monitor is already cancelled, this returns without error and does not contact the
        // device.
        if (monitor.isCanceled()) {
            return;
        }
        addDeploymentOptions(barPath, device);
        SDKToolResult toolResult = barDeployer.deploy(barFile, null, target, debugHost, Collections
                .singleton(BarDeployerTool.DeploymentMethod.TERMINATE), monitor);
        if (!toolResult.getStatus().isOK()) {
            throw new CoreException(toolResult.getStatus());
        }
    }

    /**
     * Ignores the project and delegates with pkgName as the unused appID.
     */
    public void launch(IMultiPlatformActionScriptProject project, String pkgName, IDevice device,
            IProgressMonitor monitor) throws CoreException {
        launch(pkgName, device, monitor);
    }
}
