/*
 * Supplies the on-device launch option for run and debug launches. It reports that a device is
 * required and that the launch targets a device. Before a launch, validate checks three things in
 * order: the project has a BlackBerry Tablet SDK, that SDK passes its own validator, and the
 * launch configuration names a known target. The device lookups return null and the debug port is
 * 0 in this handler.
 */
package com.alrarix.flexide.multiplatform.qnx.launching;

import com.adobe.flexbuilder.project.LaunchMode;
import com.adobe.flexide.launching.IFlexLaunchConfiguration;
import com.adobe.flexide.project.multiplatform.IMultiPlatformActionScriptProject;
import com.adobe.flexide.project.multiplatform.devices.IDevice;
import com.alrarix.flexide.multiplatform.qnx.BBTAIRSDK;
import com.alrarix.flexide.multiplatform.qnx.BlackBerryTabletPlugin;
import com.alrarix.flexide.multiplatform.qnx.devices.IQnxDevice;
import com.alrarix.tools.bbt.core.sdk.IBlackBerryTabletSDKDescriptor;
import com.alrarix.tools.bbt.core.targets.impl.IBaseTarget;
import com.alrarix.tools.bbt.core.targets.impl.IBaseTargetManager;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

@SuppressWarnings("restriction")
public class QnxOnDeviceLaunchHandler extends BBTLaunchHandler
{

	public IDevice[] getDevices()
	{
		return getQnxDevices();
	}

	private IQnxDevice[] getQnxDevices()
	{
		return null;
	}

	public boolean isDeviceRequired()
	{
		return true;
	}

	public boolean isLaunchOnDevice()
	{
		return true;
	}

	public String getId()
	{
		return "com.alrarix.flexide.multiplatform.qnx.launching.QnxOnDeviceLaunchHandler"; //$NON-NLS-1$
	}

	public String getName()
	{
		return Messages.getString("QnxOnDeviceLaunchHandler.OnDevice"); //$NON-NLS-1$
	}

	public boolean isEnabledForLaunchMode(String launchModeIdentifier)
	{
		// Only the run and debug mode identifiers enable this handler, and any other identifier
		// gives false. A null identifier throws a NullPointerException because equals is called on
		// it.
		if (!launchModeIdentifier.equals(LaunchMode.RUN.getModeIdentifier()) && !launchModeIdentifier.equals(LaunchMode.DEBUG.getModeIdentifier()))
		{
			return false;
		}
		return true;
	}

	protected IQnxDevice getDevice() throws CoreException
	{
		return null;
	}


	public int getDebugPort()
	{
		return 0;
	}

	public boolean isDebugConnectionReversed()
	{
		return false;
	}

	/**
	 * Each check returns its own status as soon as it fails, so the caller sees only the first
	 * problem. Only when the SDK and the target both resolve does validate return OK.
	 */
	public IStatus validate(IFlexLaunchConfiguration fc)
	{
		try
		{
			IBlackBerryTabletSDKDescriptor sdk = IBlackBerryTabletSDKDescriptor.IRegistry.INSTANCE.getSDK(BBTAIRSDK.KIND, fc.getProject().getProject());
			if (sdk == null)
			{
				return BlackBerryTabletPlugin.createStatus(Messages.getString("QnxOnDeviceLaunchHandler.SetSDKPath")); //$NON-NLS-1$
			}
			// The SDK's validator status is passed back unchanged, keeping its severity and
			// message.
			IStatus status = sdk.getValidator().validate();
			if (!status.isOK())
			{
				return status;
			}

			// When the configuration has no target attribute, an empty id is passed to the target
			// manager. A null result from the manager becomes the no-target status.
			String targetID = fc.getLaunchConfiguration().getAttribute("com.alrarix.flexide.multiplatform.qnx.launching.ATTR_TARGET",""); //$NON-NLS-1$ //$NON-NLS-2$
			IBaseTarget target = IBaseTargetManager.INSTANCE.getTarget(targetID);
			if (target == null)
			{
				return BlackBerryTabletPlugin.createStatus(Messages.getString("QnxOnDeviceLaunchHandler.NoTargetDeviceSpecified")); //$NON-NLS-1$
			}
		}
		catch (CoreException e)
		{
			// A CoreException from any lookup becomes an ERROR status under the plugin id,
			// carrying the exception's localized message and the exception itself as the cause.
			return new Status(IStatus.ERROR, "com.alrarix.flexide.multiplatform.qnx", e.getLocalizedMessage(), e); //$NON-NLS-1$
		}
		return Status.OK_STATUS;
	}

	public IDevice[] getDevices(IMultiPlatformActionScriptProject project, IProgressMonitor monitor)
			throws CoreException {
		return null;
	}
}
