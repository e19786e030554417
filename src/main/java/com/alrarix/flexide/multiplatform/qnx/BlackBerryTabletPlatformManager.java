package com.alrarix.flexide.multiplatform.qnx;

import com.adobe.flexbuilder.project.ClassPathEntryFactory;
import com.adobe.flexbuilder.project.IClassPathEntry;
import com.adobe.flexbuilder.project.actionscript.IActionScriptProjectSettings;
import com.alrarix.flexide.multiplatform.qnx.utils.QnxAIRUtils;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.osgi.service.prefs.BackingStoreException;

/**
 * Manages BlackBerry Tablet SDK specific information.
 *
 */
public class BlackBerryTabletPlatformManager {
	
	/** Singleton instance. */
	private static BlackBerryTabletPlatformManager INSTANCE;
	
	/** Constant sdk platform tools location. */
	private static final String SDK_TOOL_LOCATION = "bin"; // $NON-NLS-1$
	
	/** Constructor. */
	private BlackBerryTabletPlatformManager () {
		
	}
	
	/** 
	 * Returns the manager instance. 
	 * @return BlackBerryTabletPlatformManager	the platform manager instance
	 *
	 */
	public static BlackBerryTabletPlatformManager getManager() {
		if (INSTANCE == null) {
			INSTANCE = new BlackBerryTabletPlatformManager();
		}
		
		return INSTANCE;
	}
	
	/**
	 * Returns the path of blackberry tablet sdk.
	 * 
	 * @return String blackberry tablet sdk path
	 */	
	public String getBlackBerryTabletSDKPath() {
		IEclipsePreferences pref = BlackBerryTabletPlugin.getDefault().getPreferenceStore();
		return pref.get("com.alrarix.flexide.multiplatform.qnx.blackberry_tablet_sdk_path", ""); // $NON-NLS-1$ // $NON-NLS-2$
	}
	
	/**
	 * Returns the path to SDK tools.
	 * @return String	the path to SDK tools folder (empty string if root is empty)
	 * 
	 */
	public String getBlackBerryTabletSDKToolPath() {
		return getBlackBerryTabletSDKToolPath(getBlackBerryTabletSDKPath());
	}
	
	/**
	 * Returns the path to default blackberry tablet sdk.
	 * 
	 * @return String blackberry tablet sdk path
	 */	
	public String getBlackBerryTabletSDKDefaultPath() {
		return ""; // $NON-NLS-1$
	}	
	
	/**
	 * Checks if blackberry tablet sdk exist.
	 * 
	 * @return true if the sdk exists
	 */	
	public boolean isBlackBerryTabletSDKExist() {
		boolean ret = true;
		try {
			String sdk = getBlackBerryTabletSDKPath();
			if (sdk == null || sdk.length() == 0)
				ret = false;
			else
				validateBlackBerryTabletSDK(sdk);
		}
		catch (BlackBerryTabletSDKException e) {
			ret = false;
		}
		
		return ret;
	}	
	
	/**
	 * Returns the path to the tools folder of the given blackberry tablet sdk.
	 * 
	 * @param sdkPath the sdk path
	 * @return String the path to the sdk tools folder (empty string if the sdk path is empty)
	 */	
	private String getBlackBerryTabletSDKToolPath(String sdkPath) {
		Path path = new Path(sdkPath);
		if (path.isEmpty()) 
			return ""; // $NON-NLS-1$
		else 
			return path.append(SDK_TOOL_LOCATION).toOSString();	
	}
	
