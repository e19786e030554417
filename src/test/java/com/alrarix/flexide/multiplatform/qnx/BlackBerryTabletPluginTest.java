/*
 * Checks that starting the plug-in bundle moves targets kept under the old indexed preference keys
 * into the target manager and removes those keys. The bundle is stopped first, so the preferences
 * written here are read on its next start.
 */
package com.alrarix.flexide.multiplatform.qnx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.alrarix.tools.bbt.core.targets.impl.BaseTarget;
import com.alrarix.tools.bbt.core.targets.impl.IBaseTarget;
import com.alrarix.tools.bbt.core.targets.impl.IBaseTargetManager;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

@RunWith(PluginTestRunner.class)
public class BlackBerryTabletPluginTest {

	@Test
	public void startMovesLegacyTargetsIntoTheTargetManager() throws Exception {
		Bundle bundle = FrameworkUtil.getBundle(BlackBerryTabletPlugin.class);
		assertEquals(Bundle.ACTIVE, bundle.getState());
		bundle.stop();

		// Target 0 has all four keys. Target 1 has no debug host, and qnxDefaultTarget names
		// target 1 by its unique id.
		IEclipsePreferences prefs = InstanceScope.INSTANCE.getNode(BlackBerryTabletPlugin.PLUGIN_ID);
		prefs.put("qnxTargetUniqueID_0", "legacy-playbook");
		prefs.put("qnxTargetName_0", "PlayBook");
		prefs.put("qnxTargetHostname_0", "localhost");
		prefs.put("qnxTargetDebugHostname_0", "debughost");
		prefs.put("qnxTargetUniqueID_1", "legacy-simulator");
		prefs.put("qnxTargetName_1", "Simulator");
		prefs.put("qnxTargetHostname_1", "localhost");
		prefs.put("qnxDefaultTarget", "legacy-simulator");
		// Flushed before the restart that reads these keys.
		prefs.flush();

		bundle.start();
		assertEquals(Bundle.ACTIVE, bundle.getState());
		assertNotNull(BlackBerryTabletPlugin.getDefault());

		// Returns a recognizable text for any hostname, so the assertions can tell a stored debug
		// host from a detected one. For example, target 0 gives debughost, while target 1 gives
		// "detected for localhost".
		BaseTarget.IDebugHostIPDetector detector = hostname -> "detected for " + hostname;
		IBaseTarget playBook = IBaseTargetManager.INSTANCE.getTarget("legacy-playbook");
		assertEquals("PlayBook", playBook.getName());
		assertEquals("localhost", playBook.getHostname());
		assertEquals("debughost", playBook.getDebugHostname(detector));
		IBaseTarget simulator = IBaseTargetManager.INSTANCE.getTarget("legacy-simulator");
		assertEquals("Simulator", simulator.getName());
		assertEquals("detected for localhost", simulator.getDebugHostname(detector));
		assertEquals("legacy-simulator", IBaseTargetManager.INSTANCE.getDefaultTarget().getId());

		// The six keys listed, out of the eight written, must be gone after the move.
		for (String key : new String[] { "qnxTargetUniqueID_0", "qnxTargetName_0", "qnxTargetHostname_0", "qnxTargetDebugHostname_0",
				"qnxTargetUniqueID_1", "qnxDefaultTarget" }) {
			assertNull(key, prefs.get(key, null));
		}
	}
}
