/*
 * Example: plays Flash Builder's part with the plug-in. It starts the runtime, imports a Flash Builder project folder
 * into a fresh workspace, points the plug-in at the SDK stand-in (stubs/sdk), and does what Flash Builder does:
 *   export    Export Release Build: the platform's export handler packages the release .bar, which is listed
 * Arguments: PROJECT-FOLDER ACTION. The workspace is the flashbuilder.workspace setting, else a fresh temporary folder.
 */
package com.alrarix.flexide.multiplatform.qnx.example;

import com.adobe.flexbuilder.host.FlashBuilderHost;
import com.adobe.flexbuilder.project.LaunchMode;
import com.adobe.flexbuilder.project.actionscript.ActionScriptCore;
import com.adobe.flexbuilder.project.air.IAIRBasedProject;
import com.adobe.flexide.project.multiplatform.IMultiPlatformActionScriptProject;
import com.adobe.flexide.project.multiplatform.IMultiPlatformExportReleaseHandler;
import com.adobe.flexide.project.multiplatform.IPlatform;
import com.adobe.flexide.project.multiplatform.MultiPlatformManager;
import com.alrarix.flexide.multiplatform.qnx.BlackBerryTabletPlatform;
import com.alrarix.flexide.multiplatform.qnx.BlackBerryTabletPlatformManager;
import com.alrarix.flexide.multiplatform.qnx.BlackBerryTabletPlugin;
import com.alrarix.flexide.multiplatform.qnx.IBlackBerryTabletConstants;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.HashMap;
import java.util.stream.Stream;
import java.util.zip.ZipFile;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;

public class FlashBuilderExample {

	public static void main(String[] args) throws Exception {
		if (args.length != 2) {
			System.err.println("usage: FlashBuilderExample PROJECT-FOLDER export"); //$NON-NLS-1$
			System.exit(2);
		}
		if (System.getProperty(FlashBuilderHost.WORKSPACE) == null) {
			System.setProperty(FlashBuilderHost.WORKSPACE, Files.createTempDirectory("flashbuilder-workspace").toString()); //$NON-NLS-1$
		}
		FlashBuilderHost.start();
		int exitCode = 1;
		try {
			Class<?> example = FlashBuilderHost.getBundle("com.alrarix.flexide.multiplatform.qnx.example").loadClass(FlashBuilderExample.class.getName()); //$NON-NLS-1$
			exitCode = (Integer) example.getMethod("run", String.class, String.class).invoke(null, args[0], args[1]); //$NON-NLS-1$
		} catch (InvocationTargetException e) {
			System.err.println("Failed: " + e.getCause()); //$NON-NLS-1$
		} finally {
			FlashBuilderHost.stop();
		}
		System.exit(exitCode);
	}

	/**
	 * Runs inside the runtime, as loaded by the example's bundle.
	 */
	public static int run(String folder, String action) throws Exception {
		IProject project = importProject(new File(folder).getAbsoluteFile());
		System.out.println("Imported " + project.getName() + " into " + project.getLocation()); //$NON-NLS-1$ //$NON-NLS-2$
		BlackBerryTabletPlugin.getDefault().getPreferenceStore().putBoolean(IBlackBerryTabletConstants.USE_LATEST_INSTALLED_SDK, false);
		BlackBerryTabletPlatformManager.getManager().setBlackBerryTabletSDKPath(new File("stubs/sdk").getAbsolutePath()); //$NON-NLS-1$
		IMultiPlatformActionScriptProject asProject = (IMultiPlatformActionScriptProject) ActionScriptCore.getProject(project);
		if ("export".equals(action)) { //$NON-NLS-1$
			return export(asProject);
		}
		System.err.println("Unknown action " + action + ": export"); //$NON-NLS-1$ //$NON-NLS-2$
		return 2;
	}

	/**
	 * Copies the folder into the workspace and opens it there as a project, as Flash Builder's import does.
	 */
	private static IProject importProject(File folder) throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(folder.getName());
		Path target = project.getWorkspace().getRoot().getLocation().append(folder.getName()).toFile().toPath();
		try (Stream<Path> files = Files.walk(folder.toPath())) {
			for (Path file : (Iterable<Path>) files::iterator) {
				Files.copy(file, target.resolve(folder.toPath().relativize(file)), StandardCopyOption.REPLACE_EXISTING);
			}
		}
		if (!project.exists()) {
			project.create(null);
		}
		project.open(null);
		project.refreshLocal(IResource.DEPTH_INFINITE, null);
		return project;
	}

	/**
	 * Export Release Build: the platform's export handler packages the application into a .bar in the project.
	 */
	private static int export(IMultiPlatformActionScriptProject project) throws Exception {
		IPlatform platform = MultiPlatformManager.getManager().getPlatformByID(BlackBerryTabletPlatform.ID);
		IFile appFile = project.getSourceContainers()[0].getFile(project.getProjectSettings().getMainApplicationPath());
		IContainer output = project.getOutputContainer();
		IFile appXml = ((IAIRBasedProject) project).getLaunchApplicationXml(LaunchMode.RUN, project.makeSourceRelativePath(appFile), output);
		IPath bar = project.getProject().getLocation().append(appFile.getFullPath().removeFileExtension().lastSegment()).addFileExtension(platform.getPackageExtension());

		IMultiPlatformExportReleaseHandler handler = platform.getExportReleaseHandler();
		handler.init(project, new HashMap<String, String>());
		IStatus status = handler.doPackage(project, bar, appFile, appXml, output.getLocation(), output, new NullProgressMonitor());
		if (!status.isOK()) {
			System.err.println(status.getMessage());
			return 1;
		}
		System.out.println("Exported " + bar.toOSString()); //$NON-NLS-1$
		try (ZipFile zip = new ZipFile(bar.toFile())) {
			for (String entry : Collections.list(zip.entries()).stream().map(e -> e.getName()).toList()) {
				System.out.println("  " + entry); //$NON-NLS-1$
			}
		}
		return 0;
	}
}
