/* Replacement for the maker's core plug-in com.alrarix.tools.bbt.core: gives the core the targets of the target manager. */
package com.alrarix.tools.bbt.core.targets.impl;

public abstract class AbstractBaseTargetManagerTargetProvider {

	/**
	 * Tells whether the provider can tell if its targets are connected.
	 */
	public abstract boolean supportsConnectionStatus();
}
