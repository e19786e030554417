/* Replacement for the maker's core plug-in com.alrarix.tools.bbt.core: the targets the user has set up. */
package com.alrarix.tools.bbt.core.targets.impl;

public interface IBaseTargetManager {

	IBaseTargetManager INSTANCE = new BaseTargetManager();

	IBaseTarget addTarget(String name, String hostname, String debugHostname, String id);

	/**
	 * Returns the target of the given id, or null.
	 */
	IBaseTarget getTarget(String id);

	IBaseTarget getDefaultTarget();

	void setDefaultTarget(IBaseTarget target);
}
