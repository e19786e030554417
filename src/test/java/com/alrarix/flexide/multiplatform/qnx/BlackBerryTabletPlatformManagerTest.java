/*
 * Checks the platform manager through the runtime that PluginTestRunner starts. The manager keeps
 * an SDK folder that has its tools and derives the tool paths and library entries from it. It
 * refuses a missing folder, or one without the packager, and keeps the SDK that was set before.
 */
package com.alrarix.flexide.multiplatform.qnx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.adobe.flexbuilder.project.IClassPathEntry;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(PluginTestRunner.class)
public class BlackBerryTabletPlatformManagerTest {

	/**
	 * Both tests set the SDK path before asserting anything, so neither depends on what the other
	 * left in the manager.
	 */
	private final BlackBerryTabletPlatformManager manager = BlackBerryTabletPlatformManager.getManager();

	@Test
	public void keepsAValidSDKWithItsToolsAndLibraries() throws Exception {
		manager.setBlackBerryTabletSDKPath(TestSDK.LOCATION.getPath());
		assertEquals(TestSDK.LOCATION.getPath(), manager.getBlackBerryTabletSDKPath());
		assertTrue(manager.isBlackBerryTabletSDKExist());
		assertEquals(new File(TestSDK.LOCATION, "bin/blackberry-airpackager").getPath(), manager.getBlackBerryPackageTool());
		assertEquals(new File(TestSDK.LOCATION, "bin/blackberry-deploy").getPath(), manager.getBlackBerryDeployTool());

		// The entries hold the ${BLACKBERRY_TABLET_SDK} variable, not the resolved folder. Only
		// the first entry, the SWC, is also checked for its kind and link type.
		IClassPathEntry[] entries = BlackBerryTabletPlatformManager.getBlackBerryTabletSDKClassPaths(null);
		assertEquals(3, entries.length);
		assertEquals("${BLACKBERRY_TABLET_SDK}/frameworks/libs/air/qnx-air.swc", entries[0].getValue());
		assertEquals(3, entries[0].getKind());
		assertEquals(2, entries[0].getLinkType());
		assertEquals("${BLACKBERRY_TABLET_SDK}/frameworks/libs/qnx-screen", entries[1].getValue());
		assertEquals("${BLACKBERRY_TABLET_SDK}/frameworks/libs/blackberry", entries[2].getValue());
	}

	@Test
	public void refusesAMissingFolderAndAFolderWithoutTools() throws Exception {
		// A valid path is kept first, so the last assertion can show that both refused paths left
		// it in place.
		manager.setBlackBerryTabletSDKPath(TestSDK.LOCATION.getPath());
		String missing = new File("target/no-sdk").getAbsolutePath();
		// The copy holds every SDK file except the packager, so the refusal comes from the tool
		// check rather than the folder check.
		String withoutTools = TestSDK.copy("without-tools").getPath();
		new File(withoutTools, "bin/blackberry-airpackager").delete();

		assertRefused(missing, Messages.format("BlackBerryTabletSDKException.MainFolderNotFound", missing));
		assertRefused(withoutTools, Messages.format("BlackBerryTabletSDKException.ToolNotFound", withoutTools));
		assertEquals(TestSDK.LOCATION.getPath(), manager.getBlackBerryTabletSDKPath());
	}

	/**
	 * Passes only when setting the path throws with exactly the formatted message, and that
	 * message contains the refused path.
	 */
	private void assertRefused(String path, String message) {
		try {
			manager.setBlackBerryTabletSDKPath(path);
			fail("accepted " + path);
		} catch (BlackBerryTabletSDKException e) {
			assertEquals(message, e.getMessage());
			assertTrue(e.getMessage().contains(path));
		}
	}
}
