/* Replacement for the maker's core plug-in com.alrarix.tools.bbt.core: a set of permissions, some of them included. */
package com.alrarix.tools.bbt.core.permissions;

import java.util.Collection;

public interface IPermissionSet {

	Collection<IPermission> getAllPermissions();

	boolean isIncluded(IPermission permission);

	void include(IPermission permission);

	void exclude(IPermission permission);

	/**
	 * Returns a copy that can be changed without changing this set.
	 */
	IPermissionSet fork();
}
