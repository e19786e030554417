/*
 * Describes the tablet target platform to the multi-platform project framework: fixed answers for
 * packaging, chrome size, naming and native-extension names, plus default build settings and the
 * SDK library path. At construction it reads the plugin's platformExtensions extension point into
 * a list. The project-creation and descriptor-creation hooks pass each call on to those
 * contributed extensions in the order they were read, and return the first non-OK status.
 */
package com.alrarix.flexide.multiplatform.qnx;

import com.adobe.flexbuilder.project.ClassPathEntryFactory;
import com.adobe.flexbuilder.project.IClassPathEntry;
import com.adobe.flexbuilder.project.actionscript.IActionScriptProjectSettings;
import com.adobe.flexbuilder.project.air.IApplicationXMLModelWriter;
import com.adobe.flexide.project.multiplatform.AbstractPlatform;
import com.adobe.flexide.project.multiplatform.IMultiPlatformActionScriptProject;
import com.adobe.flexide.project.multiplatform.IMultiPlatformActionScriptProjectSettings;
import com.adobe.flexide.project.multiplatform.IMultiPlatformExportReleaseHandler;
import com.adobe.flexide.project.multiplatform.IMutableMultiPlatformBuildTargetSettings;
import com.adobe.flexide.project.multiplatform.IPlatformPermissions;
import com.alrarix.flexide.multiplatform.qnx.exportrelease.BlackBerryTabletExportReleaseHandler;
import com.alrarix.tools.bbt.core.utils.RegistryReader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class BlackBerryTabletPlatform extends AbstractPlatform {

	public static final String					ID							= "com.alrarix.flexide.multiplatform.qnx.platform";									//$NON-NLS-1$
	/**
	 * Filled by the constructor's readRegistry call and read by both creation hooks.
	 */
	private PlatformExtensions					platformExtensions			= new PlatformExtensions();

	public static final String					NATIVE_EXTENSION_ID_ARM		= "QNX-ARM";																		//$NON-NLS-1$
	public static final String					NATIVE_EXTENSION_ID_X86		= "QNX-x86";																		//$NON-NLS-1$

	/**
	 * ARM comes first, which matches the single name given by getNativeExtensionPlatformName.
	 */
	private static final String[]				NATIVE_EXTENSION_IDS		= new String[] { NATIVE_EXTENSION_ID_ARM, NATIVE_EXTENSION_ID_X86 };

	
	public BlackBerryTabletPlatform() {
		platformExtensions.readRegistry();
	}

	// TODO What about when native extensions are supported?
	@Override
	public Set<String> getBuildAutoExcludeExtensions() {
		// Each call builds a new set holding only the package extension, so the platform's own
		// packaging output is the one excluded, and callers may change the set without side
		// effects.
		Set<String> excludeExtensions = new HashSet<String>(1);
		excludeExtensions.add(IBlackBerryTabletConstants.APPLICATION_FILE_EXTENSION);
		return excludeExtensions;
	}

	/**
	 * All four chrome deltas are zero, so nothing is subtracted from height or width for device
	 * chrome in either orientation.
	 */
	@Override
	public int getDeviceChromeHeightDelta() {
		// no chrome
		return 0;
	}

	@Override
	public int getDeviceChromeWidthDelta() {
		// no chrome
		return 0;
	}

	@Override
	public String getName() {
		return Messages.getString("BlackBerryTabletPlatform.Name"); //$NON-NLS-1$
	}


	@Override
	public String getPlatformId() {
		return ID;
	}

	@Override
	public String getShortName() {
		return "qnx"; //$NON-NLS-1$
	}

	@Override
	public void initializeSettingsDefaults(IMutableMultiPlatformBuildTargetSettings settings) {
		// New build targets start with signing turned off and with empty extra packaging options.
		settings.setBooleanSetting(IBlackBerryTabletConstants.SETTINGS_SIGN_BAR_FILE, false);
		settings.setStringSetting(IBlackBerryTabletConstants.EXTRA_PACKAGING_OPTIONS, IBlackBerryTabletConstants.EXTRA_PACKAGING_OPTIONS_DEFAULT);
	}
	
	@Override
	public void onProjectLoaded(IMutableMultiPlatformBuildTargetSettings settings) 
	{
      
	}


	@Override
	public IMultiPlatformExportReleaseHandler getExportReleaseHandler() {
		return new BlackBerryTabletExportReleaseHandler();
	}
	            
 
	@Override
	public String getPackageExtension() {
		return IBlackBerryTabletConstants.APPLICATION_FILE_EXTENSION;
	}

	@Override
	public IStatus validateProjectSettings(IMultiPlatformActionScriptProjectSettings settings) {
		// BBT - Nothing to validate yet
		return Status.OK_STATUS;
	}

	@Override
	public boolean validateFileName(String name) {
		// BBT - every name is accepted
		return true;
	}

	@Override
	public int getDeviceChromeHeightDeltaLandscape() {
		// no chrome
		return 0;
	}

	@Override
	public int getDeviceChromeWidthDeltaLandscape() {
		// no chrome
		return 0;
	}

	@Override
	public List<IClassPathEntry> getPlatformSpecificLibraryPath(IActionScriptProjectSettings settings) {
		// Three entries, each rooted at the SDK path variable so that they resolve against
		// whichever SDK the variable points to: the qnx-air library file first, then the
		// qnx-screen and blackberry library folders. Only the first entry gets an explicit link
		// type.
		List<IClassPathEntry> results = new ArrayList<IClassPathEntry>(3);
		IClassPathEntry qnx_air_swc = ClassPathEntryFactory.newEntry(3,"${" + IBlackBerryTabletConstants.SDK_PATH_VAR + "}/frameworks/libs/air/qnx-air.swc", settings); //$NON-NLS-1$ --> Refers to the value of the PathVariable defined in the eclipse preferences
		qnx_air_swc.setLinkType(2);
		results.add(qnx_air_swc);
		results.add(ClassPathEntryFactory.newEntry("${" + IBlackBerryTabletConstants.SDK_PATH_VAR + "}/frameworks/libs/qnx-screen", settings)); //$NON-NLS-1$ //$NON-NLS-2$
		results.add(ClassPathEntryFactory.newEntry("${" + IBlackBerryTabletConstants.SDK_PATH_VAR + "}/frameworks/libs/blackberry", settings)); //$NON-NLS-1$ //$NON-NLS-2$
		return results;
	}

	@Override
	public boolean hasPlatformSpecificLibraries() {
		return true;
	}

	@Override
	public IStatus onApplicationDescriptorCreation(IMultiPlatformActionScriptProject project, IApplicationXMLModelWriter appXmlModelWriter,
			List<IPlatformPermissions> permissions,Object additionalData) 
	{

		// Extensions run in the order the registry reader added them. The first non-OK status is
		// returned at once and later extensions are not called. With no extensions the result is
		// OK.
		for( IPlatformExtension ext : platformExtensions.getExtensions() )
		{
			IStatus status = ext.onApplicationDescriptorCreation(project, appXmlModelWriter, permissions, additionalData);
			if( !status.isOK() )
				return status;
		}

		return Status.OK_STATUS;
	}

	@Override
	public IStatus onProjectCreation(IMultiPlatformActionScriptProject project) {
		// Uses the same stop-at-first-failure rule as descriptor creation, applied at project
		// creation.
		for( IPlatformExtension ext : platformExtensions.getExtensions() )
		{
			IStatus status = ext.onProjectCreation(project);
			if( !status.isOK() )
				return status;
		}

		return Status.OK_STATUS;
	}

	@Override
	public Object getDefaultAdditionalSettingsData() {
		return null;
	}

	@Override
	public String getURLForOnlineHelp(IMultiPlatformActionScriptProject project, String topic) {
		// The same help address is returned for every project and topic.
		return "http://docs.blackberry.com/en/developers/deliverables/23959/"; //$NON-NLS-1$
	}

	@Override
	public String getNativeExtensionPlatformName() {
		// ARM is the single default name. getMultipleNativeExtensionPlatformNames adds x86 for
		// callers that check doesSupportMultiplePlatformNames.
		return NATIVE_EXTENSION_ID_ARM;
	}

	@Override
	public boolean doesSupportMultiplePlatformNames() {		
		return true;
	}
	
	@Override
	public String[] getMultipleNativeExtensionPlatformNames() {
		return NATIVE_EXTENSION_IDS;
	}

	/**
	 * Reads this plugin's platformExtensions point through RegistryReader. doAdd decides which
	 * configuration elements become extensions.
	 */
	private static class PlatformExtensions extends RegistryReader {

		private static final String EXT_PT = "platformExtensions";
		private static final String E_PLATFORM_EXTENSION = "platformExtension";
		private static final String A_CLASS = "class";
		private List<IPlatformExtension> extensions = new ArrayList<IPlatformExtension>();

		public PlatformExtensions() {
			super(BlackBerryTabletPlugin.PLUGIN_ID, EXT_PT);
		}

		@Override
		protected boolean doAdd(IConfigurationElement config, String extensionID,
				String extensionName) {

			// Only elements named platformExtension are accepted. Their class attribute is created
			// as an IPlatformExtension and appended, and true marks the element as handled.
			// Elements with any other name are refused with false.
			if (E_PLATFORM_EXTENSION.equals(config.getName())) {
				extensions.add(createExtension(config, A_CLASS,
						IPlatformExtension.class));
				return true;
			}
			return false;
		}

		public List<IPlatformExtension> getExtensions() {
			// Returns the live list, so the hooks see exactly what doAdd collected.
			return extensions;
		}

	}
}
