/*
 * Checks how the configurator chooses the SDK when the manager's path is empty. It takes the
 * folder the installer's configuration names for version 1.0.1; otherwise it takes
 * sdks/blackberry-tablet-sdk-1.0.1 two levels above the Flex plug-in path. When that folder lacks
 * a tool, it logs rather than throws. Each check asserts that the plug-in's manager and the SDK
 * manager end with the same location.
 */
package com.alrarix.flexide.multiplatform.qnx;

import static org.junit.Assert.assertEquals;

import com.adobe.flexbuilder.project.FlexBuilderInstallation;
import com.alrarix.tools.bbt.core.BlackBerryTabletSDKManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.ILogListener;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(PluginTestRunner.class)
public class BlackberryTabletSDKConfiguratorTest {

	private final BlackBerryTabletPlatformManager manager = BlackBerryTabletPlatformManager.getManager();

	@Test
	public void setsTheSDKThatTheInstallerNamesForVersion101() throws Exception {
		// Emptied first, so the path asserted afterwards is the one the configurator set.
		manager.setBlackBerryTabletSDKPath("");
		TestSDK.writeInstallerConf("1.0.1", TestSDK.LOCATION);

		BlackberryTabletSDKConfigurator.initializeBlackBerryTabletSDKPath();
		assertEquals(TestSDK.LOCATION.getPath(), manager.getBlackBerryTabletSDKPath());
		assertEquals(TestSDK.LOCATION.getPath(), BlackBerryTabletSDKManager.getManager().getInstallLocation());
	}

	@Test
	public void fallsBackToTheSDKInTheSdksFolderAboveFlashBuilderForAnotherVersionOrNoInstallerFile() throws Exception {
		// The folder two segments above the Flex plug-in path is treated as Flash Builder's
		// folder, and the SDK is copied into its sdks folder, where the fallback looks.
		File flashBuilder = FlexBuilderInstallation.getFlexPluginPath().removeLastSegments(2).toFile();
		File defaultSDK = TestSDK.copy(new File(flashBuilder, "sdks/blackberry-tablet-sdk-1.0.1"));
		manager.setBlackBerryTabletSDKPath("");
		TestSDK.writeInstallerConf(null, null);

		BlackberryTabletSDKConfigurator.initializeBlackBerryTabletSDKPath();
		assertEquals(defaultSDK.getPath(), manager.getBlackBerryTabletSDKPath());
		assertEquals(defaultSDK.getPath(), BlackBerryTabletSDKManager.getManager().getInstallLocation());

		// Re-initializes the SDK manager before the second case, so the location asserted next is
		// set again by the configurator.
		BlackBerryTabletSDKManager.getManager().initFromConfFile(null);
		manager.setBlackBerryTabletSDKPath("");
		// The installer names version 1.2.0 here, and the configurator still takes the default
		// folder instead of the named location.
		TestSDK.writeInstallerConf("1.2.0", TestSDK.LOCATION);

		BlackberryTabletSDKConfigurator.initializeBlackBerryTabletSDKPath();
		assertEquals(defaultSDK.getPath(), manager.getBlackBerryTabletSDKPath());
		assertEquals(defaultSDK.getPath(), BlackBerryTabletSDKManager.getManager().getInstallLocation());
	}

	@Test
	public void logsWhyTheDefaultSDKCannotBeTaken() throws Exception {
		File flashBuilder = FlexBuilderInstallation.getFlexPluginPath().removeLastSegments(2).toFile();
		File defaultSDK = TestSDK.copy(new File(flashBuilder, "sdks/blackberry-tablet-sdk-1.0.1"));
		// Without the packager, the default folder fails the same tool check that the manager test
		// uses.
		new File(defaultSDK, "bin/blackberry-airpackager").delete();
		manager.setBlackBerryTabletSDKPath("");
		TestSDK.writeInstallerConf(null, null);
		List<String> logged = new ArrayList<String>();
		// Collects every message logged while the configurator runs. The listener is removed in
		// finally, so a failing call does not leave it registered.
		ILogListener listener = (status, plugin) -> logged.add(status.getMessage());
		BlackBerryTabletPlugin.getDefault().getLog().addLogListener(listener);
		try {
			BlackberryTabletSDKConfigurator.initializeBlackBerryTabletSDKPath();
		} finally {
			BlackBerryTabletPlugin.getDefault().getLog().removeLogListener(listener);
		}
		// Exactly one entry is expected: the tool-not-found message for the default folder. The
		// call itself did not throw.
		assertEquals(List.of(Messages.format("BlackBerryTabletSDKException.ToolNotFound", defaultSDK.getPath())), logged);
	}
}
