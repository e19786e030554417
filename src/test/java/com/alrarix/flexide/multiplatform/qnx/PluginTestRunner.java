package com.alrarix.flexide.multiplatform.qnx;

import com.adobe.flexbuilder.host.FlashBuilderHost;
import com.adobe.flexbuilder.project.actionscript.ActionScriptCore;
import com.adobe.flexide.project.multiplatform.IMultiPlatformActionScriptProject;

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
		// JUnit instantiates and runs the copy loaded by the plug-in bundle, not the class found
		// on the test class path.
		super(loadInPlugin(testClass));
	}

	private static Class<?> loadInPlugin(Class<?> testClass) throws InitializationError {
		try {
			FlashBuilderHost.start();
			// A failure to start the runtime or to load the class becomes an InitializationError,
			// which JUnit reports as a failed class.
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
			// An existing project is deleted with its content, so each test starts from an empty
			// project even when names repeat across runs.
			project.delete(true, true, null);
		}
		project.create(null);
		project.open(null);
		// The ActionScript project is read from this settings file, which is written exactly as
		// given.
		createFile(project, ".actionScriptProperties", settings); //$NON-NLS-1$
		return project;
	}

	/**
	 * Creates the QNX application project NAME (com.example.NAME) with the SDK stand-in; its output folder holds what
	 * the compiler leaves there, and a stale .bar.
	 */
	public static IMultiPlatformActionScriptProject createApplicationProject(String name) throws Exception {
		// For name Demo this makes src/Demo.as, plus bin-debug/Demo-app.xml with id
		// com.example.Demo, bin-debug/Demo.swf, bin-debug/assets/icon.png and bin-debug/stale.bar.
		TestSDK.writeInstallerConf("1.0.1", TestSDK.LOCATION); //$NON-NLS-1$
		TestSDK.useInstalledSDK();
		IProject project = createProject(name, "mainApplication=" + name + ".as\nsourceFolder=src\noutputFolder=bin-debug\nairSDKVersion=3.1\nplatforms=" //$NON-NLS-1$ //$NON-NLS-2$
				+ BlackBerryTabletPlatform.ID + "\n"); //$NON-NLS-1$
		createFile(project, "src/" + name + ".as", "package { public class " + name + " {} }\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		createFile(project, "bin-debug/" + name + "-app.xml", //$NON-NLS-1$ //$NON-NLS-2$
				"<application xmlns=\"http://ns.adobe.com/air/application/3.1\">\n  <id>com.example." + name + "</id>\n</application>\n"); //$NON-NLS-1$ //$NON-NLS-2$
		createFile(project, "bin-debug/" + name + ".swf", "compiled\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		createFile(project, "bin-debug/assets/icon.png", "icon\n"); //$NON-NLS-1$ //$NON-NLS-2$
		// The old .bar in the output folder lets exports check that a .bar is never packaged.
		createFile(project, "bin-debug/stale.bar", "old package\n"); //$NON-NLS-1$ //$NON-NLS-2$
		return (IMultiPlatformActionScriptProject) ActionScriptCore.getProject(project);
	}

	/**
	 * Creates a file of the project, and the folders it needs.
	 */
	public static IFile createFile(IProject project, String path, String content) throws CoreException {
		IFile file = project.getFile(path);
		createFolders(file.getParent());
		// create() fails when the file already exists, so each path can be written only once per
		// project.
		file.create(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)), true, null);
		return file;
	}

	/**
	 * Parents are created before children. The recursion stops at the project, which exists, so
	 * every missing container passed here is a folder.
	 */
	private static void createFolders(IContainer container) throws CoreException {
		if (!container.exists()) {
			createFolders(container.getParent());
			((IFolder) container).create(true, true, null);
		}
	}
}
