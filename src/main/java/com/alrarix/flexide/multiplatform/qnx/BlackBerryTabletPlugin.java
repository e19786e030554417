/*
 * Eclipse plug-in activator for the QNX tooling. start stores the running instance in a static
 * field, so getDefault and the static helpers can reach the bundle, and then loads legacy targets
 * through QNXTargetManager; stop clears that field. The helpers build ERROR statuses and
 * CoreExceptions tagged with the bundle's symbolic name. Other helpers return the bundle's
 * instance-scope preference node and resolve paths under /resources in the bundle.
 */
package com.alrarix.flexide.multiplatform.qnx;

import com.alrarix.flexide.multiplatform.qnx.target.QNXTargetManager;

import java.net.URL;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class BlackBerryTabletPlugin extends Plugin {

	// The plug-in identifier
	public static final String PLUGIN_ID = "com.alrarix.flexide.multiplatform.qnx";
	/**
	 * Carried by statuses from createCoreException; createStatus builds its status without this
	 * code.
	 */
	public static final int ERROR_CODE = 42;
		
	// The shared instance
	private static BlackBerryTabletPlugin plugin;
	
	/**
	 * The constructor
	 */
	public BlackBerryTabletPlugin() {
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);

		// Set before the legacy target load, so getDefault already returns this instance during
		// that call.
		plugin = this;
		QNXTargetManager.loadAndSaveLegacyTargets();
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
		// From here on getDefault returns null until the next start.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 *
	 * @return the shared instance
	 */
	public static BlackBerryTabletPlugin getDefault() {
		return plugin;
	}

	public IEclipsePreferences getPreferenceStore() {
		InstanceScope scope = new InstanceScope();
		return scope.getNode(getBundle().getSymbolicName());
	}

	/**
	 * Only usable while the plug-in is started, because it dereferences getDefault().
	 */
	public static CoreException createCoreException(String message, Throwable e)	{
		return new CoreException(new Status(IStatus.ERROR, getDefault().getBundle().getSymbolicName(), ERROR_CODE, message, e));
	}

	public static IStatus createStatus(String message)	{
		return new Status(IStatus.ERROR, getDefault().getBundle().getSymbolicName(), message);
	}
		
	public URL makeResourceURL(String path){
		// Example: "icons/a.png" becomes "/resources/icons/a.png"; FileLocator.find returns null
		// when the bundle has no such entry.
		path = "/resources/" + path;
		return FileLocator.find(getBundle(), new Path(path), null);
	}
}
