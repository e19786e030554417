/* Replacement for the maker's core plug-in com.alrarix.tools.bbt.core: targets kept in the core's preferences, a node per target. */
package com.alrarix.tools.bbt.core.targets.impl;

import com.alrarix.tools.bbt.core.BlackBerryTabletCorePlugin;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

class BaseTargetManager implements IBaseTargetManager {

	private static final String TARGETS = "targets"; //$NON-NLS-1$
	private static final String NAME = "name"; //$NON-NLS-1$
	private static final String HOSTNAME = "hostname"; //$NON-NLS-1$
	private static final String DEBUG_HOSTNAME = "debugHostname"; //$NON-NLS-1$
	private static final String DEFAULT_TARGET = "defaultTarget"; //$NON-NLS-1$

	public synchronized IBaseTarget addTarget(String name, String hostname, String debugHostname, String id) {
		Preferences node = getPreferences().node(TARGETS).node(id);
		node.put(NAME, name);
		node.put(HOSTNAME, hostname);
		if (debugHostname == null) {
			node.remove(DEBUG_HOSTNAME);
		} else {
			node.put(DEBUG_HOSTNAME, debugHostname);
		}
		flush();
		return getTarget(id);
	}

	public synchronized IBaseTarget getTarget(String id) {
		try {
			Preferences targets = getPreferences().node(TARGETS);
			if (id == null || id.length() == 0 || !targets.nodeExists(id)) {
				return null;
			}
			Preferences node = targets.node(id);
			return new BaseTarget(node.get(NAME, ""), id, node.get(HOSTNAME, ""), node.get(DEBUG_HOSTNAME, null)); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (BackingStoreException e) {
			BlackBerryTabletCorePlugin.error(e);
			return null;
		}
	}

	public IBaseTarget getDefaultTarget() {
		return getTarget(getPreferences().get(DEFAULT_TARGET, null));
	}

	public synchronized void setDefaultTarget(IBaseTarget target) {
		getPreferences().put(DEFAULT_TARGET, target.getId());
		flush();
	}

	private static IEclipsePreferences getPreferences() {
		return InstanceScope.INSTANCE.getNode(BlackBerryTabletCorePlugin.PLUGIN_ID);
	}

	private static void flush() {
		try {
			getPreferences().flush();
		} catch (BackingStoreException e) {
			BlackBerryTabletCorePlugin.error(e);
		}
	}
}
