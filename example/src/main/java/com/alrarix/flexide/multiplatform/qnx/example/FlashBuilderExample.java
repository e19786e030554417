/*
 * Example: plays Flash Builder's part with the plug-in. It starts the runtime, imports a Flash Builder project folder
 * into a fresh workspace, points the plug-in at the SDK stand-in (stubs/sdk), and does what Flash Builder does:
 *   export    Export Release Build: the platform's export handler packages the release .bar, which is listed
 *   run       Run on a device: with a target for the device at localhost (the device stand-in), the platform's
 *             launch handler validates, checks, packages, installs and launches; the process is then terminated
 *   debug     Debug on a device: the same with a debug package, launched when the debugger waits for the connection
 * What the device reports (its blackberry-deploy -listDeviceInfo answer) is printed after the launch and after the stop.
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
import com.adobe.flexide.launching.IFlexLaunchConfiguration;
import com.adobe.flexide.launching.multiplatform.MultiPlatformLaunchConfiguration;
import com.adobe.flexide.launching.multiplatform.launchhandlers.AbstractMultiPlatformLaunchHandler;
import com.alrarix.flexide.multiplatform.qnx.BBTAIRSDK;
import com.alrarix.flexide.multiplatform.qnx.BlackBerryTabletPlatform;
import com.alrarix.flexide.multiplatform.qnx.BlackBerryTabletPlatformManager;
import com.alrarix.flexide.multiplatform.qnx.BlackBerryTabletPlugin;
import com.alrarix.flexide.multiplatform.qnx.IBlackBerryTabletConstants;
import com.alrarix.flexide.multiplatform.qnx.launching.QnxMultiplatformLaunchConfiguration;
import com.alrarix.tools.bbt.core.deployment.BarDeployerTool;
import com.alrarix.tools.bbt.core.sdk.IBlackBerryTabletSDKDescriptor;
import com.alrarix.tools.bbt.core.targets.impl.IBaseTarget;
import com.alrarix.tools.bbt.core.targets.impl.IBaseTargetManager;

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
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.Launch;
import org.eclipse.debug.core.model.IProcess;

public class FlashBuilderExample {

	/**
	 * Starts the runtime, calls run() inside it and always stops the runtime again. The exit code
	 * is 2 for wrong usage, 1 when run() throws, and run()'s own result otherwise.
	 */
	public static void main(String[] args) throws Exception {
		if (args.length != 2) {
			System.err.println("usage: FlashBuilderExample PROJECT-FOLDER export|run|debug"); //$NON-NLS-1$
			System.exit(2);
		}
		// A workspace given with the setting is kept. Otherwise every invocation gets a new, empty
		// temporary folder, so no project from an earlier invocation is present.
		if (System.getProperty(FlashBuilderHost.WORKSPACE) == null) {
			System.setProperty(FlashBuilderHost.WORKSPACE, Files.createTempDirectory("flashbuilder-workspace").toString()); //$NON-NLS-1$
		}
		FlashBuilderHost.start();
		int exitCode = 1;
		try {
			// The class loaded by the bundle is a distinct class from this one, so run() has to be
			// reached on that copy by reflection rather than called directly.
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
		// The project takes the name of the folder's last segment.
		IProject project = importProject(new File(folder).getAbsoluteFile());
		System.out.println("Imported " + project.getName() + " into " + project.getLocation()); //$NON-NLS-1$ //$NON-NLS-2$
		BlackBerryTabletPlugin.getDefault().getPreferenceStore().putBoolean(IBlackBerryTabletConstants.USE_LATEST_INSTALLED_SDK, false);
		// This path is relative to the working directory, so the example has to be started from
		// the folder that holds stubs/sdk.
		BlackBerryTabletPlatformManager.getManager().setBlackBerryTabletSDKPath(new File("stubs/sdk").getAbsolutePath()); //$NON-NLS-1$
		// This assumes the imported settings make a multi-platform ActionScript project; any other
		// kind fails this cast.
		IMultiPlatformActionScriptProject asProject = (IMultiPlatformActionScriptProject) ActionScriptCore.getProject(project);
		if ("export".equals(action)) { //$NON-NLS-1$
			return export(asProject);
		}
		// run and debug are matched against LaunchMode identifiers, so any other identifier
		// LaunchMode defines is accepted as well.
		for (LaunchMode mode : LaunchMode.values()) {
			if (mode.getModeIdentifier().equals(action)) {
				return launch(asProject, mode);
			}
		}
		// Returns the same exit code as wrong usage.
		System.err.println("Unknown action " + action + ": export, run or debug"); //$NON-NLS-1$ //$NON-NLS-2$
		return 2;
	}

	/**
	 * Copies the folder into the workspace and opens it there as a project, as Flash Builder's import does.
	 */
	private static IProject importProject(File folder) throws Exception {
		// Only a handle is fetched here; nothing exists in the workspace yet.
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(folder.getName());
		// This is the project's default location under the workspace root, so create() below
		// adopts the copied files in place.
		Path target = project.getWorkspace().getRoot().getLocation().append(folder.getName()).toFile().toPath();
		// Files.walk yields each directory before its contents, so directories exist before files
		// are copied into them. The first entry is the folder itself, which creates the target.
		try (Stream<Path> files = Files.walk(folder.toPath())) {
			for (Path file : (Iterable<Path>) files::iterator) {
				Path copy = target.resolve(folder.toPath().relativize(file));
				// Existing directories are skipped, because copying onto a non-empty directory
				// would throw. Existing files are overwritten, so importing again refreshes them.
				if (!Files.isDirectory(copy)) {
					Files.copy(file, copy, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
		// Importing into the same workspace a second time reuses the existing project.
		if (!project.exists()) {
			project.create(null);
		}
		project.open(null);
		// The files were copied behind the workspace's back; without this refresh the workspace
		// would not see them.
		project.refreshLocal(IResource.DEPTH_INFINITE, null);
		return project;
	}

	/**
	 * Export Release Build: the platform's export handler packages the application into a .bar in the project.
	 */
	private static int export(IMultiPlatformActionScriptProject project) throws Exception {
		IPlatform platform = MultiPlatformManager.getManager().getPlatformByID(BlackBerryTabletPlatform.ID);
		// The main application is looked up in the first source container only.
		IFile appFile = project.getSourceContainers()[0].getFile(project.getProjectSettings().getMainApplicationPath());
		IContainer output = project.getOutputContainer();
		IFile appXml = ((IAIRBasedProject) project).getLaunchApplicationXml(LaunchMode.RUN, project.makeSourceRelativePath(appFile), output);
		// The .bar goes into the project folder, not the output folder. For example, project
		// /ws/MyApp with main application MyApp.as gives /ws/MyApp/MyApp.bar.
		IPath bar = project.getProject().getLocation().append(appFile.getFullPath().removeFileExtension().lastSegment()).addFileExtension(platform.getPackageExtension());

		IMultiPlatformExportReleaseHandler handler = platform.getExportReleaseHandler();
		// The handler needs init() with an options map before doPackage(); an empty map adds no
		// options.
		handler.init(project, new HashMap<String, String>());
		IStatus status = handler.doPackage(project, bar, appFile, appXml, output.getLocation(), output, new NullProgressMonitor());
		if (!status.isOK()) {
			System.err.println(status.getMessage());
			return 1;
		}
		System.out.println("Exported " + bar.toOSString()); //$NON-NLS-1$
		// Lists every entry of the package just written, one per line.
		try (ZipFile zip = new ZipFile(bar.toFile())) {
			for (String entry : Collections.list(zip.entries()).stream().map(e -> e.getName()).toList()) {
				System.out.println("  " + entry); //$NON-NLS-1$
			}
		}
		return 0;
	}

	/**
	 * Run or debug on the device at localhost, as Flash Builder launches with the platform's launch handler.
	 */
	private static int launch(IMultiPlatformActionScriptProject project, LaunchMode mode) throws Exception {
		// Each call registers another target for the local host.
		IBaseTarget target = IBaseTargetManager.INSTANCE.addTarget("PlayBook", "localhost", null, "example-playbook"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// newInstance with no container gives a configuration that is used only in memory; the
		// working copy is never saved.
		ILaunchConfigurationWorkingCopy configuration = DebugPlugin.getDefault().getLaunchManager()
				.getLaunchConfigurationType(QnxMultiplatformLaunchConfiguration.LAUNCH_CONFIGURATION_TYPE).newInstance(null, project.getProject().getName());
		configuration.setAttribute(MultiPlatformLaunchConfiguration.ATTR_PROJECT, project.getProject().getName());
		configuration.setAttribute(MultiPlatformLaunchConfiguration.ATTR_APPLICATION, project.getProjectSettings().getMainApplicationPath().toString());
		configuration.setAttribute(QnxMultiplatformLaunchConfiguration.ATTR_TARGET, target.getId());
		IFlexLaunchConfiguration launchConfiguration = new MultiPlatformLaunchConfiguration(configuration);
		AbstractMultiPlatformLaunchHandler handler = null;
		// When several contributions match the platform, the last one wins. With none, handler
		// stays null, so the platform needs one contributed launch handler.
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor("com.adobe.flexide.multiplatform.launchHandlers")) { //$NON-NLS-1$
			if (BlackBerryTabletPlatform.ID.equals(element.getAttribute("platformId"))) { //$NON-NLS-1$
				handler = (AbstractMultiPlatformLaunchHandler) element.createExecutableExtension("class"); //$NON-NLS-1$
			}
		}

		IStatus status = handler.validate(launchConfiguration);
		// preLaunchCheck runs only after validation has passed.
		if (!status.isOK() || !handler.preLaunchCheck(launchConfiguration, mode, new NullProgressMonitor())) {
			System.err.println("Cannot launch: " + status.getMessage()); //$NON-NLS-1$
			return 1;
		}
		// The launch collects the processes the handler starts, which are terminated below.
		ILaunch launch = new Launch(configuration, mode.getModeIdentifier(), null);
		handler.launch(launchConfiguration, mode, launch, new NullProgressMonitor());
		// In debug mode the package is launched only in this step, once the debugger waits for the
		// connection.
		if (mode == LaunchMode.DEBUG) {
			handler.debuggerWaitingForConnection(launchConfiguration, new NullProgressMonitor());
		}
		// This is the deployer of the SDK that the project resolves, the one set above.
		BarDeployerTool device = IBlackBerryTabletSDKDescriptor.IRegistry.INSTANCE.getSDK(BBTAIRSDK.KIND, project.getProject()).getBarDeployer();
		System.out.println("The device at " + target.getHostname() + " reports:"); //$NON-NLS-1$ //$NON-NLS-2$
		System.out.print(device.listDeviceInfo(target).getOutput());
		for (IProcess process : launch.getProcesses()) {
			System.out.println("Terminating " + process.getLabel()); //$NON-NLS-1$
			// The state is printed right after terminate() returns.
			process.terminate();
			System.out.println(process.isTerminated() ? "Stopped" : "Still running"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		// A second report, so the device's state after the stop can be compared with the first.
		System.out.println("The device at " + target.getHostname() + " reports:"); //$NON-NLS-1$ //$NON-NLS-2$
		System.out.print(device.listDeviceInfo(target).getOutput());
		return 0;
	}
}
