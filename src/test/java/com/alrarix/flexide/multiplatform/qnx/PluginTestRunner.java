package com.alrarix.flexide.multiplatform.qnx;

import com.adobe.flexbuilder.host.FlashBuilderHost;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.junit.runners.BlockJUnit4ClassRunner;
import org.junit.runners.model.InitializationError;

/**
 * Starts the runtime once per JVM, as Flash Builder does, and runs the test class as loaded by the plug-in
 * bundle (the tests are its fragment).
 */
public class PluginTestRunner extends BlockJUnit4ClassRunner {

	public PluginTestRunner(Class<?> testClass) throws InitializationError {
		super(loadInPlugin(testClass));
	}

	private static Class<?> loadInPlugin(Class<?> testClass) throws InitializationError {
		try {
			FlashBuilderHost.start();
			return FlashBuilderHost.getBundle(BlackBerryTabletPlugin.PLUGIN_ID).loadClass(testClass.getName());
		} catch (Exception e) {
			throw new InitializationError(e);
		}
	}

	/**
	 * Creates a new, open workspace project holding the given Flash Builder settings (.actionScriptProperties).
	 */
	public static IProject createProject(String name, String settings) throws CoreException {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		if (project.exists()) {
			project.delete(true, true, null);
		}
		project.create(null);
		project.open(null);
		createFile(project, ".actionScriptProperties", settings); //$NON-NLS-1$
		return project;
	}

	/**
	 * Creates a file of the project, and the folders it needs.
	 */
	public static IFile createFile(IProject project, String path, String content) throws CoreException {
		IFile file = project.getFile(path);
		createFolders(file.getParent());
		file.create(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)), true, null);
		return file;
	}

	private static void createFolders(IContainer container) throws CoreException {
		if (!container.exists()) {
			createFolders(container.getParent());
			((IFolder) container).create(true, true, null);
		}
	}
}
