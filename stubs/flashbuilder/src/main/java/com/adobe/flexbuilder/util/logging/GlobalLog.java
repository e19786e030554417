/* Stand-in for Flash Builder (the host): its log, kept in the Eclipse log. */
package com.adobe.flexbuilder.util.logging;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

public class GlobalLog {

	public static void log(String message) {
		log(IStatus.INFO, message, null);
	}

	public static void log(String message, Throwable e) {
		log(IStatus.ERROR, message, e);
	}

	public static void logFatal(String message) {
		log(IStatus.ERROR, message, null);
	}

	private static void log(int severity, String message, Throwable e) {
		Bundle bundle = FrameworkUtil.getBundle(GlobalLog.class);
		Platform.getLog(bundle).log(new Status(severity, bundle.getSymbolicName(), message, e));
	}
}
