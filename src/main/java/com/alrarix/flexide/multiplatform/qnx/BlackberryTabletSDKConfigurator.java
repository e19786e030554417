package com.alrarix.flexide.multiplatform.qnx;

import com.adobe.flexbuilder.project.FlexBuilderInstallation;
import com.alrarix.tools.bbt.core.BlackBerryTabletSDKManager;
import com.alrarix.tools.bbt.core.utils.BlackberryTabletSDKUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;

public class BlackberryTabletSDKConfigurator {
	public static final String BBSDK_VER = "1.0.1"; // $NON-NLS-1$
	public static final String BBSDK_INSTDIR = "blackberry-tablet-sdk-" + BBSDK_VER;  // $NON-NLS-1$
	public static final String BBSDK_CONF_NAME = "blackberry-tablet-sdk.conf";   // $NON-NLS-1$
	public static final String BBSDK_CONF_INSTLOC_STR = "installLocation";   // $NON-NLS-1$
	public static final String BBSDK_CONF_VERSION_STR = "version";   // $NON-NLS-1$

	static public void initializeBlackBerryTabletSDKPath() {
		
		boolean hasBBSDK = false;
		String bbsdk_installLoc = "";
		
		// If a sdk path is already set in BlackBerryTabletPlatformManager, check if the location exists.
		String bbsdk_path = BlackBerryTabletPlatformManager.getManager().getBlackBerryTabletSDKPath();
		if (bbsdk_path != null && bbsdk_path.length() != 0) {
			File bbsdk_dir = new File(bbsdk_path);
			// A stored path that is an existing directory is used as is, and the conf file is not
			// read at all.
			if (bbsdk_dir.exists() && bbsdk_dir.isDirectory()) {
				hasBBSDK = true;
				bbsdk_installLoc = bbsdk_dir.toString();
			}
		}
		
		// If no valid sdk location is set, search the local app dir
		if (!hasBBSDK) {
			// Check for blackberry-tablet-sdk.conf in the local app dir
			String localAppDir = BlackberryTabletSDKUtils.getLocalAppDir();
			try {
				File bbsdk_conf = new File(localAppDir + File.separator + BBSDK_CONF_NAME);
				if (!bbsdk_conf.exists() || !bbsdk_conf.isFile()) {
					// Fallback.  Set BB Tablet SDK instLoc property in IDE to default
					bbsdk_installLoc = setDefaultBlackBerryTabletSDKPath();	
				} else {
					// Read sdk conf file to get blackberry's tablet sdk installation location
					String bbsdk_ver = "";
					try (BufferedReader br = new BufferedReader(new FileReader(bbsdk_conf))) {
						String line;
						while ((line = br.readLine()) != null) {
							String[] keyValue = line.split("=");
							// If a key appears more than once, the last line wins. Lines with
							// other keys are ignored.
							if (keyValue[0].equals(BBSDK_CONF_VERSION_STR)) {
								bbsdk_ver = keyValue[1];
							} else if (keyValue[0].equals(BBSDK_CONF_INSTLOC_STR)) {
								bbsdk_installLoc = keyValue[1];
							}
						}
					}

					// Only a conf file whose version is exactly BBSDK_VER ("1.0.1") is used. Any
					// other or missing version discards the installLocation just read and falls
					// back to the default path.
					if (bbsdk_ver.equals(BBSDK_VER)) {
						// Set SDK path
						BlackBerryTabletPlatformManager.getManager().setBlackBerryTabletSDKPath(bbsdk_installLoc);
					} else {
						// Fallback.  Set BB Tablet SDK instLoc property in IDE to default
						bbsdk_installLoc = setDefaultBlackBerryTabletSDKPath();	
					}
				}
			} catch (Exception e) {
				// Any failure here, including a CoreException when no default location is found,
				// is logged and the method returns without calling initFromConfFile.
				BlackBerryTabletPlugin.getDefault().getLog().log(BlackBerryTabletPlugin.createStatus(e.getLocalizedMessage()));
				return;
			}
		}
		
		// Set blackberry tablet sdk install location path in BlackBerryTabletSDKManager
		BlackBerryTabletSDKManager.getManager().initFromConfFile(bbsdk_installLoc);							
	}
	

	static private String setDefaultBlackBerryTabletSDKPath() throws BlackBerryTabletSDKException, CoreException {
		// Set SDK path
		IPath defaultSDKInstPath = getBlackberryTabletSDKDefaultInstallPath();	
		String defaultSDKInstDir = "";
		if (defaultSDKInstPath != null) {
			// For example, "/opt/flex/sdks" becomes "/opt/flex/sdks/blackberry-tablet-sdk-1.0.1".
			// The folder is not checked for existence.
			defaultSDKInstDir = defaultSDKInstPath.toString() + '/' + BBSDK_INSTDIR;							
			
			// Set SDK path
			BlackBerryTabletPlatformManager.getManager().setBlackBerryTabletSDKPath(
					defaultSDKInstDir);
		} else {
			throw new CoreException(new Status(Status.ERROR, "com.alrarix.flexide.multiplatform.qnx", //$NON-NLS-1$
					Messages.getString("BlackberryTabletSDKConfigurator.errorGettingDefaultSDK"))); //$NON-NLS-1$
		}
		return defaultSDKInstDir;
	}	
	
	static private IPath getBlackberryTabletSDKDefaultInstallPath() throws CoreException {
		// We want to determine where the Flex SDK is loaded, and try to locate the Blackberry Tablet SDK relative to that. 
        IPath path = FlexBuilderInstallation.getFlexPluginPath();
        path = path.removeLastSegments(2);           
        return getFlexSDKDir (path);
	}
	
	// Walks up from the given path until a folder containing "sdks" is found; null at the root.
	private static IPath getFlexSDKDir (IPath path)
	{
		// Each call drops one segment, so the search stops at the root. The returned path is the
		// "sdks" folder itself, not its parent. Existence alone counts; a plain file named "sdks"
		// also matches.
		if (!path.isRoot())
		{
	        File flexSdkDir = new File(path.toString() + '/' + "sdks");
        	if (flexSdkDir.exists()) {
        		return new Path(flexSdkDir.toString());
        	}
        	else {
        		return getFlexSDKDir(path.removeLastSegments(1));
        	}
		}
		else {
			return null;
		}
	}

}
