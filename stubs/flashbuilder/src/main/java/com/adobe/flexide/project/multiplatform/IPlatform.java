/* Stand-in for Flash Builder (the host): a target platform of multi-platform AIR projects. */
package com.adobe.flexide.project.multiplatform;

import com.adobe.flexbuilder.project.IClassPathEntry;
import com.adobe.flexbuilder.project.actionscript.IActionScriptProjectSettings;
import com.adobe.flexbuilder.project.air.IApplicationXMLModelWriter;

import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IStatus;

public interface IPlatform {

	Set<String> getBuildAutoExcludeExtensions();

	int getDeviceChromeHeightDelta();

	int getDeviceChromeWidthDelta();

	int getDeviceChromeHeightDeltaLandscape();

	int getDeviceChromeWidthDeltaLandscape();

	String getName();

	String getPlatformId();

	String getShortName();

	void initializeSettingsDefaults(IMutableMultiPlatformBuildTargetSettings settings);

	void onProjectLoaded(IMutableMultiPlatformBuildTargetSettings settings);

	IMultiPlatformExportReleaseHandler getExportReleaseHandler();

	String getPackageExtension();

	IStatus validateProjectSettings(IMultiPlatformActionScriptProjectSettings settings);

	boolean validateFileName(String name);

	List<IClassPathEntry> getPlatformSpecificLibraryPath(IActionScriptProjectSettings settings);

	boolean hasPlatformSpecificLibraries();

	IStatus onApplicationDescriptorCreation(IMultiPlatformActionScriptProject project, IApplicationXMLModelWriter appXmlModelWriter,
			List<IPlatformPermissions> permissions, Object additionalData);

	IStatus onProjectCreation(IMultiPlatformActionScriptProject project);

	Object getDefaultAdditionalSettingsData();

	String getURLForOnlineHelp(IMultiPlatformActionScriptProject project, String topic);

	String getNativeExtensionPlatformName();

	boolean doesSupportMultiplePlatformNames();

	String[] getMultipleNativeExtensionPlatformNames();
}
