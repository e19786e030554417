/* Replacement for the maker's core plug-in com.alrarix.tools.bbt.core: a target kept by the target manager. */
package com.alrarix.tools.bbt.core.targets.impl;

import com.alrarix.tools.bbt.core.targets.ITarget;

public interface IBaseTarget extends ITarget {

	String getId();

	/**
	 * Returns the target's debug host, or what the detector finds for its host name when none is set.
	 */
	String getDebugHostname(BaseTarget.IDebugHostIPDetector detector);
}
