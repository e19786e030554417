/* Stand-in for Flash Builder (the host): gives the permissions of a platform. */
package com.adobe.flexide.project.multiplatform;

import java.util.Collection;

public interface IPlatformPermissionsProvider {

	Collection<IPlatformPermissions> getPlatformPermissions();
}
