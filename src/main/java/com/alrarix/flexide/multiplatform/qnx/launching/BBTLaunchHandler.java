/*
 * Launches and debugs AIR applications on BlackBerry Tablet OS targets. preLaunchCheck resolves
 * the target from the launch configuration and builds selectedDevice. It then queries the device
 * through the SDK and sets simulator, debugToken and useCaptiveRuntime. launch packages a BAR file
 * using those fields and deploys it; in run mode it also starts the app and registers a process.
 * In debug mode the start waits for debuggerWaitingForConnection, which needs selectedDevice,
 * applicationId and currentLaunch from earlier calls, so all three methods must run in order on
 * one instance. The nested detector chooses the local IP the device uses to reach the debugger.
 */
package com.alrarix.flexide.multiplatform.qnx.launching;

import com.adobe.flexbuilder.project.ANE.ANEPackageHandler;
import com.adobe.flexbuilder.project.LaunchMode;
import com.adobe.flexbuilder.project.actionscript.IActionScriptProject;
import com.adobe.flexbuilder.project.air.ApolloProjectCore;
import com.adobe.flexbuilder.project.air.IAIRBasedProject;
import com.adobe.flexbuilder.project.air.IANEPackageHandler;
import com.adobe.flexbuilder.util.logging.GlobalLog;
import com.adobe.flexide.launching.IFlexLaunchConfiguration;
import com.adobe.flexide.launching.multiplatform.launchhandlers.AbstractMultiPlatformLaunchHandler;
import com.adobe.flexide.project.multiplatform.IMultiPlatformActionScriptProject;
import com.adobe.flexide.project.multiplatform.MultiPlatformNetworkUtils;
import com.alrarix.flexide.multiplatform.qnx.BBTAIRSDK;
import com.alrarix.flexide.multiplatform.qnx.BlackBerryTabletPlugin;
import com.alrarix.flexide.multiplatform.qnx.devices.IQnxDevice;
import com.alrarix.flexide.multiplatform.qnx.devices.QnxDevice;
import com.alrarix.tools.bbt.core.deployment.BarDeployerTool;
import com.alrarix.tools.bbt.core.deployment.DeviceInfo;
import com.alrarix.tools.bbt.core.packaging.AirBarPackagerTool;
import com.alrarix.tools.bbt.core.sdk.IBlackBerryTabletSDKDescriptor;
import com.alrarix.tools.bbt.core.sdk.SDKToolResult;
import com.alrarix.tools.bbt.core.signing.IDebugToken;
import com.alrarix.tools.bbt.core.targets.DevicePIN;
import com.alrarix.tools.bbt.core.targets.TargetUtil;
import com.alrarix.tools.bbt.core.targets.impl.BaseTarget;
import com.alrarix.tools.bbt.core.targets.impl.IBaseTarget;
import com.alrarix.tools.bbt.core.targets.impl.IBaseTargetManager;

import flash.tools.debugger.Session;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.IStatusHandler;
import org.osgi.framework.Version;

/**
 * Handler which handles launching/debugging
 * Applications on the BlackBerry Tablet OS platform.
 */
@SuppressWarnings("restriction")
public abstract class BBTLaunchHandler extends AbstractMultiPlatformLaunchHandler
{
	/**
	 * The contract to detect the appropriate debug host IP for a
	 * BlackBerry Tablet OS target.
	 */
    public static class FlashBuilderDebugHostIPDetector implements BaseTarget.IDebugHostIPDetector
    {
    	/**
    	 * Constructor
    	 */
        public FlashBuilderDebugHostIPDetector()
        {
        }

