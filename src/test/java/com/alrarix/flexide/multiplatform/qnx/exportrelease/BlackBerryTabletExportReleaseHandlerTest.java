/*
 * Exercises the QNX platform's export release handler the way the IDE drives it. prepare creates a
 * fresh application project, stores extra packaging options in its QNX build target settings and
 * clears the target .bar path. doPackage then resolves the main application file, the output
 * folder and the launch descriptor, and calls init followed by doPackage on the handler found
 * through the platform manager. The tests inspect the produced .bar as a jar, through its entry
 * names and manifest main attributes, or they inspect the returned status. The project field
 * carries the project made by prepare into doPackage, so prepare must run first in each test.
 */
package com.alrarix.flexide.multiplatform.qnx.exportrelease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adobe.flexbuilder.project.LaunchMode;
import com.adobe.flexbuilder.project.actionscript.ActionScriptCore;
import com.adobe.flexbuilder.project.air.IAIRBasedProject;
import com.adobe.flexide.project.multiplatform.IMultiPlatformActionScriptProject;
import com.adobe.flexide.project.multiplatform.IMultiPlatformExportReleaseHandler;
import com.adobe.flexide.project.multiplatform.MultiPlatformManager;
import com.alrarix.flexide.multiplatform.qnx.BlackBerryTabletPlatform;
import com.alrarix.flexide.multiplatform.qnx.IBlackBerryTabletConstants;
import com.alrarix.flexide.multiplatform.qnx.PluginTestRunner;
import com.alrarix.flexide.multiplatform.qnx.launching.Messages;
import com.alrarix.tools.bbt.core.BlackBerryTabletCorePlugin;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarFile;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(PluginTestRunner.class)
public class BlackBerryTabletExportReleaseHandlerTest {

	/**
	 * Set by prepare and read by doPackage; each test replaces it with its own project.
	 */
	private IMultiPlatformActionScriptProject project;

	@Test
	public void packagesTheOutputFolderIntoAReleaseBar() throws Exception {
		// The extra option is expected to reach the packager and come back as the Build-Id
		// manifest attribute, 12 here.
		File bar = export("ReleaseApp", "-buildId 12");
		List<String> entries = entries(bar);
		assertTrue(entries.toString(), entries.containsAll(List.of("ReleaseApp-app.xml", "ReleaseApp.swf", "assets/icon.png")));
		// No entry may itself be a .bar archive, so no package is nested inside the release
		// package.
		assertTrue(entries.toString(), entries.stream().noneMatch(name -> name.endsWith(".bar")));
		try (JarFile jar = new JarFile(bar)) {
			Attributes manifest = jar.getManifest().getMainAttributes();
			assertEquals("release", manifest.getValue("Package-Type"));
			assertEquals("com.example.ReleaseApp", manifest.getValue("Package-Id"));
			assertEquals("12", manifest.getValue("Build-Id"));
		}
	}

	@Test
	public void signsTheReleaseBarInTheRIMAndTheDeveloperSteps() throws Exception {
		// A fresh PKCS12 keystore is generated with the JDK keytool. Deleting the old file first
		// keeps keytool from failing on an alias that already exists.
		File keystore = new File("target/developer.p12").getAbsoluteFile();
		keystore.delete();
		run("keytool", "-genkeypair", "-keystore", keystore.getPath(), "-storetype", "PKCS12", "-storepass", "secret", "-alias",
				"developer", "-dname", "CN=Developer", "-keyalg", "RSA", "-validity", "30");
		// The developer certificate path and password go into the core plugin preferences, where
		// the signing step is expected to look them up. The finally block removes them so later
		// tests package unsigned.
		IEclipsePreferences corePrefs = BlackBerryTabletCorePlugin.getDefault().getPreferenceStore();
		corePrefs.put("DEVELOPER_CERTIFICATE_PATH", keystore.getPath());
		corePrefs.put("DEVELOPER_CERTIFICATE_PASSWORD", "secret");
		try {
			File bar = prepare("SignedApp", "");
			// Signing is switched on only after prepare, because prepare replaces the project and
			// with it these settings.
			ActionScriptCore.getProject(project.getProject()).getProjectSettings().getBuildTargetSettings(BlackBerryTabletPlatform.ID)
					.setBooleanSetting(IBlackBerryTabletConstants.SETTINGS_SIGN_BAR_FILE, true);
			assertTrue(doPackage(bar).isOK());
			// One signature file is expected per signing step named in the test.
			assertTrue(entries(bar).containsAll(List.of("META-INF/RDK.SF", "META-INF/AUTHOR.SF")));
			// jarsigner prints this only when the signatures verify, and run also asserts a zero
			// exit code.
			assertTrue(run("jarsigner", "-verify", bar.getPath()).contains("jar verified"));
		} finally {
			corePrefs.remove("DEVELOPER_CERTIFICATE_PATH");
			corePrefs.remove("DEVELOPER_CERTIFICATE_PASSWORD");
		}
	}

