/* Replacement for the maker's core plug-in com.alrarix.tools.bbt.core: checks that an SDK's folder and tools are there. */
package com.alrarix.tools.bbt.core.sdk;

import com.alrarix.tools.bbt.core.BlackBerryTabletCorePlugin;

import java.util.List;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;

public class BlackBerryTabletSDKValidator implements IBlackBerryTabletSDKValidator {

	private final IBlackBerryTabletSDKDescriptor sdk;
	private final List<IPath> requiredTools;

	public BlackBerryTabletSDKValidator(IBlackBerryTabletSDKDescriptor sdk, List<IPath> requiredTools) {
		this.sdk = sdk;
		this.requiredTools = requiredTools;
	}

	/**
	 * Returns an error naming the SDK folder when it is missing, else one naming the first missing tool, else OK.
	 */
	public IStatus validate() {
		if (!sdk.getBasePath().toFile().isDirectory()) {
			return error(NLS.bind("The BlackBerry Tablet OS SDK folder {0} does not exist", sdk.getBasePath().toOSString())); //$NON-NLS-1$
		}
		for (IPath tool : requiredTools) {
			if (!tool.toFile().isFile()) {
				return error(NLS.bind("The BlackBerry Tablet OS SDK tool {0} is missing", tool.toOSString())); //$NON-NLS-1$
			}
		}
		return Status.OK_STATUS;
	}

	private static IStatus error(String message) {
		return new Status(IStatus.ERROR, BlackBerryTabletCorePlugin.PLUGIN_ID, message);
	}
}