        /**
         * Detects the appropriate FlashBuilder debug host IP for a specified target hostname.
         * @param hostname The specified target hostname
         * @return The detected debug host IP
         */
        public String detect(String hostname){
        	// The preferred interface is also the starting fallback; the search below may replace
        	// the fallback with a better candidate.
        	NetworkInterface preferredNetif = MultiPlatformNetworkUtils.getPreferredNetworkInterface();
        	NetworkInterface defaultNetif = preferredNetif;
        	String preferredAddress = null;
        	
        	// Records whether the fallback interface shares the first address byte with the host.
        	boolean gotOctetMatch = false;
        	if (hostname != null) {
                try {
                	// See if we can find a network interface from which we can reach the
                	// device directly.
                    InetAddress hostAddr = InetAddress.getByName(hostname);
                    if (defaultNetif != null) {
                		gotOctetMatch = isGoodMatch(defaultNetif, hostAddr);
                    }
                    if (preferredNetif != null) {
                    	// If the host answers through the preferred interface, that interface wins
                    	// and is remembered for later calls.
                    	String ip = getNetworkInterfaceIP(hostAddr, preferredNetif);
                    	if (ip != null) {
                    		lastKnownNetif = preferredNetif;
                    		preferredAddress = ip;
                    	}
                    }
                    
                    // lastKnownNetif is static, so an interface that reached a target on an
                    // earlier call is probed next, before the full scan.
                    if (lastKnownNetif != null && preferredAddress == null) {
                    	preferredAddress = getNetworkInterfaceIP(hostAddr, lastKnownNetif);
                    }
                    
                    if (preferredAddress == null) {
                    	// Try the remaining acceptable network interfaces
                    	for (NetworkInterface netif: getAcceptableNetworkInterfaces()) {
                    		
                    		// Skips the interfaces already probed above, so none is tried twice.
                    		if (!netif.equals(preferredNetif) && !netif.equals(lastKnownNetif)) {
                    			String ip = getNetworkInterfaceIP(hostAddr, netif);
                    			if (ip != null) {
                        			lastKnownNetif = netif;
                        			preferredAddress = ip;
                        			break;
                    			}
                    		}
                    		
                    		// While scanning, the fallback becomes the first interface if there
                    		// was no preferred one. Otherwise it is replaced by the first
                    		// interface whose first byte matches the host, so a fallback exists
                    		// even when no host answers.
                    		if (defaultNetif == null) {
                    			defaultNetif = netif;
                    		} else if (!gotOctetMatch) {
                    			if (isGoodMatch(netif, hostAddr)) {
                    				gotOctetMatch = true;
                    				defaultNetif = netif;
                    			}
                    		}
                		}
                	}
                } catch (UnknownHostException e) {
                    // With an unknown hostname, preferredAddress stays null and the preferred
                    // interface, if any, is used as the fallback below.
                    GlobalLog.log("Unable to determine debug host IP for " + hostname);
                }
            }
        	
        	// If we couldn't find one to preferably talk to the device, then just return the debug host IP we found
        	if (preferredAddress != null) {
        		return preferredAddress;
        	} else {
                String defHostIP = null;
                if (defaultNetif != null){
                	defHostIP = MultiPlatformNetworkUtils.getPreferredInetAddressForNetworkInterface(defaultNetif).getHostAddress(); 
                }
                // This is null when no fallback interface was found.
                return defHostIP; 
        	}
        }

        /**
         * Answers true if the specified network interface is a good match for talking to the
         * specified host.
         * @param netif The specified network interface
         * @param hostAddr The specified host
         * @return Answers true if the specified network interface is a good match for talking to the
         * specified host; false, otherwise
         */
        private static boolean isGoodMatch(NetworkInterface netif, InetAddress hostAddr)
        {
        	InetAddress netAddr = MultiPlatformNetworkUtils.getPreferredInetAddressForNetworkInterface(netif);
        	// Only the first byte of each raw address is compared.
        	return (netAddr != null && netAddr.getAddress()[0] == hostAddr.getAddress()[0]);
        }
        
        /**
         * Answers the IP address of the specifed network interface, 
         * if the specified host is reachable through it.
         * @param hostAddr The specified host
         * @param netif the specified network interface
         * @return The IP address of the network interface, or null if the host is not reachable through it
         */
        private static String getNetworkInterfaceIP(InetAddress hostAddr, NetworkInterface netif) {
        	try {
				// A TTL of 0 uses the default TTL, and each probe can take up to TIMEOUT
				// milliseconds. An IOException is treated the same as no answer.
				if (hostAddr.isReachable(netif, 0, TIMEOUT)) {
					return MultiPlatformNetworkUtils.getPreferredInetAddressForNetworkInterface(netif).getHostAddress();
				}
			} catch (IOException e) {
				// Do nothing, just return null
			}
			return null;
        }
        
        /**
         * Timeout in milliseconds for each reachability probe.
         */
        private static final int TIMEOUT = 500;
        
