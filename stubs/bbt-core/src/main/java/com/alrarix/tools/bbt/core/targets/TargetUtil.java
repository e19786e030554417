/* Replacement for the maker's core plug-in com.alrarix.tools.bbt.core: helpers for targets. */
package com.alrarix.tools.bbt.core.targets;

import com.alrarix.tools.bbt.core.deployment.DeviceInfo;
import com.alrarix.tools.bbt.core.signing.IDebugToken;
import com.alrarix.tools.bbt.core.targets.impl.IBaseTarget;

import org.eclipse.core.runtime.IProgressMonitor;

public class TargetUtil {

	public static IDebugToken discoverTargetDebugToken(IBaseTarget target, DeviceInfo deviceInfo, IProgressMonitor monitor) {
		throw new UnsupportedOperationException("Run and debug on a device: issue 5"); //$NON-NLS-1$
	}
}
