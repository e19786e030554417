/*
 * Inherits all target-provider behavior from the base class, changing only the connection-status
 * capability.
 */
package com.alrarix.flexide.multiplatform.qnx.target;

import com.alrarix.tools.bbt.core.targets.impl.AbstractBaseTargetManagerTargetProvider;

public class QNXTargetManagerTargetProvider extends
		AbstractBaseTargetManagerTargetProvider {

	@Override
	public boolean supportsConnectionStatus() {
		// Fixed false, regardless of any target or connection state.
		return false;
	}

}
