/* Replacement for the maker's core plug-in com.alrarix.tools.bbt.core: a set of permissions, none included at first. */
package com.alrarix.tools.bbt.core.permissions;

import com.alrarix.tools.bbt.core.sdk.IBlackBerryTabletSDKDescriptor;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class BasicPermissionSet implements IPermissionSet {

	private final Map<String, IPermission> permissions = new LinkedHashMap<String, IPermission>();
	private final Set<String> included = new HashSet<String>();

	public BasicPermissionSet(IBlackBerryTabletSDKDescriptor sdk, Iterable<IPermission> permissions) {
		for (IPermission permission : permissions) {
			this.permissions.put(permission.getID(), permission);
		}
	}

	protected BasicPermissionSet(BasicPermissionSet parent) {
		permissions.putAll(parent.permissions);
		included.addAll(parent.included);
	}

	public Collection<IPermission> getAllPermissions() {
		return permissions.values();
	}

	public boolean isIncluded(IPermission permission) {
		return included.contains(permission.getID());
	}

	public void include(IPermission permission) {
		included.add(permission.getID());
	}

	public void exclude(IPermission permission) {
		included.remove(permission.getID());
	}

	public IPermissionSet fork() {
		return new BasicPermissionSet(this);
	}
}
