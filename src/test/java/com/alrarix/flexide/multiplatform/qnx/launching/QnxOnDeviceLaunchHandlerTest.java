/*
 * Drives the QNX on-device launch handler as the IDE does, against a fake device area rooted at
 * the folder named by the BLACKBERRY_DEVICES environment variable. Each test registers a target,
 * builds an unsaved launch configuration with configuration, and calls launch, which runs
 * preLaunchCheck and then launch on the handler created from the launchHandlers extension point.
 * The device side is observed through a per-host log file in that folder, one line per install,
 * launch, terminate or uninstall command, read by deviceLog. The packaged .bar is inspected
 * through manifest. startFromNewDevices empties the folder before each test so every log starts
 * empty.
 */
package com.alrarix.flexide.multiplatform.qnx.launching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.adobe.flexbuilder.project.LaunchMode;
import com.adobe.flexide.launching.IFlexLaunchConfiguration;
import com.adobe.flexide.launching.multiplatform.MultiPlatformLaunchConfiguration;
import com.alrarix.flexide.multiplatform.qnx.BlackBerryTabletPlatform;
import com.alrarix.flexide.multiplatform.qnx.PluginTestRunner;
import com.alrarix.flexide.multiplatform.qnx.TestSDK;
import com.alrarix.tools.bbt.core.BlackBerryTabletCorePlugin;
import com.alrarix.tools.bbt.core.targets.TargetUtil;
import com.alrarix.tools.bbt.core.targets.impl.IBaseTargetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.debug.core.DebugEvent;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.IDebugEventSetListener;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.Launch;
import org.eclipse.debug.core.model.IProcess;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(PluginTestRunner.class)
public class QnxOnDeviceLaunchHandlerTest {

	/**
	 * Read once when the class loads; if BLACKBERRY_DEVICES is unset, new File(null) throws a
	 * NullPointerException and the class fails to initialise.
	 */
	private static final File DEVICES = new File(System.getenv("BLACKBERRY_DEVICES"));

