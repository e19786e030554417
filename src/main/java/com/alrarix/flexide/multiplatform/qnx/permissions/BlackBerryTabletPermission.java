/*
 * Holds one permission for the QNX platform, where the single name serves as both the ID and the
 * visible name. The enabled flag and the custom attributes can be changed. clone copies both into
 * a new object, so copies can be edited without affecting each other.
 */
package com.alrarix.flexide.multiplatform.qnx.permissions;

import com.adobe.flexide.project.multiplatform.IPlatform;
import com.adobe.flexide.project.multiplatform.IPlatformPermissions;
import com.adobe.flexide.project.multiplatform.MultiPlatformManager;

import java.util.HashMap;
import java.util.Map;

public class BlackBerryTabletPermission implements IPlatformPermissions
{
	String name;
	String description;
	boolean enabled;
	Map<String, String> attributes;
	BlackBerryTabletPermission(String name, String description)
	{
		this.name = name;
		this.description = description;
		// A new permission starts out disabled.
		this.enabled = false;
		this.attributes = new HashMap<String, String>();
	}
	public String getComment()
	{
		return ""; //$NON-NLS-1$
	}
	public String getCustomAttribute(String attributeID)
	{
		return attributes.get(attributeID);
	}
	public String getDescription()
	{
		return description;
	}
	public String[] getPermissionIDs()
	{
		return new String[] {name};
	}
	public IPlatform getPlatform()
	{
		return MultiPlatformManager.getManager().getPlatformByID("com.alrarix.flexide.multiplatform.qnx.platform"); //$NON-NLS-1$
	}
	public String getPlatformID()
	{
		return "com.alrarix.flexide.multiplatform.qnx.platform"; //$NON-NLS-1$
	}
	public String[] getUserVisibleNames()
	{
		return new String[] {name};
	}
	public boolean isEnabled()
	{
		return enabled;
	}
	public boolean isEnabledByDefault()
	{
		// This reports the current flag rather than a separately stored default.
		return enabled;
	}
	public void setCustomAttribute(String attributeID, String value)
	{
		attributes.put(attributeID, value);
	}
	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}
	public IPlatformPermissions clone()
	{
		BlackBerryTabletPermission newPerm = new BlackBerryTabletPermission(name, description);
		newPerm.enabled = this.enabled;
		// The entries go into the clone's own map, so a later setCustomAttribute on either object
		// leaves the other unchanged.
		newPerm.attributes.putAll(this.attributes);
		return newPerm;
	}
}
