/*
 * Wraps each permission from the shared definition in a PermissionAdapter so the tooling's
 * permission set can hold it, and keeps the enabled flags of the wrapped objects in step with the
 * set. Two maps are keyed by each permission's first ID: one to the wrapped objects and one to the
 * adapters. include and exclude update the base set and then the wrapped object's flag.
 * setAIRPermissions works the other way and changes only the base set. fork copies the set through
 * the private constructor, which gives the copy its own cloned wrapped objects.
 */
package com.alrarix.flexide.multiplatform.qnx.permissions;

import com.adobe.flexide.project.multiplatform.IPlatformPermissions;
import com.alrarix.tools.bbt.core.permissions.BasicPermission;
import com.alrarix.tools.bbt.core.permissions.BasicPermissionSet;
import com.alrarix.tools.bbt.core.permissions.IPermission;
import com.alrarix.tools.bbt.core.permissions.IPermissionSet;
import com.alrarix.tools.bbt.core.sdk.IBlackBerryTabletSDKDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlackBerryTabletAIRPermissionSetAdapter extends BasicPermissionSet
{

	private final Map<String, IPlatformPermissions> airPermissions;
	private final Map<String, IPermission> permissions;

	public BlackBerryTabletAIRPermissionSetAdapter(IBlackBerryTabletSDKDescriptor sdk)
	{
		super(sdk, createPermissions(sdk));
		this.airPermissions = new HashMap<String, IPlatformPermissions>();
		this.permissions = new HashMap<String, IPermission>();

		initMappings();
	}

	private BlackBerryTabletAIRPermissionSetAdapter(BlackBerryTabletAIRPermissionSetAdapter parent)
	{
		super(parent);
		this.airPermissions = new HashMap<String, IPlatformPermissions>();
		this.permissions = new HashMap<String, IPermission>();

		initMappings();
		// This replaces the entries that initMappings just added with clones of the parent's
		// objects, so flag changes made through the fork's map do not reach the parent.
		for(IPlatformPermissions p : parent.getAIRPermissions())
		{
			airPermissions.put(p.getPermissionIDs()[0], p.clone());
		}
	}

	private void initMappings()
	{
		for(IPermission p : getAllPermissions())
		{
			// The cast relies on every permission in the set being a PermissionAdapter, as built
			// by createPermissions.
			airPermissions.put(p.getID(), ((PermissionAdapter) p).getAIRPermission());
			permissions.put(p.getID(), p);
		}
	}

	@Override
	public void include(IPermission permission)
	{
		super.include(permission);
		// Unlike exclude, there is no null check here, so an ID with no mapped AIR permission
		// throws a NullPointerException.
		airPermissions.get(permission.getID()).setEnabled(true);
	}

	@Override
	public void exclude(IPermission permission)
	{
		super.exclude(permission);
		IPlatformPermissions p = airPermissions.get(permission.getID());
		if(p != null)
		{
			p.setEnabled(false);
		}
	}

	public Collection<IPlatformPermissions> getAIRPermissions()
	{
		return airPermissions.values();
	}

	public void setAIRPermissions(Iterable<? extends IPlatformPermissions> permissions)
	{
		for(IPlatformPermissions p : permissions)
		{
			if(p.isEnabled())
			{
				// Each incoming object is matched to its adapter by its first ID. Calling super
				// skips this class's overrides, so the wrapped objects' flags are left unchanged.
				super.include(this.permissions.get(p.getPermissionIDs()[0]));
			}
			else
			{
				super.exclude(this.permissions.get(p.getPermissionIDs()[0]));
			}
		}
	}

	private static Iterable<IPermission> createPermissions(IBlackBerryTabletSDKDescriptor sdk)
	{
		List<IPlatformPermissions> airPermissions = IBlackBerryTabletPermissionsDefinition.INSTANCE.getDefinedPermissions();
		List<IPermission> result = new ArrayList<IPermission>(airPermissions.size());

		for(IPlatformPermissions p : airPermissions)
		{
			result.add(new PermissionAdapter(sdk, p));
		}

		return result;
	}

	public IPermissionSet fork()
	{
		return new BlackBerryTabletAIRPermissionSetAdapter(this);
	}

	private static class PermissionAdapter extends BasicPermission
	{
		private final IPlatformPermissions airPermission;

		public PermissionAdapter(IBlackBerryTabletSDKDescriptor sdk, IPlatformPermissions airPermission)
		{
			// The first ID becomes the adapter's ID, which is the key the outer class's maps use.
			super(IPermission.Kind.USER, sdk, airPermission.getPermissionIDs()[0]);
			this.airPermission = airPermission;
		}

		@Override
		public String getDescription()
		{
			return airPermission.getDescription();
		}

		IPlatformPermissions getAIRPermission()
		{
			return airPermission;
		}
	}
}