        /**
         * Answers the acceptable network interfaces, excluding loopback
         * @return The acceptable network interfaces, excluding loopback
         */
        private static List<NetworkInterface> getAcceptableNetworkInterfaces()
        {
        	List<NetworkInterface> result = new ArrayList<NetworkInterface>();
        	
        	for (NetworkInterface netif: MultiPlatformNetworkUtils.getAcceptableNetworkInterfaces()) {
        		InetAddress addr = MultiPlatformNetworkUtils.getPreferredInetAddressForNetworkInterface(netif);
        		// Loopback is filtered only by an exact text match of the preferred address
        		// against 127.0.0.1.
        		if (!"127.0.0.1".equals(addr.getHostAddress())) {
        			result.add(netif);
        		}
        	}
        	return result;
        }
        
        /**
         * Shared by every detector instance and call; it holds the last interface through which a
         * target answered.
         */
        private static NetworkInterface lastKnownNetif = null;
    }

	/**
	 * Constructor
	 */
    public BBTLaunchHandler()
    {
    }

    @Override
    public boolean isDeviceRequired() {
    	// Every launch through this handler needs a target device.
    	return true;
    }

	@Override
	public boolean isEnabledForLaunchMode(String launchMode)
	{
		// Only run and debug modes are enabled; any other mode returns false.
		return
			launchMode.equals(LaunchMode.RUN.getModeIdentifier()) ||
			launchMode.equals(LaunchMode.DEBUG.getModeIdentifier());
	}

