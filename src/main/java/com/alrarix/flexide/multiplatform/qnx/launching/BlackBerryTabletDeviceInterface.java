/*
 * Shared base for classes that talk to a tablet through the bar deployer of the registered tablet
 * SDK. The constructor looks up and checks the SDK once. Subclasses call addDeploymentOptions
 * before each deployment to refresh the target and barFile fields.
 */
package com.alrarix.flexide.multiplatform.qnx.launching;

import com.adobe.flexide.project.multiplatform.devices.IDevice;
import com.alrarix.flexide.multiplatform.qnx.BBTAIRSDK;
import com.alrarix.tools.bbt.core.deployment.BarDeployerTool;
import com.alrarix.tools.bbt.core.sdk.IBlackBerryTabletSDKDescriptor;
import com.alrarix.tools.bbt.core.targets.ITarget;
import com.alrarix.tools.bbt.core.targets.impl.IBaseTargetManager;
import com.alrarix.tools.bbt.core.utils.BlackberryTabletSDKUtils;

import org.eclipse.core.runtime.IPath;

public abstract class BlackBerryTabletDeviceInterface {

    protected final IBlackBerryTabletSDKDescriptor sdk;
    protected final BarDeployerTool barDeployer;

    protected ITarget target;
    /**
     * This is true unless setDevMode changes it.
     */
    protected boolean devMode = true;
    protected String user;
    protected String barFile;

    /**
     * The SDK is looked up with BBTAIRSDK.KIND and checked before getBarDeployer is called, so the
     * deployer comes from an SDK that has passed checkSDKDescriptor.
     */
    public BlackBerryTabletDeviceInterface() {
        sdk = IBlackBerryTabletSDKDescriptor.IRegistry.INSTANCE.getSDK(BBTAIRSDK.KIND, null);
        BlackberryTabletSDKUtils.checkSDKDescriptor(sdk);
        barDeployer = sdk.getBarDeployer();
    }

    public boolean isDevMode() {
        return devMode;
    }

    public void setDevMode(boolean devMode) {
        this.devMode = devMode;
    }

    /**
     * The target is found by the device ID. The path is stored in OS-specific form because the
     * deployer takes it as a String.
     */
    protected void addDeploymentOptions(IPath barFile, IDevice device) {
        target = IBaseTargetManager.INSTANCE.getTarget(device.getID());
        this.barFile = barFile.toOSString();
    }
}
