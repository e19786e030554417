/*
 * Provides a single shared source of permission definitions and hands out cloned copies so that
 * callers cannot change the shared list. getProjectPermissions reads a project's permissions from
 * a descriptor file in its first source container, using the project's SDK, or the default SDK if
 * the project has none. If there is no source container or no descriptor file, it falls back to
 * the defaults. If no SDK is found or the SDK fails validation, it returns an empty list.
 * persistPermissions loads the same XML model, applies the given flags through the adapter, saves
 * the model, and logs any CoreException instead of throwing it.
 */
package com.alrarix.flexide.multiplatform.qnx.permissions;

import com.adobe.flexbuilder.util.logging.GlobalLog;
import com.adobe.flexide.project.multiplatform.IMultiPlatformActionScriptProject;
import com.adobe.flexide.project.multiplatform.IPlatformPermissions;
import com.alrarix.flexide.multiplatform.qnx.BBTAIRSDK;
import com.alrarix.flexide.multiplatform.qnx.BlackBerryTabletPlugin;
import com.alrarix.tools.bbt.core.model.BlackBerryTabletXML;
import com.alrarix.tools.bbt.core.sdk.IBlackBerryTabletSDKDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.osgi.util.NLS;

public interface IBlackBerryTabletPermissionsDefinition
{
	final static IBlackBerryTabletPermissionsDefinition INSTANCE = new IBlackBerryTabletPermissionsDefinition.BlackBerryTabletPermissionsDefinition();

	public static final class BlackBerryTabletPermissionsDefinition implements IBlackBerryTabletPermissionsDefinition
	{
		static List<IPlatformPermissions> HARDCODED_DEFINITIONS = new ArrayList<IPlatformPermissions>();
		static
		{
			HARDCODED_DEFINITIONS.add(new BlackBerryTabletPermission("access_shared", Messages.IBlackBerryTabletPermissionsDefinition_0)); //$NON-NLS-1$
			HARDCODED_DEFINITIONS.add(new BlackBerryTabletPermission("record_audio", Messages.IBlackBerryTabletPermissionsDefinition_1)); //$NON-NLS-1$
			HARDCODED_DEFINITIONS.add(new BlackBerryTabletPermission("read_geolocation", Messages.IBlackBerryTabletPermissionsDefinition_2)); //$NON-NLS-1$
			HARDCODED_DEFINITIONS.add(new BlackBerryTabletPermission("use_camera", Messages.IBlackBerryTabletPermissionsDefinition_3)); //$NON-NLS-1$
			HARDCODED_DEFINITIONS.add(new BlackBerryTabletPermission("access_internet", Messages.IBlackBerryTabletPermissionsDefinition_4)); //$NON-NLS-1$
			HARDCODED_DEFINITIONS.add(new BlackBerryTabletPermission("play_audio", Messages.IBlackBerryTabletPermissionsDefinition_5)); //$NON-NLS-1$
			HARDCODED_DEFINITIONS.add(new BlackBerryTabletPermission("post_notification", Messages.IBlackBerryTabletPermissionsDefinition_6)); //$NON-NLS-1$
			HARDCODED_DEFINITIONS.add(new BlackBerryTabletPermission("set_audio_volume", Messages.IBlackBerryTabletPermissionsDefinition_7)); //$NON-NLS-1$
			HARDCODED_DEFINITIONS.add(new BlackBerryTabletPermission("read_device_identifying_information", Messages.IBlackBerryTabletPermissionsDefinition_10)); //$NON-NLS-1$
		}

		/**
		 * This is a shallow copy, so the elements are the same objects as in
		 * HARDCODED_DEFINITIONS. That is why every getter clones them.
		 */
		private List<IPlatformPermissions> definedPermissions = new ArrayList<IPlatformPermissions>(HARDCODED_DEFINITIONS);

		BlackBerryTabletPermissionsDefinition ()
		{
		}
		public List<IPlatformPermissions> getDefinedPermissions() {
			// Sorting works on a fresh cloned list, so it never reorders definedPermissions. For
			// example, "access_internet" sorts before "access_shared".
			return sort(clonePermissionsCollection(definedPermissions));
		}

