/*
 * Holds preference keys and their defaults, the SDK path variable name, SDK install names and
 * build-target setting keys shared across the plugin.
 */
package com.alrarix.flexide.multiplatform.qnx;

public class IBlackBerryTabletConstants {	
	/**
	 * Serves as both the auto-excluded build extension and the platform's package extension.
	 */
	public static final String 	APPLICATION_FILE_EXTENSION 	= "bar";
	public static final String  AIR_RUNTIME_APP_ID     		= "com.adobe.air";
		
	public static final String 	SDK_PATH					= "com.alrarix.flexide.multiplatform.qnx.blackberry_tablet_sdk_path";
	public static final String 	USE_LATEST_INSTALLED_SDK    = "com.alrarix.flexide.multiplatform.qnx.use_latest_installed_sdk"; 
	
	/**
	 * Defaults paired with the two keys above: no fixed SDK path, and the latest installed SDK is
	 * used.
	 */
	public static final String 	SDK_PATH_DEFAULT				= "";
	public static final boolean	USE_LATEST_INSTALLED_SDK_DEFAULT = true;
		
	public static final String 	SDK_PATH_VAR		= "BLACKBERRY_TABLET_SDK";
	
	public static final String  BBSDK_VER           = "1.2.0"; //$NON-NLS-1$
	/**
	 * Evaluates to "blackberry-tablet-sdk-1.2.0". As a constant expression it is copied into the
	 * classes that use it, so they must be recompiled whenever it changes.
	 */
	public static final String	BBSDK_INSTDIR       = "blackberry-tablet-sdk-" + BBSDK_VER; //$NON-NLS-1$
	public static final String  BBSDK_CONF_NAME = "blackberry-tablet-sdk.conf";

	/**
	 * SETTINGS
	*/
	public static final String SETTINGS_SIGN_BAR_FILE = "signBarFile";
	public static final String EXTRA_PACKAGING_OPTIONS = "extraPackagingOptions";
	public static final String EXTRA_PACKAGING_OPTIONS_DEFAULT = "";
}
