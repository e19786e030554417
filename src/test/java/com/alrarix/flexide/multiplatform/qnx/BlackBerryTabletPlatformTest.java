/*
 * Checks the BlackBerry Tablet OS platform as the multi-platform manager hands it out: its names,
 * its package extension, the build settings a new project gets, its library path, and how it calls
 * the platform extensions that the test fragment contributes. Projects come from PluginTestRunner,
 * with only a platforms line in their settings.
 */
package com.alrarix.flexide.multiplatform.qnx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.adobe.flexbuilder.project.IClassPathEntry;
import com.adobe.flexbuilder.project.actionscript.ActionScriptCore;
import com.adobe.flexide.project.multiplatform.IMultiPlatformActionScriptProject;
import com.adobe.flexide.project.multiplatform.IMutableMultiPlatformBuildTargetSettings;
import com.adobe.flexide.project.multiplatform.IPlatform;
import com.adobe.flexide.project.multiplatform.MultiPlatformManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(PluginTestRunner.class)
public class BlackBerryTabletPlatformTest {

	@Test
	public void platformIsRegisteredAndSetsTheDefaultsOfANewProject() throws Exception {
		IPlatform platform = MultiPlatformManager.getManager().getPlatformByID(BlackBerryTabletPlatform.ID);
		assertTrue(platform instanceof BlackBerryTabletPlatform);
		assertEquals("BlackBerry Tablet OS", platform.getName());
		assertEquals("qnx", platform.getShortName());
		assertEquals("bar", platform.getPackageExtension());

		// Settings that name only the platform are enough for the project to get the platform's
		// defaults: signing is off and there are no extra packaging options.
		IProject project = PluginTestRunner.createProject("NewPlayBookApp", "platforms=" + BlackBerryTabletPlatform.ID + "\n");
		IMutableMultiPlatformBuildTargetSettings settings = ActionScriptCore.getProject(project).getProjectSettings()
				.getBuildTargetSettings(BlackBerryTabletPlatform.ID);
		assertEquals("false", settings.getStringSetting(IBlackBerryTabletConstants.SETTINGS_SIGN_BAR_FILE));
		assertEquals("", settings.getStringSetting(IBlackBerryTabletConstants.EXTRA_PACKAGING_OPTIONS));
	}

	@Test
	public void libraryPathNamesTheSDKsLibrariesSwcFirst() {
		// The platform gives the same three entries, in the same order, as the manager's SDK class
		// paths checked in the manager test.
		List<IClassPathEntry> entries = MultiPlatformManager.getManager().getPlatformByID(BlackBerryTabletPlatform.ID).getPlatformSpecificLibraryPath(null);
		assertEquals(3, entries.size());
		assertEquals("${BLACKBERRY_TABLET_SDK}/frameworks/libs/air/qnx-air.swc", entries.get(0).getValue());
		assertEquals(3, entries.get(0).getKind());
		assertEquals(2, entries.get(0).getLinkType());
		assertEquals("${BLACKBERRY_TABLET_SDK}/frameworks/libs/qnx-screen", entries.get(1).getValue());
		assertEquals("${BLACKBERRY_TABLET_SDK}/frameworks/libs/blackberry", entries.get(2).getValue());
	}

	@Test
	public void contributedExtensionsAreCalledUntilOneFails() throws Exception {
		IPlatform platform = MultiPlatformManager.getManager().getPlatformByID(BlackBerryTabletPlatform.ID);
		IMultiPlatformActionScriptProject project = (IMultiPlatformActionScriptProject) ActionScriptCore.getProject(
				PluginTestRunner.createProject("ExtendedApp", "platforms=" + BlackBerryTabletPlatform.ID + "\n"));
		// CALLS and STATUSES are static and shared by all three contributed instances. They are
		// cleared before each step, so they record only that step.
		TestPlatformExtension.CALLS.clear();
		TestPlatformExtension.STATUSES.clear();
		// With no status set, each extension answers OK. All three are therefore called, in
		// contribution order: first, second, third.
		assertTrue(platform.onProjectCreation(project).isOK());
		assertEquals(Arrays.asList("first project", "second project", "third project"), TestPlatformExtension.CALLS);

		// Both second and third fail. The platform returns the second's status object itself and
		// never calls third, so the first failure stops the chain.
		IStatus failure = new Status(IStatus.ERROR, "test", "second fails");
		TestPlatformExtension.STATUSES.put("second", failure);
		TestPlatformExtension.STATUSES.put("third", new Status(IStatus.ERROR, "test", "third fails"));
		TestPlatformExtension.CALLS.clear();
		assertSame(failure, platform.onApplicationDescriptorCreation(project, null, Collections.emptyList(), null));
		assertEquals(Arrays.asList("first descriptor", "second descriptor"), TestPlatformExtension.CALLS);
		// Cleared again, so later projects created with this platform get OK from every extension.
		TestPlatformExtension.STATUSES.clear();
	}
}
