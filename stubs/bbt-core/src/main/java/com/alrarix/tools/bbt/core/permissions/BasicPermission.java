/* Replacement for the maker's core plug-in com.alrarix.tools.bbt.core: a permission known by its id. */
package com.alrarix.tools.bbt.core.permissions;

import com.alrarix.tools.bbt.core.sdk.IBlackBerryTabletSDKDescriptor;

public class BasicPermission implements IPermission {

	private final String id;

	public BasicPermission(IPermission.Kind kind, IBlackBerryTabletSDKDescriptor sdk, String id) {
		this.id = id;
	}

	public String getID() {
		return id;
	}

	/**
	 * Returns the permission's id; subclasses give a text.
	 */
	public String getDescription() {
		return id;
	}
}
