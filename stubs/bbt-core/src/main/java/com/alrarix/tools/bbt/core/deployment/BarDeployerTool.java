/* Replacement for the maker's core plug-in com.alrarix.tools.bbt.core: talks to a device through the SDK's blackberry-deploy. */
package com.alrarix.tools.bbt.core.deployment;

import com.alrarix.tools.bbt.core.BlackBerryTabletHostConfiguration;
import com.alrarix.tools.bbt.core.sdk.IBlackBerryTabletSDKDescriptor;
import com.alrarix.tools.bbt.core.sdk.SDKTool;
import com.alrarix.tools.bbt.core.sdk.SDKToolResult;
import com.alrarix.tools.bbt.core.targets.ITarget;

import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

public class BarDeployerTool extends SDKTool {

	/** What a deployment does on the device. */
	public enum DeploymentMethod {
		INSTALL, UNINSTALL, LAUNCH, TERMINATE, IS_RUNNING
	}

	private boolean interactive = true;

	public BarDeployerTool(IBlackBerryTabletSDKDescriptor sdk, BlackBerryTabletHostConfiguration hostConfig) {
		super(sdk, hostConfig, "blackberry-deploy"); //$NON-NLS-1$
	}

	public void setInteractive(boolean interactive) {
		this.interactive = interactive;
	}

	public SDKToolResult deploy(String barFile, String password, ITarget target, String debugHost, Set<DeploymentMethod> methods,
			IProgressMonitor monitor) {
		throw new UnsupportedOperationException("Run and debug on a device: issue 5"); //$NON-NLS-1$
	}

	public SDKToolResult listDeviceInfo(ITarget target) {
		throw new UnsupportedOperationException("Run and debug on a device: issue 5"); //$NON-NLS-1$
	}

	public static DeviceInfo parseDeviceInfoResult(SDKToolResult result) {
		throw new UnsupportedOperationException("Run and debug on a device: issue 5"); //$NON-NLS-1$
	}

	public static boolean parseIsRunningResult(SDKToolResult result) {
		throw new UnsupportedOperationException("Run and debug on a device: issue 5"); //$NON-NLS-1$
	}
}
