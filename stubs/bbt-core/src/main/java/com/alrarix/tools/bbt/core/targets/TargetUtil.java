/* Replacement for the maker's core plug-in com.alrarix.tools.bbt.core: helpers for targets. */
package com.alrarix.tools.bbt.core.targets;

import com.alrarix.tools.bbt.core.BlackBerryTabletCorePlugin;
import com.alrarix.tools.bbt.core.deployment.DeviceInfo;
import com.alrarix.tools.bbt.core.signing.DebugToken;
import com.alrarix.tools.bbt.core.signing.IDebugToken;
import com.alrarix.tools.bbt.core.targets.impl.IBaseTarget;

import java.io.IOException;
import java.util.jar.JarFile;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;

public class TargetUtil {

	/** The core preference that names the debug token, a .bar whose manifest lists device PINs in Debug-Token-Device-Id. */
	public static final String DEBUG_TOKEN_PATH = "DEBUG_TOKEN_PATH"; //$NON-NLS-1$

	/**
	 * Returns the debug token of the core's preferences when it lists the device's PIN, else null.
	 */
	public static IDebugToken discoverTargetDebugToken(IBaseTarget target, DeviceInfo deviceInfo, IProgressMonitor monitor) {
		String path = BlackBerryTabletCorePlugin.getDefault().getPreferenceStore().get(DEBUG_TOKEN_PATH, null);
		if (path == null || deviceInfo.getDevicePIN() == null) {
			return null;
		}
		try (JarFile token = new JarFile(path)) {
			String pins = token.getManifest() == null ? null : token.getManifest().getMainAttributes().getValue("Debug-Token-Device-Id"); //$NON-NLS-1$
			for (String pin : pins == null ? new String[0] : pins.split(",")) { //$NON-NLS-1$
				if (new DevicePIN(pin).equals(deviceInfo.getDevicePIN())) {
					return new DebugToken(new Path(path));
				}
			}
		} catch (IOException e) {
			BlackBerryTabletCorePlugin.error(e);
		}
		return null;
	}
}