	/**
	 * Sets the path to blackberry tablet sdk.
	 * 
	 * @param blackBerryTabletSDKPath the path of the blackberry tablet sdk
	 * @throws BlackBerryTabletSDKException if blackberry tablet sdk is invalid.
	 */	
	public void setBlackBerryTabletSDKPath(String blackBerryTabletSDKPath) throws BlackBerryTabletSDKException {
		IEclipsePreferences pref = BlackBerryTabletPlugin.getDefault().getPreferenceStore();
		if (blackBerryTabletSDKPath == null || blackBerryTabletSDKPath.trim().length() == 0) {
			pref.remove("com.alrarix.flexide.multiplatform.qnx.blackberry_tablet_sdk_path"); // $NON-NLS-1$
		} else {
			validateBlackBerryTabletSDK(blackBerryTabletSDKPath);
			pref.put("com.alrarix.flexide.multiplatform.qnx.blackberry_tablet_sdk_path", blackBerryTabletSDKPath); // $NON-NLS-1$
		}
		
		try {
			pref.flush();
		} catch (final BackingStoreException e) {
			throw new BlackBerryTabletSDKException(Messages.getString("BlackBerryTabletSDKException.SDKPathNotSaved")); // $NON-NLS-1$
		}
	}
	
	/**
	 * Validates whether the provided blackberry tablet sdk path is valid.
	 * 
	 * @param blackBerryTabletSDK the path of the blackberry tablet sdk
	 * @throws BlackBerryTabletSDKException if blackberry tablet sdk is invalid.
	 */	
	public void validateBlackBerryTabletSDK(String blackBerryTabletSDK) throws BlackBerryTabletSDKException {
		IPath blackBerryTabletSdkPath = new Path(blackBerryTabletSDK);
		if (!blackBerryTabletSdkPath.toFile().exists()) {
			throw new BlackBerryTabletSDKException(Messages.format("BlackBerryTabletSDKException.MainFolderNotFound", blackBerryTabletSDK)); // $NON-NLS-1$
		}
		
		if (!QnxAIRUtils.pathContainsLaunchTools(getBlackBerryTabletSDKToolPath(blackBerryTabletSDK))) {
			throw new BlackBerryTabletSDKException(Messages.format("BlackBerryTabletSDKException.ToolNotFound", blackBerryTabletSDK)); // $NON-NLS-1$	
		} 
	}	
	/**
	 * Returns the package name of an application identified by the applicationID. This is the
	 * same as the App ID name.
	 * 
	 * @param applicationID	Application ID
	 * @return String	Package name of the provided Application ID
	 *
	 */
	public String getApplicationPackageName(String applicationID) {
		return applicationID;
	}
	
	
	/**
	 * Returns an array of platform SDK classpath entries: the qnx-air library,
	 * the qnx-screen library folder and the blackberry library folder.
	 * 
	 * @param projectSettings the project settings
	 */
	public static IClassPathEntry[] getBlackBerryTabletSDKClassPaths(IActionScriptProjectSettings projectSettings) {		
		// qnx-air library is added with its own kind and link type.
		IClassPathEntry qnxairLib = ClassPathEntryFactory.newEntry(
				3,
				"${BLACKBERRY_TABLET_SDK}/frameworks/libs/air/qnx-air.swc", projectSettings);  //$NON-NLS-1$
		qnxairLib.setLinkType(2);
		
		return new IClassPathEntry[] { qnxairLib,
				//Add qnx-screen library.
				ClassPathEntryFactory.newEntry("${BLACKBERRY_TABLET_SDK}/frameworks/libs/qnx-screen", projectSettings), //$NON-NLS-1$
				//Add blackberry library.
				ClassPathEntryFactory.newEntry("${BLACKBERRY_TABLET_SDK}/frameworks/libs/blackberry", projectSettings) }; //$NON-NLS-1$
	}
	
	
	/**
	 * Returns the path to the platform package tool.
	 * 
	 * @return String the path to the package tool
	 */	
	public String getBlackBerryPackageTool() {
		return QnxAIRUtils.getToolPath(getBlackBerryTabletSDKToolPath(), "blackberry-airpackager"); //$NON-NLS-1$
	}
	/**
	 * Returns the path to the deploy tool.
	 * 
	 * @return String the path to the deploy tool
	 */	
	public String getBlackBerryDeployTool() {
		return QnxAIRUtils.getToolPath(getBlackBerryTabletSDKToolPath(), "blackberry-deploy"); //$NON-NLS-1$
	}
}