	@Override
	public boolean preLaunchCheck(IFlexLaunchConfiguration launchConfiguration, LaunchMode launchMode, IProgressMonitor preLaunchCheckProgressMonitor) throws CoreException
	{
		// Set up the progress monitor (if necessary)
		progressMonitor = preLaunchCheckProgressMonitor != null ? preLaunchCheckProgressMonitor : new NullProgressMonitor();

		// The launch configuration is wrapped to read the QNX-specific target and deployment
		// settings.
		QnxMultiplatformLaunchConfiguration launchConfig = new QnxMultiplatformLaunchConfiguration(launchConfiguration.getLaunchConfiguration());

		// Don't check anything if there is no device to deploy on 	
		if (launchMode.equals(LaunchMode.DEBUG) && !launchConfig.isDeployOnDevice(launchMode)){
		    return true;
		}
		
		progressMonitor.subTask(Messages.getString("BBTLaunchHandler.DetermineDevice")); //$NON-NLS-1$
		
		IBaseTarget launchTarget = launchConfig.getTarget();
		
		if (launchTarget == null) {
		    // A configuration whose target no longer exists fails the check after a fatal log
		    // entry.
		    GlobalLog.logFatal(Messages.getString("BBTLaunchHandler.targetDoesNotExist"));
		    return false;
		}
			
		// The device takes the target's name and ID, with the default QNX platform and a status of
		// true.
		selectedDevice = new QnxDevice(launchTarget.getName(), launchTarget.getId());
		
		if (selectedDevice == null){
		    return false;
		}
		
		progressMonitor.worked(1);
		
		if (progressMonitor.isCanceled())
			return false;
		   
        // The SDK is resolved for this project. If it is missing or does not validate, the check
        // fails in the else branch below.
        IBlackBerryTabletSDKDescriptor bbtSDK = IBlackBerryTabletSDKDescriptor.IRegistry.INSTANCE.getSDK(BBTAIRSDK.KIND, launchConfig.getProject().getProject());
        if(bbtSDK != null && bbtSDK.getValidator().validate().isOK()){
		        
        	progressMonitor.subTask(Messages.getString("BBTLaunchHandler.discoveringDeviceInfo"));
        	SDKToolResult result = bbtSDK.getBarDeployer().listDeviceInfo(launchTarget);
        	if (!result.getStatus().isOK()){
        		GlobalLog.logFatal(result.getStatus().getMessage());
        		// A failed device-info query throws with the tool's status instead of returning
        		// false, which aborts the launch.
        		throw new CoreException(result.getStatus());                    	
        	}
        	
        	progressMonitor.worked(1);
        	
        	DeviceInfo deviceInfo = BarDeployerTool.parseDeviceInfoResult(result);
        	
        	// simulator and debugToken are only assigned when the device reports a PIN; otherwise
        	// they keep their earlier values on this instance.
        	if (deviceInfo.getDevicePIN() != null){
	        	simulator = DevicePIN.SIMULATOR_PINS.contains(deviceInfo.getDevicePIN());
	        	debugToken = TargetUtil.discoverTargetDebugToken(IBaseTargetManager.INSTANCE.getTarget(selectedDevice.getID()), deviceInfo, preLaunchCheckProgressMonitor);
        	}

	        progressMonitor.subTask(Messages.getString("BBTLaunchHandler.ValidatingRuntime")); //$NON-NLS-1$
        	// The captive runtime is only decided when the packager supports it. A saved attribute
        	// of true forces it. Otherwise the device's AIR version is compared with the project's
        	// AIR SDK version.
        	if(((AirBarPackagerTool)bbtSDK.getBarPackager()).supportsCaptiveRuntime()){
        		
        		if(launchConfiguration.getLaunchConfiguration().getAttribute("com.alrarix.flexide.multiplatform.qnx.launching.ATTR_USE_CAPTIVE_RUNTIME", false)){
        			useCaptiveRuntime = true;
        		} else if (deviceInfo.getAirVersion() != null){
        			Version airVersion = ((IMultiPlatformActionScriptProject)launchConfig.getProject()).getAirSDKVersion();
	    			// Example: a device on AIR 3.1 and a project on SDK 3.5 compare below zero, so
	    			// the user is asked whether to use the captive runtime.
	    			if (deviceInfo.getAirVersion().compareTo(airVersion) < 0){
		    		    IStatusHandler statusHandler = DebugPlugin.getDefault().getStatusHandler(MismatchedAIRRuntimeStatus.INSTANCE);
		    		    if(statusHandler != null){
			    		    	MismatchedAIRRuntimeStatus.UnsupportedAIRRuntimeInfo unsupportedAirInfo = 
			    		    			MismatchedAIRRuntimeStatus.INSTANCE.new UnsupportedAIRRuntimeInfo(
			    		    					airVersion, deviceInfo.getAirVersion()
			    		    			);
			    		    useCaptiveRuntime = (Boolean)statusHandler.handleStatus(MismatchedAIRRuntimeStatus.INSTANCE, unsupportedAirInfo);
			    		    // The answer is saved into the configuration. A yes skips the question
			    		    // next time; a no leaves the attribute false, so a later mismatch asks
			    		    // again.
			    		    ILaunchConfigurationWorkingCopy configCopy = launchConfiguration.getLaunchConfiguration().getWorkingCopy();
			    		    configCopy.setAttribute("com.alrarix.flexide.multiplatform.qnx.launching.ATTR_USE_CAPTIVE_RUNTIME", 
			    		    		useCaptiveRuntime);
			    		    configCopy.doSave();
		    		    }
	    			}
        		} 
	        	progressMonitor.worked(1);
        	}
		} else {
			GlobalLog.logFatal(Messages.getString("BBTLaunchHandler.missingSDK"));
			// A missing or invalid SDK fails the check after a fatal log entry.
			return false;
		}
		
		return true;
	}

