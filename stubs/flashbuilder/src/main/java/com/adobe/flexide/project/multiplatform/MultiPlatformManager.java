/* Stand-in for Flash Builder (the host): the platforms contributed to its "platforms" extension point. */
package com.adobe.flexide.project.multiplatform;

import com.adobe.flexbuilder.util.logging.GlobalLog;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

public class MultiPlatformManager {

	private static final String EXT_PT = "com.adobe.flexide.multiplatform.platforms"; //$NON-NLS-1$
	private static final MultiPlatformManager INSTANCE = new MultiPlatformManager();

	private final Map<String, IPlatform> platforms = new HashMap<String, IPlatform>();

	public static MultiPlatformManager getManager() {
		return INSTANCE;
	}

	/**
	 * Returns the platform registered under the given id, created once; null when none is.
	 */
	public synchronized IPlatform getPlatformByID(String id) {
		if (!platforms.containsKey(id)) {
			platforms.put(id, createPlatform(id));
		}
		return platforms.get(id);
	}

	private static IPlatform createPlatform(String id) {
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(EXT_PT)) {
			if ("platform".equals(element.getName()) && id.equals(element.getAttribute("id"))) { //$NON-NLS-1$ //$NON-NLS-2$
				try {
					return (IPlatform) element.createExecutableExtension("class"); //$NON-NLS-1$
				} catch (CoreException e) {
					GlobalLog.log(e.getLocalizedMessage(), e);
				}
			}
		}
		return null;
	}
}
