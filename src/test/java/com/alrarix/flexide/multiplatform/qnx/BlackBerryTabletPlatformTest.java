package com.alrarix.flexide.multiplatform.qnx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adobe.flexbuilder.project.actionscript.ActionScriptCore;
import com.adobe.flexide.project.multiplatform.IMutableMultiPlatformBuildTargetSettings;
import com.adobe.flexide.project.multiplatform.IPlatform;
import com.adobe.flexide.project.multiplatform.MultiPlatformManager;

import org.eclipse.core.resources.IProject;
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

		IProject project = PluginTestRunner.createProject("NewPlayBookApp", "platforms=" + BlackBerryTabletPlatform.ID + "\n");
		IMutableMultiPlatformBuildTargetSettings settings = ActionScriptCore.getProject(project).getProjectSettings()
				.getBuildTargetSettings(BlackBerryTabletPlatform.ID);
		assertEquals("false", settings.getStringSetting(IBlackBerryTabletConstants.SETTINGS_SIGN_BAR_FILE));
		assertEquals("", settings.getStringSetting(IBlackBerryTabletConstants.EXTRA_PACKAGING_OPTIONS));
	}
}