		public List<IPlatformPermissions> getProjectPermissions(
				IMultiPlatformActionScriptProject project) {
			if (project.getSourceContainers().length == 0)
			{
				return getDefinedPermissions();
			}
			
			// Only the first source container is searched, and blackberry-tablet.xml is checked
			// before bar-descriptor.xml.
			IFile descriptor = project.getSourceContainers()[0].getFile(new Path("blackberry-tablet.xml")); //$NON-NLS-1$
			if (descriptor == null || !descriptor.exists())
			{
				descriptor = project.getSourceContainers()[0].getFile(new Path("bar-descriptor.xml")); //$NON-NLS-1$
			}
			if (descriptor != null && descriptor.exists())
			{
				BlackBerryTabletXML bar=null;
				IBlackBerryTabletSDKDescriptor sdk = IBlackBerryTabletSDKDescriptor.IRegistry.INSTANCE.getSDK(BBTAIRSDK.KIND, project.getProject());
				if(sdk==null)
				{
					// A null project asks the registry for its default SDK of this kind.
					sdk = IBlackBerryTabletSDKDescriptor.IRegistry.INSTANCE.getSDK(BBTAIRSDK.KIND, null);
				}
				if(sdk!=null)
				{
					IStatus status = sdk.getValidator().validate();
					if(status.isOK())
					{
						bar = sdk.getBlackBerryTabletXML(project.getProject());
						// The cast assumes the XML model's permission set was built as this
						// adapter.
						BlackBerryTabletAIRPermissionSetAdapter permissions = (BlackBerryTabletAIRPermissionSetAdapter)bar.getPermissions();
						// The result is not sorted; its order follows the adapter's HashMap
						// values.
						return clonePermissionsCollection(permissions.getAIRPermissions());
					}	
					else
					{
						// A descriptor that exists but cannot be read with a valid SDK gives an
						// empty list, not the defaults.
						return Collections.emptyList();
					}
				}
				else
				{
					return Collections.emptyList();
				}
			}
			// This is reached when neither descriptor file exists.
			return getDefinedPermissions();
		}
		private List<IPlatformPermissions> sort(List<IPlatformPermissions> permissions)
		{
			Collections.sort(permissions, new Comparator<IPlatformPermissions>(){

				public int compare(IPlatformPermissions e1, IPlatformPermissions e2) {
					// Each permission is ordered by its first user-visible name, using
					// case-sensitive String comparison.
					return e1.getUserVisibleNames()[0].compareTo(e2.getUserVisibleNames()[0]);
				}});
			return permissions;
		}
		public void persistPermissions(IMultiPlatformActionScriptProject project,
				List<IPlatformPermissions> permissions) {
			BlackBerryTabletXML xml = null;
			try 
			{ 
				IBlackBerryTabletSDKDescriptor sdk = IBlackBerryTabletSDKDescriptor.IRegistry.INSTANCE.getSDK(BBTAIRSDK.KIND, project.getProject());
				if(sdk==null)
				{
					sdk = IBlackBerryTabletSDKDescriptor.IRegistry.INSTANCE.getSDK(BBTAIRSDK.KIND, null);
				}
				if(sdk==null)
				{
					// A missing SDK becomes a CoreException. The catch below turns it into a log
					// entry, so callers never see a failure.
					throw new CoreException(BlackBerryTabletPlugin.createStatus(com.alrarix.flexide.multiplatform.qnx.launching.Messages.getString("BBTLaunchHandler.missingSDK"))); //$NON-NLS-1$
				}
				xml = sdk.getBlackBerryTabletXML(project.getProject());
				BlackBerryTabletAIRPermissionSetAdapter permissionSet = (BlackBerryTabletAIRPermissionSetAdapter)xml.getPermissions();
				// Only the base set's include or exclude state is changed here, before save writes
				// it out.
				permissionSet.setAIRPermissions(permissions);
				xml.save();
			}
			catch (CoreException e)
			{ 
				// If the model was never loaded, the message names bar-descriptor.xml; otherwise
				// it names the model's actual file.
				GlobalLog.log(NLS.bind(Messages.IBlackBerryTabletPermissionsDefinition_unableToPersist,(xml == null ? "bar-descriptor.xml" : xml.getFile().getName()))); //$NON-NLS-1$
			} 
		}

		List<IPlatformPermissions> clonePermissionsCollection(Collection<IPlatformPermissions> permissions)
		{
			List<IPlatformPermissions> results = new ArrayList<IPlatformPermissions>();
			for (IPlatformPermissions p : permissions)
			{
				// Every element is cloned into a new ArrayList, which the caller is then free to
				// sort or change.
				results.add(p.clone());
			}
			return results;
		}
	}

	List<IPlatformPermissions> getDefinedPermissions();

	List<IPlatformPermissions> getProjectPermissions(IMultiPlatformActionScriptProject project);

	void persistPermissions(IMultiPlatformActionScriptProject project, List<IPlatformPermissions> permissions);
}
