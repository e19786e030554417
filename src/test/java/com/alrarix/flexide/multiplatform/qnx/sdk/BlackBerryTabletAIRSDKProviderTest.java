/*
 * Tests how the SDK registry picks the BlackBerry Tablet AIR SDK and how the provider stores a
 * chosen SDK path. The installed SDK comes from the installer configuration written by TestSDK. A
 * path set through setBlackBerryTabletSDKPath is used only after the USE_LATEST_INSTALLED_SDK
 * preference is turned off, and a path is stored only when the SDK at it validates.
 */
package com.alrarix.flexide.multiplatform.qnx.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alrarix.flexide.multiplatform.qnx.BBTAIRSDK;
import com.alrarix.flexide.multiplatform.qnx.BlackBerryTabletPlatform;
import com.alrarix.flexide.multiplatform.qnx.BlackBerryTabletPlugin;
import com.alrarix.flexide.multiplatform.qnx.IBlackBerryTabletConstants;
import com.alrarix.flexide.multiplatform.qnx.PluginTestRunner;
import com.alrarix.flexide.multiplatform.qnx.TestSDK;
import com.alrarix.tools.bbt.core.sdk.IBlackBerryTabletSDKDescriptor;

import java.io.File;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(PluginTestRunner.class)
public class BlackBerryTabletAIRSDKProviderTest {

	private static final IBlackBerryTabletSDKDescriptor.IRegistry REGISTRY = IBlackBerryTabletSDKDescriptor.IRegistry.INSTANCE;

	/**
	 * The plugin preferences hold the stored SDK path and the use-latest-installed flag that the
	 * tests read and change.
	 */
	private final IEclipsePreferences prefs = BlackBerryTabletPlugin.getDefault().getPreferenceStore();

	@Test
	public void givesTheInstalledOrTheConfiguredSDKToQnxProjectsOnly() throws Exception {
		TestSDK.writeInstallerConf("1.0.1", TestSDK.LOCATION);
		TestSDK.useInstalledSDK();
		IProject qnxProject = PluginTestRunner.createProject("QnxSDKApp", "platforms=" + BlackBerryTabletPlatform.ID + "\n");
		IProject otherProject = PluginTestRunner.createProject("OtherSDKApp", "platforms=\n");

		IBlackBerryTabletSDKDescriptor installed = REGISTRY.getSDK(BBTAIRSDK.KIND, qnxProject);
		assertEquals(TestSDK.LOCATION, installed.getBasePath().toFile());
		assertEquals("BlackBerry Tablet OS SDK for Adobe AIR", installed.getName());
		assertEquals("2.0.0.1032", installed.getVersion());
		assertEquals(new File(TestSDK.LOCATION, "bin"), installed.getToolsPath().toFile());
		// A null project gets the same descriptor object, while a project without the QNX platform
		// gets none.
		assertSame(installed, REGISTRY.getSDK(BBTAIRSDK.KIND, null));
		assertNull(REGISTRY.getSDK(BBTAIRSDK.KIND, otherProject));

		File configured = TestSDK.copy("configured");
		// Without its blackberry-tablet-sdk.conf, the copy reports version 2.0.0 instead of the
		// installed 2.0.0.1032.
		new File(configured, "blackberry-tablet-sdk.conf").delete();
		assertTrue(BlackBerryTabletAIRSDKProvider.setBlackBerryTabletSDKPath(configured.getPath()).isOK());
		IBlackBerryTabletSDKDescriptor rebuilt = REGISTRY.getSDK(BBTAIRSDK.KIND, qnxProject);
		// Setting a path rebuilds the descriptor, but while the installed SDK is preferred, the
		// descriptor still points at the installed location.
		assertNotSame(installed, rebuilt);
		assertEquals(TestSDK.LOCATION, rebuilt.getBasePath().toFile());
		// Turning the flag off makes the registry use the configured path.
		prefs.putBoolean(IBlackBerryTabletConstants.USE_LATEST_INSTALLED_SDK, false);
		IBlackBerryTabletSDKDescriptor sdk = REGISTRY.getSDK(BBTAIRSDK.KIND, qnxProject);
		assertEquals(configured, sdk.getBasePath().toFile());
		assertEquals("2.0.0", sdk.getVersion());
	}

	@Test
	public void validatorAndSDKPathRefuseAnSDKWithoutATool() throws Exception {
		TestSDK.writeInstallerConf("1.0.1", TestSDK.LOCATION);
		TestSDK.useInstalledSDK();
		assertTrue(REGISTRY.getSDK(BBTAIRSDK.KIND, null).getValidator().validate().isOK());
		assertTrue(BlackBerryTabletAIRSDKProvider.setBlackBerryTabletSDKPath(TestSDK.LOCATION.getPath()).isOK());

		File withoutDeploy = TestSDK.copy("without-deploy");
		// An SDK whose bin folder lacks blackberry-deploy must fail validation with a message that
		// names that tool.
		new File(withoutDeploy, "bin/blackberry-deploy").delete();
		TestSDK.writeInstallerConf("1.0.1", withoutDeploy);
		TestSDK.useInstalledSDK();
		IStatus status = REGISTRY.getSDK(BBTAIRSDK.KIND, null).getValidator().validate();
		assertEquals(IStatus.ERROR, status.getSeverity());
		assertTrue(status.getMessage(), status.getMessage().contains("blackberry-deploy"));

		IStatus refused = BlackBerryTabletAIRSDKProvider.setBlackBerryTabletSDKPath(withoutDeploy.getPath());
		// setBlackBerryTabletSDKPath runs the same validation, returns its status and keeps the
		// previously stored path.
		assertEquals(status.getMessage(), refused.getMessage());
		assertEquals(TestSDK.LOCATION.getPath(), prefs.get(IBlackBerryTabletConstants.SDK_PATH, null));
		// A blank path is accepted and clears the stored SDK path.
		assertTrue(BlackBerryTabletAIRSDKProvider.setBlackBerryTabletSDKPath(" ").isOK());
		assertNull(prefs.get(IBlackBerryTabletConstants.SDK_PATH, null));
	}
}