	@Before
	public void startFromNewDevices() throws Exception {
		if (DEVICES.exists()) {
			try (Stream<Path> files = Files.walk(DEVICES.toPath())) {
				// Paths are deleted in reverse order so every file and subfolder goes before the
				// folder holding it, since File.delete fails on a non-empty directory.
				files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
		}
	}

	@Test
	public void validateAsksForAnSDKThenForAKnownTarget() throws Exception {
		PluginTestRunner.createApplicationProject("ValidatedApp");
		IBaseTargetManager.INSTANCE.addTarget("PlayBook", "localhost", null, "validated-playbook");
		ILaunchConfigurationWorkingCopy configuration = configuration("ValidatedApp", "");
		IFlexLaunchConfiguration launchConfiguration = new MultiPlatformLaunchConfiguration(configuration);
		QnxOnDeviceLaunchHandler handler = launchHandler();

		// With no SDK configured, validation must ask for the SDK path before it looks at the
		// target. useInstalledSDK follows each writeInstallerConf so the new installer
		// configuration is picked up.
		TestSDK.writeInstallerConf(null, null);
		TestSDK.useInstalledSDK();
		assertEquals(Messages.getString("QnxOnDeviceLaunchHandler.SetSDKPath"), handler.validate(launchConfiguration).getMessage());
		TestSDK.writeInstallerConf("1.0.1", TestSDK.LOCATION);
		TestSDK.useInstalledSDK();
		// An empty target and an unknown target name both give NoTargetDeviceSpecified; only the
		// name of a registered target validates.
		assertEquals(Messages.getString("QnxOnDeviceLaunchHandler.NoTargetDeviceSpecified"), handler.validate(launchConfiguration).getMessage());
		configuration.setAttribute(QnxMultiplatformLaunchConfiguration.ATTR_TARGET, "unknown-target");
		assertEquals(Messages.getString("QnxOnDeviceLaunchHandler.NoTargetDeviceSpecified"), handler.validate(launchConfiguration).getMessage());
		configuration.setAttribute(QnxMultiplatformLaunchConfiguration.ATTR_TARGET, "validated-playbook");
		assertTrue(handler.validate(launchConfiguration).isOK());
	}

	@Test
	public void runInstallsAndLaunchesAndItsProcessTerminatesTheApplication() throws Exception {
		PluginTestRunner.createApplicationProject("RunApp");
		IBaseTargetManager.INSTANCE.addTarget("PlayBook", "run.localhost", null, "run-playbook");
		ILaunchConfigurationWorkingCopy configuration = configuration("RunApp", "run-playbook");
		ILaunch launch = launch(configuration, LaunchMode.RUN);
		// A run launch installs a development package for armle-v7 and then launches it by package
		// id.
		assertEquals(List.of("install com.example.RunApp development armle-v7", "launch com.example.RunApp"), deviceLog("run.localhost"));

		IProcess process = launch.getProcesses()[0];
		assertEquals(Messages.format("QNXDebugProcess.processName", "com.example.RunApp", "PlayBook", "run-playbook"), process.getLabel());
		// The pause checks that the process does not end by itself shortly after the launch.
		Thread.sleep(2000);
		assertFalse(process.isTerminated());
		// The latch counts down when a TERMINATE debug event arrives for this exact process. The
		// listener is added before terminate is called so the event cannot be missed, and it is
		// removed in finally.
		CountDownLatch terminated = new CountDownLatch(1);
		IDebugEventSetListener listener = events -> {
			for (DebugEvent event : events) {
				if (event.getSource() == process && event.getKind() == DebugEvent.TERMINATE) {
					terminated.countDown();
				}
			}
		};
		DebugPlugin.getDefault().addDebugEventListener(listener);
		try {
			process.terminate();
			assertTrue(process.isTerminated());
			assertTrue(terminated.await(10, TimeUnit.SECONDS));
		} finally {
			DebugPlugin.getDefault().removeDebugEventListener(listener);
		}
		// Terminating the IProcess must send a terminate command to the device.
		assertEquals("terminate com.example.RunApp", last(deviceLog("run.localhost")));

		// With clear application data on, a relaunch uninstalls first. The first launch logged
		// three lines at indices 0 to 2, so this run's four lines are entries 3 to 6.
		configuration.setAttribute(MultiPlatformLaunchConfiguration.ATTR_CLEAR_APPLICATION_DATA, true);
		launch(configuration, LaunchMode.RUN).getProcesses()[0].terminate();
		assertEquals(List.of("uninstall com.example.RunApp", "install com.example.RunApp development armle-v7", "launch com.example.RunApp",
				"terminate com.example.RunApp"), deviceLog("run.localhost").subList(3, 7));
	}

	@Test
	public void aSimulatorWithADebugTokenGetsAnX86PackageWithTheTokenAndTheCaptiveRuntime() throws Exception {
		PluginTestRunner.createApplicationProject("SimulatorApp");
		IBaseTargetManager.INSTANCE.addTarget("Simulator", "simulator.localhost", null, "simulator");
		// The simulator's device file is written by hand before the launch, so the fake device
		// reports the os and air versions given here.
		new File(DEVICES, "simulator.localhost").mkdirs();
		Files.writeString(new File(DEVICES, "simulator.localhost/device").toPath(), "pin=0x00000000\nos=2.0.0.7971\nair=3.1.0.1044\n");
		File token = new File("target/simulator-debugtoken.bar").getAbsoluteFile();
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		// The token is an otherwise empty jar whose manifest carries only the version and the
		// Debug-Token-Device-Id attribute.
		manifest.getMainAttributes().putValue("Debug-Token-Device-Id", "0x2FF1D8E1,0x00000000");
		new JarOutputStream(new FileOutputStream(token), manifest).close();
		// The token path is set in the core preferences for this launch only and removed in
		// finally.
		BlackBerryTabletCorePlugin.getDefault().getPreferenceStore().put(TargetUtil.DEBUG_TOKEN_PATH, token.getPath());
		try {
			ILaunchConfigurationWorkingCopy configuration = configuration("SimulatorApp", "simulator");
			configuration.setAttribute(QnxMultiplatformLaunchConfiguration.ATTR_USE_CAPTIVE_RUNTIME, true);
			launch(configuration, LaunchMode.RUN).getProcesses()[0].terminate();
		} finally {
			BlackBerryTabletCorePlugin.getDefault().getPreferenceStore().remove(TargetUtil.DEBUG_TOKEN_PATH);
		}
		// A simulator target gets an x86 package, where the PlayBook targets above get armle-v7.
		assertEquals("install com.example.SimulatorApp development x86", deviceLog("simulator.localhost").get(0));
		Attributes bar = manifest("SimulatorApp");
		// The packaged manifest must carry the captive runtime flag and the token's file name.
		assertEquals("true", bar.getValue("Captive-Runtime"));
		assertEquals(token.getName(), bar.getValue("Debug-Token"));
	}

	@Test
	public void debugInstallsADebugPackageAndLaunchesItWithTheTargetsDebugHost() throws Exception {
		PluginTestRunner.createApplicationProject("DebugApp");
		IBaseTargetManager.INSTANCE.addTarget("PlayBook", "localhost", "debugger.localhost", "debug-playbook");
		ILaunchConfigurationWorkingCopy configuration = configuration("DebugApp", "debug-playbook");
		IFlexLaunchConfiguration launchConfiguration = new MultiPlatformLaunchConfiguration(configuration);
		QnxOnDeviceLaunchHandler handler = launchHandler();
		// This overload is used so the same handler instance receives the later
		// debuggerWaitingForConnection calls.
		ILaunch launch = launch(handler, configuration, LaunchMode.DEBUG);
		assertEquals("install com.example.DebugApp debug armle-v7", last(deviceLog("localhost")));
		// In debug mode the package is installed but not launched, and no process exists yet. The
		// Debug-Host in the package is this machine's address.
		assertEquals(0, launch.getProcesses().length);
		assertEquals(java.net.InetAddress.getLocalHost().getHostAddress(), manifest("DebugApp").getValue("Debug-Host"));

		handler.debuggerWaitingForConnection(launchConfiguration, null);
		// Once the debugger waits, the app is launched with the target's own debug host,
		// debugger.localhost here, and one process is added to the launch.
		assertEquals("launch com.example.DebugApp debug-host debugger.localhost", last(deviceLog("localhost")));
		assertEquals(1, launch.getProcesses().length);

		// The same name is registered again with no debug host. The launch then uses the address
		// the detector finds for the device host, and passes no debug-host argument when detection
		// gives null.
		IBaseTargetManager.INSTANCE.addTarget("PlayBook", "localhost", null, "debug-playbook");
		String detected = new BBTLaunchHandler.FlashBuilderDebugHostIPDetector().detect("localhost");
		handler.debuggerWaitingForConnection(launchConfiguration, null);
		assertEquals("launch com.example.DebugApp" + (detected == null ? "" : " debug-host " + detected), last(deviceLog("localhost")));
		launch.getProcesses()[0].terminate();
	}

	@Test
	public void launchingManuallyInDebugModeDeploysNothing() throws Exception {
		PluginTestRunner.createApplicationProject("ManualApp");
		IBaseTargetManager.INSTANCE.addTarget("PlayBook", "manual.localhost", null, "manual-playbook");
		ILaunchConfigurationWorkingCopy configuration = configuration("ManualApp", "manual-playbook");
		// With the manual-launch deploy command, a debug launch creates no process and never
		// contacts the device, so no device folder is made.
		configuration.setAttribute(QnxMultiplatformLaunchConfiguration.ATTR_DEPLOY_COMMAND, QnxMultiplatformLaunchConfiguration.ATTRVALUE_DEPLOY_COMMAND_MANUAL_LAUNCH);
		ILaunch launch = launch(configuration, LaunchMode.DEBUG);
		assertEquals(0, launch.getProcesses().length);
		assertFalse(new File(DEVICES, "manual.localhost").exists());
	}

	@Test
	public void anUnreachableDeviceFailsWithTheToolsMessage() throws Exception {
		PluginTestRunner.createApplicationProject("OfflineApp");
		// Host names under .invalid never resolve, so the launch must fail with a CoreException
		// that carries the tool's message.
		IBaseTargetManager.INSTANCE.addTarget("PlayBook", "offline.invalid", null, "offline-playbook");
		try {
			launch(configuration("OfflineApp", "offline-playbook"), LaunchMode.RUN);
			fail("launched on an unreachable device");
		} catch (CoreException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("cannot connect to device offline.invalid"));
		}
	}