    @Override
	public Session launch(IFlexLaunchConfiguration launchConfiguration, LaunchMode launchMode, ILaunch launch, IProgressMonitor launchProgressMonitor) throws CoreException {
        // Set up the progress monitor (if necessary)
        progressMonitor = launchProgressMonitor != null ? launchProgressMonitor : new NullProgressMonitor();
        // Stored so debuggerWaitingForConnection can later attach the process to this launch.
        currentLaunch = launch;
		
        QnxMultiplatformLaunchConfiguration launchConfig = new QnxMultiplatformLaunchConfiguration(launchConfiguration.getLaunchConfiguration());
        
		// With no deployment, nothing is packaged and no session is returned.
		if (!launchConfig.isDeployOnDevice(launchMode)){
		    return null;
		}

        IActionScriptProject project = launchConfiguration.getProject();
        IFile appFile = launchConfiguration.getApplication();
        // The same BAR path is used for packaging, deployment, app start and the process record.
        IPath rawDestination = getBarFileDestination(launchConfiguration);
        
        IPath appRelativePath = project.makeSourceRelativePath(appFile);
        IFile appXML = ((IAIRBasedProject)project).getLaunchApplicationXml(launchMode, appRelativePath, project.getOutputContainer());
		
        progressMonitor.subTask(Messages.getString("BBTLaunchHandler.PackagingInfo")); //$NON-NLS-1$
        doPackage(project, 
        		appFile, 
        		rawDestination, 
        		launchMode);
        progressMonitor.worked(1);
        
        if (progressMonitor.isCanceled())
        	return null;
        
        progressMonitor.subTask(Messages.getString("BBTLaunchHandler.DeployingApplication")); //$NON-NLS-1$
	     	
	   	// The application ID is read after doPackage has run modifyAppXMLforPackaging on this same
	   	// descriptor.
	   	applicationId = ApolloProjectCore.getAppXMLModel(appXML.getLocation()).getAppId();
        
	    try {
	    	(new BlackBerryTabletDeviceDeployer()).deploy((IMultiPlatformActionScriptProject)project, rawDestination, applicationId, selectedDevice, launchConfig.isClearApplicationData(), progressMonitor);
	    }
	    catch (OperationCanceledException e)
	    {
	    	// A cancel thrown by the deployer is turned into the monitor's cancel flag, so the
	    	// check below returns null instead of passing the exception on.
	    	progressMonitor.setCanceled(true);
	    }

        if (progressMonitor.isCanceled())
        	return null;
		
        // In debug mode the app is not started here; debuggerWaitingForConnection starts it with
        // the detected debug host.
        if (launchMode == LaunchMode.RUN) {
            (new BlackBerryTabletApplicationLauncher()).launch(rawDestination, selectedDevice, true, progressMonitor);
            launch.addProcess(new BlackBerryTabletOSProcess(launch, selectedDevice, rawDestination, applicationId));
        }       
        progressMonitor.worked(1);
		
		// No debugger Session is returned from this method on any path.
		return null;
	}
    

    public IPath getBarFileDestination(IFlexLaunchConfiguration launchConfiguration) {
        IActionScriptProject project = launchConfiguration.getProject();
        IFile appFile = launchConfiguration.getApplication();
        IPath outputFolder = project.getOutputContainer().getLocation();
        // Example: output folder /ws/proj/bin-debug and application /proj/src/Main.mxml give
        // /ws/proj/bin-debug/Main.bar. Only the last segment is kept, so source subfolders are
        // dropped.
        return outputFolder.append(appFile.getFullPath().removeFileExtension().addFileExtension("bar").lastSegment());    //$NON-NLS-1$
    }


    /**
     * Configures and creates the BlackBerry Tablet OS BAR file for deployment
     * @param project The current AS project
     * @param appFile The resouce that represents the MXML application
     * @param rawDestination The location of the BAR file to create
     * @param launchMode The current launch mode
     * @throws CoreException 
     */
    private void doPackage(
        IActionScriptProject project, IFile appFile, 
		IPath rawDestination, LaunchMode launchMode) throws CoreException
    {
        BlackBerryTabletPackager packager = new BlackBerryTabletPackager();
        IPath appRelativePath = project.makeSourceRelativePath(appFile);
        IFile appXML = ((IAIRBasedProject)project).getLaunchApplicationXml(launchMode, appRelativePath, project.getOutputContainer());
        IFile[] filesToPackage = ((IAIRBasedProject)project).getFilesForPackaging(
        		"com.alrarix.flexide.multiplatform.qnx.platform", 
        		appRelativePath,
        		project.getOutputContainer());

        if (project instanceof IMultiPlatformActionScriptProject)
            filesToPackage = getAllFilesToPackage((IMultiPlatformActionScriptProject)project, filesToPackage, isDeviceRequired());
        
        packager.init(rawDestination, filesToPackage, appXML, project.getOutputContainer().getLocation(), project);
        // These three settings come from fields set in preLaunchCheck, so packaging depends on
        // that check having run on this instance.
        packager.setPackageForEmulator(simulator);
        packager.setUseCaptiveRuntime(useCaptiveRuntime);
        packager.setDebugToken(debugToken);
        
        // The architecture string picks both the native extension paths and the descriptor changes
        // below.
        String platform = simulator ? "QNX-x86" : "QNX-ARM";
        
        IANEPackageHandler handler = ANEPackageHandler.getHandler().getPlatformANEHandlder("com.alrarix.flexide.multiplatform.qnx.platform");
        
        IPath[] anes = handler.getANEpaths(project, platform);
        if(anes != null && anes.length>0){
        	 packager.setNativeExtensions(Arrays.asList(anes));
        }
        // The descriptor is changed for the platform before create builds the BAR from it.
        handler.modifyAppXMLforPackaging(project, appXML, platform);
        packager.setDebug(launchMode.equals(LaunchMode.DEBUG));
        
        if (launchMode.equals(LaunchMode.DEBUG)) {
            try {
                // The debug host packaged here is the local host address, not the detector's
                // choice.
                packager.setDebugHost(InetAddress.getLocalHost().getHostAddress());
            } catch (UnknownHostException e) {
            	throw BlackBerryTabletPlugin.createCoreException(e.getMessage(), e);
            }
        }
        
        ArrayList<String> errors = new ArrayList<String>();
		try{
			errors = packager.create();
		} catch (Exception ex){
			// Any exception from create is wrapped in a CoreException that carries the
			// packaging-failed message.
			throw BlackBerryTabletPlugin.createCoreException(Messages.format("BBTLaunchHandler.PackagingFailed", ex.getLocalizedMessage()) ,ex);
		}
        if( errors.size() > 0 ){
            String errorMsg = "";
            for (String error : errors)
            	errorMsg += System.getProperty("line.separator")+error;
            throw BlackBerryTabletPlugin.createCoreException(Messages.format("BBTLaunchHandler.PackagingFailed", errorMsg), null);
        }
    }

