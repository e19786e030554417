/*
 * Stand-in for Flash Builder (the host): a Flash Builder project. Its settings live in one file in the project,
 * .actionScriptProperties, which the stand-in keeps as Java properties:
 *   mainApplication   the application's source file, relative to the source folder
 *   sourceFolder      the source folder (default src), outputFolder the output folder (default bin-debug)
 *   platforms         the ids of the targeted platforms, separated by commas
 *   airSDKVersion     the AIR SDK version, flexSDK the Flex SDK's location (relative to the project or absolute)
 *   PLATFORM_ID.KEY   a build target setting of that platform
 * The file is read when the project is first asked for; changes to the settings stay in memory.
 */
package com.adobe.flexbuilder.project.actionscript;

import com.adobe.flexbuilder.project.IFlexSDK;
import com.adobe.flexbuilder.project.LaunchMode;
import com.adobe.flexbuilder.project.air.IAIRBasedProject;
import com.adobe.flexide.project.multiplatform.IMultiPlatformActionScriptProject;
import com.adobe.flexide.project.multiplatform.IMultiPlatformActionScriptProjectSettings;
import com.adobe.flexide.project.multiplatform.IMutableMultiPlatformBuildTargetSettings;
import com.adobe.flexide.project.multiplatform.IPlatform;
import com.adobe.flexide.project.multiplatform.MultiPlatformManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.osgi.framework.Version;

class ActionScriptProject implements IMultiPlatformActionScriptProject, IAIRBasedProject {

	static final String SETTINGS_FILE = ".actionScriptProperties"; //$NON-NLS-1$

	private final IProject project;
	private final Properties properties = new Properties();
	private final Settings settings = new Settings();

	ActionScriptProject(IProject project) throws IOException {
		this.project = project;
		try (InputStream input = new FileInputStream(project.getFile(SETTINGS_FILE).getLocation().toFile())) {
			properties.load(input);
		}
		// As Flash Builder does for a new project: a platform's build target settings start from its defaults.
		for (IPlatform platform : settings.getPlatforms()) {
			String prefix = platform.getPlatformId() + '.';
			if (properties.stringPropertyNames().stream().noneMatch(key -> key.startsWith(prefix))) {
				platform.initializeSettingsDefaults(settings.getBuildTargetSettings(platform.getPlatformId()));
			}
		}
	}

	public IProject getProject() {
		return project;
	}

	public IContainer[] getSourceContainers() {
		return new IContainer[] { getContainer(properties.getProperty("sourceFolder", "src")) }; //$NON-NLS-1$ //$NON-NLS-2$
	}

	public IContainer getOutputContainer() {
		return getContainer(properties.getProperty("outputFolder", "bin-debug")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	private IContainer getContainer(String path) {
		return path.isEmpty() ? project : project.getFolder(path);
	}

	public IPath makeSourceRelativePath(IFile file) {
		return file.getFullPath().makeRelativeTo(getSourceContainers()[0].getFullPath());
	}

	public IActionScriptProjectSettings getProjectSettings() {
		return settings;
	}

	public IMultiPlatformActionScriptProjectSettings getMultiPlatformProjectSettings() {
		return settings;
	}

	public Version getAirSDKVersion() {
		return Version.parseVersion(properties.getProperty("airSDKVersion")); //$NON-NLS-1$
	}

	/**
	 * Returns the files of the output folder, as it is on disk, less those whose extension the platform excludes.
	 */
	public IFile[] getFilesForPackaging(String platformId, IPath applicationPath, IContainer outputContainer) throws CoreException {
		outputContainer.refreshLocal(IResource.DEPTH_INFINITE, null);
		Set<String> excluded = MultiPlatformManager.getManager().getPlatformByID(platformId).getBuildAutoExcludeExtensions();
		List<IFile> files = new ArrayList<IFile>();
		outputContainer.accept(resource -> {
			if (resource.getType() == IResource.FILE && !excluded.contains(resource.getFileExtension())) {
				files.add((IFile) resource);
			}
			return true;
		});
		return files.toArray(new IFile[files.size()]);
	}

	public IFile getLaunchApplicationXml(LaunchMode launchMode, IPath applicationRelativePath, IContainer outputContainer) {
		IPath path = applicationRelativePath.removeFileExtension();
		return outputContainer.getFile(path.removeLastSegments(1).append(path.lastSegment() + "-app.xml")); //$NON-NLS-1$
	}

	private class Settings implements IMultiPlatformActionScriptProjectSettings {

		public IPlatform[] getPlatforms() {
			List<IPlatform> result = new ArrayList<IPlatform>();
			for (String id : properties.getProperty("platforms", "").split(",")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				IPlatform platform = id.isBlank() ? null : MultiPlatformManager.getManager().getPlatformByID(id.trim());
				if (platform != null) {
					result.add(platform);
				}
			}
			return result.toArray(new IPlatform[result.size()]);
		}

		public IMutableMultiPlatformBuildTargetSettings getBuildTargetSettings(final String platformId) {
			return new IMutableMultiPlatformBuildTargetSettings() {
				public String getStringSetting(String key) {
					return properties.getProperty(platformId + '.' + key);
				}

				public boolean getBooleanSetting(String key) {
					return Boolean.parseBoolean(getStringSetting(key));
				}

				public void setStringSetting(String key, String value) {
					properties.setProperty(platformId + '.' + key, value);
				}

				public void setBooleanSetting(String key, boolean value) {
					setStringSetting(key, String.valueOf(value));
				}
			};
		}

		public IPath getMainApplicationPath() {
			return new Path(properties.getProperty("mainApplication", "")); //$NON-NLS-1$ //$NON-NLS-2$
		}

		public IFlexSDK getFlexSDK() {
			return new IFlexSDK() {
				public IPath getLocation() {
					IPath location = new Path(properties.getProperty("flexSDK", "")); //$NON-NLS-1$ //$NON-NLS-2$
					return location.isAbsolute() ? location : project.getLocation().append(location);
				}
			};
		}
	}
}