	/**
	 * Does what Flash Builder does to launch: preLaunchCheck, then launch.
	 */
	private static ILaunch launch(ILaunchConfigurationWorkingCopy configuration, LaunchMode mode) throws Exception {
		return launch(launchHandler(), configuration, mode);
	}

	/**
	 * The working copy is wrapped without saving it. preLaunchCheck must return true before launch
	 * is called, and the Launch object collects any processes the handler adds.
	 */
	private static ILaunch launch(QnxOnDeviceLaunchHandler handler, ILaunchConfigurationWorkingCopy configuration, LaunchMode mode) throws Exception {
		IFlexLaunchConfiguration launchConfiguration = new MultiPlatformLaunchConfiguration(configuration);
		ILaunch launch = new Launch(configuration, mode.getModeIdentifier(), null);
		assertTrue(handler.preLaunchCheck(launchConfiguration, mode, null));
		handler.launch(launchConfiguration, mode, launch, null);
		return launch;
	}

	/**
	 * The handler of the QNX platform, as Flash Builder finds it.
	 */
	private static QnxOnDeviceLaunchHandler launchHandler() throws CoreException {
		// The first launchHandlers contribution whose platformId is the QNX platform id is
		// instantiated from its class attribute, so the extension registration is tested as well.
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor("com.adobe.flexide.multiplatform.launchHandlers")) {
			if (BlackBerryTabletPlatform.ID.equals(element.getAttribute("platformId"))) {
				return (QnxOnDeviceLaunchHandler) element.createExecutableExtension("class");
			}
		}
		throw new AssertionError("no launch handler for the QNX platform");
	}

	private static ILaunchConfigurationWorkingCopy configuration(String project, String target) throws CoreException {
		// The working copy is never saved; tests change its attributes between launches.
		ILaunchConfigurationWorkingCopy configuration = DebugPlugin.getDefault().getLaunchManager()
				.getLaunchConfigurationType(QnxMultiplatformLaunchConfiguration.LAUNCH_CONFIGURATION_TYPE).newInstance(null, project);
		configuration.setAttribute(MultiPlatformLaunchConfiguration.ATTR_PROJECT, project);
		configuration.setAttribute(MultiPlatformLaunchConfiguration.ATTR_APPLICATION, project + ".as");
		configuration.setAttribute(QnxMultiplatformLaunchConfiguration.ATTR_TARGET, target);
		return configuration;
	}

	private static List<String> deviceLog(String host) throws Exception {
		File log = new File(DEVICES, host + "/log");
		// A host that was never contacted has no log file and gives an empty list rather than an
		// error.
		return log.exists() ? Files.readAllLines(log.toPath(), StandardCharsets.UTF_8) : Collections.<String> emptyList();
	}

	private static String last(List<String> lines) {
		// Throws on an empty list, so it is only called after a command was logged.
		return lines.get(lines.size() - 1);
	}

	private static Attributes manifest(String project) throws Exception {
		// Reads the .bar that a launch leaves in the project's bin-debug folder under the test
		// workspace. The jar is closed before the attributes are returned.
		try (JarFile bar = new JarFile("target/workspace/" + project + "/bin-debug/" + project + ".bar")) {
			return bar.getManifest().getMainAttributes();
		}
	}
}
