/*
 * Gives the multi-platform project framework this platform's permissions by returning the
 * collection held by the permissions definition singleton.
 */
package com.alrarix.flexide.multiplatform.qnx.permissions;

import com.adobe.flexide.project.multiplatform.IPlatformPermissions;
import com.adobe.flexide.project.multiplatform.IPlatformPermissionsProvider;

import java.util.Collection;

public class BlackBerryTabletPlatformPermissionProvider implements
		IPlatformPermissionsProvider {

	public Collection<IPlatformPermissions> getPlatformPermissions() {
		return IBlackBerryTabletPermissionsDefinition.INSTANCE.getDefinedPermissions();
	}

}