	@Test
	public void reportsThePackagersWordsAndDoesNotDeploy() throws Exception {
		// The packager rejects -bogus, so packaging must fail with an error status. That status
		// starts with the PackagingFailed prefix and carries the packager's own output.
		File bar = prepare("FailingApp", "-bogus");
		IStatus status = doPackage(bar);
		assertEquals(IStatus.ERROR, status.getSeverity());
		assertTrue(status.getMessage(), status.getMessage().startsWith(Messages.format("BBTLaunchHandler.PackagingFailed", "")));
		assertTrue(status.getMessage(), status.getMessage().contains("unknown option -bogus"));
		// prepare deleted any earlier .bar, so a file here would mean a failed run left a partial
		// package behind.
		assertTrue(!bar.exists());

		// Deploying a release package is refused with the DeployIsNotSupported message.
		IStatus deploy = handler().doDeploy(project, new Path(bar.getPath()), bar.getPath(), null);
		assertEquals(IStatus.ERROR, deploy.getSeverity());
		assertEquals(Messages.getString("BlackBerryTabletExportReleaseHandler.DeployIsNotSupported"), deploy.getMessage());
	}

	private File export(String name, String extraPackagingOptions) throws Exception {
		File bar = prepare(name, extraPackagingOptions);
		IStatus status = doPackage(bar);
		assertTrue(status.getMessage(), status.isOK());
		return bar;
	}

	/**
	 * Makes the application project with the extra packaging options, and the place of its .bar.
	 */
	private File prepare(String name, String extraPackagingOptions) throws Exception {
		project = PluginTestRunner.createApplicationProject(name);
		project.getProjectSettings().getBuildTargetSettings(BlackBerryTabletPlatform.ID).setStringSetting(IBlackBerryTabletConstants.EXTRA_PACKAGING_OPTIONS,
				extraPackagingOptions);
		// The absolute path under target/exports gets its parent folders made and any .bar from an
		// earlier run deleted, so the existence checks only see this run's output.
		File bar = new File("target/exports/" + name + ".bar").getAbsoluteFile();
		bar.getParentFile().mkdirs();
		bar.delete();
		return bar;
	}

	/**
	 * Does what Flash Builder does on Export Release Build.
	 */
	private IStatus doPackage(File bar) throws Exception {
		// The main application path is resolved against the first source container, because the
		// launch descriptor is looked up relative to the source folder.
		IFile appFile = project.getSourceContainers()[0].getFile(project.getProjectSettings().getMainApplicationPath());
		IContainer output = project.getOutputContainer();
		// The RUN launch descriptor for that application in the output folder is what the handler
		// packages together with the output folder's contents.
		IFile appXml = ((IAIRBasedProject) project).getLaunchApplicationXml(LaunchMode.RUN, project.makeSourceRelativePath(appFile), output);
		IMultiPlatformExportReleaseHandler handler = handler();
		// init must come before doPackage; it gets an empty option map, so the handler works from
		// the project settings alone.
		handler.init(project, new java.util.HashMap<String, String>());
		return handler.doPackage(project, new Path(bar.getPath()), appFile, appXml, output.getLocation(), output, null);
	}

	/**
	 * The handler is looked up through the multi-platform manager by the QNX platform id, so the
	 * registered instance is the one tested.
	 */
	private static IMultiPlatformExportReleaseHandler handler() {
		return MultiPlatformManager.getManager().getPlatformByID(BlackBerryTabletPlatform.ID).getExportReleaseHandler();
	}

	private static List<String> entries(File bar) throws Exception {
		// The names are collected into a list before the jar is closed by try-with-resources.
		try (JarFile jar = new JarFile(bar)) {
			return Collections.list(jar.entries()).stream().map(entry -> entry.getName()).collect(java.util.stream.Collectors.toList());
		}
	}

	/**
	 * Runs a JDK tool, which must succeed, and returns what it printed.
	 */
	private static String run(String tool, String... arguments) throws Exception {
		List<String> command = new ArrayList<String>();
		// The tool is taken from the running JVM's java.home/bin, so keytool and jarsigner match
		// the JDK that runs the test.
		command.add(new File(System.getProperty("java.home"), "bin/" + tool).getPath());
		command.addAll(List.of(arguments));
		// Standard error is merged into standard output and read to the end before waitFor. This
		// way the tool cannot block on a full pipe, and its error text becomes the assertion
		// message on a non-zero exit.
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(output, 0, process.waitFor());
		return output;
	}
}
