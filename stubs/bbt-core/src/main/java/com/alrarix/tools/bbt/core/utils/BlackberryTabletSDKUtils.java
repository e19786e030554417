/* Replacement for the maker's core plug-in com.alrarix.tools.bbt.core: SDK helpers. */
package com.alrarix.tools.bbt.core.utils;

import com.alrarix.tools.bbt.core.sdk.IBlackBerryTabletSDKDescriptor;

import java.io.File;

import org.eclipse.core.runtime.IStatus;

public class BlackberryTabletSDKUtils {

	/** The setting (a system property) that names the local application folder. */
	public static final String LOCAL_APP_DIR = "com.alrarix.tools.bbt.core.localAppDir"; //$NON-NLS-1$

	/**
	 * Returns the local application folder, by default .rim in the user's home.
	 */
	public static String getLocalAppDir() {
		return System.getProperty(LOCAL_APP_DIR, new File(System.getProperty("user.home"), ".rim").getPath()); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Fails with an IllegalStateException when there is no SDK or it is not valid.
	 */
	public static void checkSDKDescriptor(IBlackBerryTabletSDKDescriptor sdk) {
		if (sdk == null) {
			throw new IllegalStateException("No BlackBerry Tablet OS SDK is set"); //$NON-NLS-1$
		}
		IStatus status = sdk.getValidator().validate();
		if (!status.isOK()) {
			throw new IllegalStateException(status.getMessage());
		}
	}

	/**
	 * Compares two dotted version numbers part by part; a missing part counts as 0.
	 */
	public static int compareVersions(String version1, String version2) {
		String[] parts1 = version1.trim().split("\\."); //$NON-NLS-1$
		String[] parts2 = version2.trim().split("\\."); //$NON-NLS-1$
		for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
			int result = Integer.compare(number(parts1, i), number(parts2, i));
			if (result != 0) {
				return result;
			}
		}
		return 0;
	}

	private static int number(String[] parts, int index) {
		String digits = index < parts.length ? parts[index].replaceAll("\\D.*", "") : ""; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}
}
