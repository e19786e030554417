/* Replacement for the maker's core plug-in com.alrarix.tools.bbt.core: reads the contributions to an extension point. */
package com.alrarix.tools.bbt.core.utils;

import com.alrarix.tools.bbt.core.BlackBerryTabletCorePlugin;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

public abstract class RegistryReader {

	private final String pluginId;
	private final String extensionPoint;

	protected RegistryReader(String pluginId, String extensionPoint) {
		this.pluginId = pluginId;
		this.extensionPoint = extensionPoint;
	}

	/**
	 * Hands each element contributed to the extension point to {@link #doAdd}; an element it does not take is logged.
	 */
	public void readRegistry() {
		IExtensionPoint point = Platform.getExtensionRegistry().getExtensionPoint(pluginId, extensionPoint);
		if (point == null) {
			return;
		}
		for (IExtension extension : point.getExtensions()) {
			for (IConfigurationElement config : extension.getConfigurationElements()) {
				if (!doAdd(config, extension.getUniqueIdentifier(), extension.getLabel())) {
					logError(config, "Unknown element " + config.getName()); //$NON-NLS-1$
				}
			}
		}
	}

	protected abstract boolean doAdd(IConfigurationElement config, String extensionID, String extensionName);

	/**
	 * Creates the class named by the attribute; null, logged, when it cannot be made or is not of the type.
	 */
	protected <T> T createExtension(IConfigurationElement config, String attribute, Class<T> type) {
		try {
			Object result = config.createExecutableExtension(attribute);
			if (type.isInstance(result)) {
				return type.cast(result);
			}
			logError(config, result.getClass().getName() + " is not a " + type.getName()); //$NON-NLS-1$
		} catch (CoreException e) {
			BlackBerryTabletCorePlugin.log(e.getStatus());
		}
		return null;
	}

	/**
	 * Returns the attribute's value; null, logged, when it is missing.
	 */
	protected String requireAttribute(IConfigurationElement config, String name) {
		String value = config.getAttribute(name);
		if (value == null) {
			logError(config, "Missing attribute " + name); //$NON-NLS-1$
		}
		return value;
	}

	private void logError(IConfigurationElement config, String message) {
		BlackBerryTabletCorePlugin.log(new Status(IStatus.ERROR, BlackBerryTabletCorePlugin.PLUGIN_ID,
				message + " in " + config.getContributor().getName() + " (" + pluginId + '.' + extensionPoint + ')')); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
