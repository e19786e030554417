/* Replacement for the maker's core plug-in com.alrarix.tools.bbt.core: talks to a device through the SDK's blackberry-deploy. */
package com.alrarix.tools.bbt.core.deployment;

import com.alrarix.tools.bbt.core.BlackBerryTabletHostConfiguration;
import com.alrarix.tools.bbt.core.sdk.IBlackBerryTabletSDKDescriptor;
import com.alrarix.tools.bbt.core.sdk.SDKTool;
import com.alrarix.tools.bbt.core.sdk.SDKToolResult;
import com.alrarix.tools.bbt.core.targets.DevicePIN;
import com.alrarix.tools.bbt.core.targets.ITarget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.osgi.framework.Version;

public class BarDeployerTool extends SDKTool {

	/** What a deployment does on the device. */
	public enum DeploymentMethod {
		INSTALL("-installApp"), UNINSTALL("-uninstallApp"), LAUNCH("-launchApp"), TERMINATE("-terminateApp"), IS_RUNNING("-isAppRunning"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$

		private final String option;

		private DeploymentMethod(String option) {
			this.option = option;
		}
	}

	/** The stand-in device asks for no password, so nothing prompts either way. */
	private boolean interactive = true;

	public BarDeployerTool(IBlackBerryTabletSDKDescriptor sdk, BlackBerryTabletHostConfiguration hostConfig) {
		super(sdk, "blackberry-deploy"); //$NON-NLS-1$
	}

	public void setInteractive(boolean interactive) {
		this.interactive = interactive;
	}

	/**
	 * Does the methods with the package on the target's host; the password and the debug host go along when given.
	 */
	public SDKToolResult deploy(String barFile, String password, ITarget target, String debugHost, Set<DeploymentMethod> methods,
			IProgressMonitor monitor) {
		List<String> arguments = new ArrayList<String>();
		for (DeploymentMethod method : methods) {
			arguments.add(method.option);
		}
		arguments.addAll(Arrays.asList("-device", target.getHostname())); //$NON-NLS-1$
		if (password != null) {
			arguments.addAll(Arrays.asList("-password", password)); //$NON-NLS-1$
		}
		if (debugHost != null) {
			arguments.addAll(Arrays.asList("-debugHost", debugHost)); //$NON-NLS-1$
		}
		arguments.addAll(Arrays.asList("-package", barFile)); //$NON-NLS-1$
		return run(arguments, null, monitor);
	}

	public SDKToolResult listDeviceInfo(ITarget target) {
		return run(Arrays.asList("-listDeviceInfo", target.getHostname()), null, null); //$NON-NLS-1$
	}

	/**
	 * Reads the device's PIN (devicepin) and AIR version (air_version) from its answer; a missing one is null.
	 */
	public static DeviceInfo parseDeviceInfoResult(SDKToolResult result) {
		Map<String, String> answer = parse(result);
		String pin = answer.get("devicepin"); //$NON-NLS-1$
		String airVersion = answer.get("air_version"); //$NON-NLS-1$
		return new DeviceInfo(pin == null ? null : new DevicePIN(pin), airVersion == null ? null : Version.parseVersion(airVersion));
	}

	public static boolean parseIsRunningResult(SDKToolResult result) {
		return "true".equals(parse(result).get("result")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	private static Map<String, String> parse(SDKToolResult result) {
		Map<String, String> answer = new HashMap<String, String>();
		for (String line : result.getOutput().split("\\R")) { //$NON-NLS-1$
			int separator = line.indexOf("::"); //$NON-NLS-1$
			if (separator > 0) {
				answer.put(line.substring(0, separator).trim(), line.substring(separator + 2).trim());
			}
		}
		return answer;
	}
}
