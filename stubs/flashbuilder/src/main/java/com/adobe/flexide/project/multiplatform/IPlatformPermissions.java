/* Stand-in for Flash Builder (the host): a permission that a platform's application may ask for. */
package com.adobe.flexide.project.multiplatform;

public interface IPlatformPermissions {

	String getDescription();

	String[] getPermissionIDs();

	String[] getUserVisibleNames();

	boolean isEnabled();

	void setEnabled(boolean enabled);

	IPlatformPermissions clone();
}