    /**
     * Each concrete handler must supply this device.
     */
    protected abstract IQnxDevice getDevice() throws CoreException;

    @Override
    public boolean isLaunchNeeded(IFlexLaunchConfiguration configuration, String mode){
    	// A launch is reported as needed for every configuration and mode.
    	return true;
    }
    
	@Override
	public void debuggerWaitingForConnection(IFlexLaunchConfiguration launchConfiguration, IProgressMonitor monitor) throws CoreException
	{		
		QnxMultiplatformLaunchConfiguration launchConfig = new QnxMultiplatformLaunchConfiguration(launchConfiguration.getLaunchConfiguration());
		
		// This is the same no-deployment guard as in launch; it returns without starting anything.
		if (!launchConfig.isDeployOnDevice(LaunchMode.DEBUG)){
		    return;
		}
		
        IBaseTarget launchTarget = launchConfig.getTarget();
		
		if (launchTarget == null) {
		    GlobalLog.logFatal(Messages.getString("BBTLaunchHandler.targetDoesNotExist"));
		    // A missing target is logged, and the app is not started.
		    return;
		}
		
	    /**
		 * Use the Flash Builder detector to find the debug host IP for the target.
		 */
		String smartDebugHost =
			launchTarget.getDebugHostname(
				new FlashBuilderDebugHostIPDetector()
			);
		
		(new BlackBerryTabletApplicationLauncher()).launch(
			getBarFileDestination(launchConfiguration), 
			selectedDevice,
			smartDebugHost,
			true, 
			monitor);
		// currentLaunch is null if launch has not run on this instance; the app is then started
		// but no process is registered.
		if (currentLaunch != null)
		    currentLaunch.addProcess(new BlackBerryTabletOSProcess(currentLaunch, selectedDevice, this.getBarFileDestination(launchConfiguration), applicationId));
	}
	
	@Override
	public IStatus validate(IFlexLaunchConfiguration launchConfiguration){
		// Every configuration is reported as valid.
		return Status.OK_STATUS;
	}
	
	/**
	 * Monitors the current BlackBerry Tablet OS progress monitor.
	 */
	protected IProgressMonitor progressMonitor;
	
	/**
	 * The ID fot the application
	 */
	protected String applicationId;

	/**
	 * If true, then we should use the captive AIR runtime.
	 */
	protected boolean useCaptiveRuntime = false;
	
	/**
	 * The current device.
	 */
	protected IQnxDevice selectedDevice;
	
	/**
	 * True when the device PIN is one of the simulator PINs. This makes packaging target the
	 * emulator and x86.
	 */
	protected boolean simulator = false;

	/**
	 * Set by launch and read by debuggerWaitingForConnection.
	 */
	protected ILaunch currentLaunch;

	/**
	 * Found during preLaunchCheck and handed to the packager. It stays null if the device reported
	 * no PIN.
	 */
	protected IDebugToken debugToken;
}
