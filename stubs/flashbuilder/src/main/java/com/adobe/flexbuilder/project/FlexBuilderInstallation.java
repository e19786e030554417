/* Stand-in for Flash Builder (the host): where Flash Builder is installed. */
package com.adobe.flexbuilder.project;

import java.io.File;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

public class FlexBuilderInstallation {

	/** The setting (a system property) that names the Flex plug-in's folder. */
	public static final String FLEX_PLUGIN_PATH = "flashbuilder.flexPluginPath"; //$NON-NLS-1$

	/**
	 * Returns the folder of the Flex plug-in, by default plugins/com.adobe.flexbuilder.flex in the working folder.
	 */
	public static IPath getFlexPluginPath() {
		String defaultPath = new File(System.getProperty("user.dir"), "plugins/com.adobe.flexbuilder.flex").getAbsolutePath(); //$NON-NLS-1$ //$NON-NLS-2$
		return new Path(System.getProperty(FLEX_PLUGIN_PATH, defaultPath));
	}
}
