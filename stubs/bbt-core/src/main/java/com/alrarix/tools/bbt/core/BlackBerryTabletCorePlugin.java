/* Replacement for the maker's core plug-in com.alrarix.tools.bbt.core: its activator, preferences and log. */
package com.alrarix.tools.bbt.core;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.framework.BundleContext;

public class BlackBerryTabletCorePlugin extends Plugin {

	public static final String PLUGIN_ID = "com.alrarix.tools.bbt.core"; //$NON-NLS-1$

	private static BlackBerryTabletCorePlugin plugin;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	public static BlackBerryTabletCorePlugin getDefault() {
		return plugin;
	}

	public IEclipsePreferences getPreferenceStore() {
		return InstanceScope.INSTANCE.getNode(PLUGIN_ID);
	}

	public static void log(IStatus status) {
		getDefault().getLog().log(status);
	}

	public static void error(Throwable e) {
		log(new Status(IStatus.ERROR, PLUGIN_ID, e.getLocalizedMessage(), e));
	}
}
