/*
 * Moves QNX targets kept as numbered instance-scope preferences into the shared base target
 * manager, then deletes those keys. Indexes are read from 0 upward, and each target is registered
 * before its four keys are removed. Afterwards the stored default target ID, if the manager
 * resolves it to a target, becomes the manager's default, and the changes are flushed.
 */
package com.alrarix.flexide.multiplatform.qnx.target;

import com.alrarix.tools.bbt.core.targets.impl.IBaseTarget;
import com.alrarix.tools.bbt.core.targets.impl.IBaseTargetManager;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.service.prefs.BackingStoreException;

public class QNXTargetManager {
	private static final String QNX_TARGET_UNIQUE_ID_PREFERENCE_PREFIX = "qnxTargetUniqueID_"; //$NON-NLS-1$
	private static final String QNX_TARGET_NAME_PREFERENCE_PREFIX = "qnxTargetName_"; //$NON-NLS-1$
	private static final String QNX_TARGET_HOSTNAME_PREFERENCE_PREFIX = "qnxTargetHostname_"; //$NON-NLS-1$
	private static final String QNX_TARGET_DEBUGHOSTNAME_PREFERENCE_PREFIX = "qnxTargetDebugHostname_"; //$NON-NLS-1$
	private static final String QNX_TARGET_DEFAULT_TARGET_PREFERENCE = "qnxDefaultTarget"; //$NON-NLS-1$

	public static void loadAndSaveLegacyTargets() {
		IEclipsePreferences prefs = new InstanceScope().getNode("com.alrarix.flexide.multiplatform.qnx"); //$NON-NLS-1$
		// The loop ends at the first index with an empty unique ID, so with IDs at 0, 1 and 3 only
		// 0 and 1 are moved and index 3 stays.
		for(int i = 0; ; i++) {
			String uniqueID = prefs.get(QNX_TARGET_UNIQUE_ID_PREFERENCE_PREFIX + i, ""); //$NON-NLS-1$
			if (uniqueID.length() == 0) {
				break;
			}
			String name = prefs.get(QNX_TARGET_NAME_PREFERENCE_PREFIX + i, ""); //$NON-NLS-1$
			String hostname = prefs.get(QNX_TARGET_HOSTNAME_PREFERENCE_PREFIX + i, ""); //$NON-NLS-1$
			// Unlike the other keys, this defaults to null, so a missing debug hostname reaches
			// addTarget as null.
			String debugHostname = prefs.get(QNX_TARGET_DEBUGHOSTNAME_PREFERENCE_PREFIX + i, null);
			IBaseTargetManager.INSTANCE.addTarget(name, hostname, debugHostname, uniqueID);
			prefs.remove(QNX_TARGET_UNIQUE_ID_PREFERENCE_PREFIX + i );
			prefs.remove(QNX_TARGET_NAME_PREFERENCE_PREFIX + i );
			prefs.remove(QNX_TARGET_HOSTNAME_PREFERENCE_PREFIX + i);
			prefs.remove(QNX_TARGET_DEBUGHOSTNAME_PREFERENCE_PREFIX + i);
		}
		String defaultTargetID = prefs.get(QNX_TARGET_DEFAULT_TARGET_PREFERENCE, null);
		IBaseTarget target = IBaseTargetManager.INSTANCE.getTarget(defaultTargetID);
		if(target != null) {
			IBaseTargetManager.INSTANCE.setDefaultTarget(target);
		}
		// The default key is removed even when no matching target was found.
		prefs.remove(QNX_TARGET_DEFAULT_TARGET_PREFERENCE);
		try {
			// Flushing writes the removals to the backing store; a failure is swallowed.
			prefs.flush();
		} catch (BackingStoreException e) {
		}
	}
}
