/*
 * Stand-in for Flash Builder (the host): starts the Eclipse runtime that Flash Builder is, in this process.
 * Every jar or folder of java.class.path whose manifest names a Bundle-SymbolicName is installed as a bundle
 * (org.eclipse.osgi, the framework itself, aside); Felix SCR is started first, then the rest by their activation policy.
 * Settings (system properties): flashbuilder.workspace, the workspace (default ~/flashbuilder-workspace);
 * flashbuilder.configuration, the configuration area (default a fresh temporary folder).
 */
package com.adobe.flexbuilder.host;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.Constants;

public final class FlashBuilderHost {

	public static final String WORKSPACE = "flashbuilder.workspace"; //$NON-NLS-1$
	public static final String CONFIGURATION = "flashbuilder.configuration"; //$NON-NLS-1$

	private static BundleContext context;

	private FlashBuilderHost() {
	}

	/**
	 * Starts the runtime once per process and returns its system bundle's context.
	 */
	public static synchronized BundleContext start() throws IOException, BundleException {
		if (context != null) {
			return context;
		}
		String workspace = System.getProperty(WORKSPACE, new File(System.getProperty("user.home"), "flashbuilder-workspace").getPath()); //$NON-NLS-1$ //$NON-NLS-2$
		String configuration = System.getProperty(CONFIGURATION);
		File configurationArea = configuration == null ? Files.createTempDirectory("flashbuilder-configuration").toFile() : new File(configuration); //$NON-NLS-1$
		System.setProperty("osgi.instance.area", new File(workspace).getAbsoluteFile().toURI().toString()); //$NON-NLS-1$
		System.setProperty("osgi.configuration.area", configurationArea.getAbsoluteFile().toURI().toString()); //$NON-NLS-1$
		System.setProperty("osgi.clean", "true"); //$NON-NLS-1$ //$NON-NLS-2$
		System.setProperty("osgi.compatibility.bootdelegation", "false"); //$NON-NLS-1$ //$NON-NLS-2$
		System.setProperty("eclipse.ignoreApp", "true"); //$NON-NLS-1$ //$NON-NLS-2$
		System.setProperty("osgi.noShutdown", "true"); //$NON-NLS-1$ //$NON-NLS-2$
		try {
			context = EclipseStarter.startup(new String[0], null);
		} catch (Exception e) {
			throw new BundleException("Equinox did not start", e); //$NON-NLS-1$
		}

		List<Bundle> bundles = new ArrayList<Bundle>();
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) { //$NON-NLS-1$
			File file = new File(entry).getAbsoluteFile();
			Manifest manifest = readManifest(file);
			String name = manifest == null ? null : manifest.getMainAttributes().getValue(Constants.BUNDLE_SYMBOLICNAME);
			if (name != null && !name.startsWith("org.eclipse.osgi;") && !name.equals("org.eclipse.osgi")) { //$NON-NLS-1$ //$NON-NLS-2$
				bundles.add(context.installBundle("reference:" + file.toURI())); //$NON-NLS-1$
			}
		}
		for (Bundle bundle : bundles) {
			if ("org.apache.felix.scr".equals(bundle.getSymbolicName())) { //$NON-NLS-1$
				bundle.start();
			}
		}
		for (Bundle bundle : bundles) {
			if (bundle.getHeaders().get(Constants.FRAGMENT_HOST) == null) {
				try {
					bundle.start(Bundle.START_ACTIVATION_POLICY);
				} catch (BundleException e) {
					System.err.println("Flash Builder: bundle " + bundle.getSymbolicName() + " did not start: " + e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}
		return context;
	}

	/**
	 * Stops the runtime, saving the workspace.
	 */
	public static synchronized void stop() throws Exception {
		if (context != null) {
			EclipseStarter.shutdown();
			context = null;
		}
	}

	/**
	 * Returns the installed bundle of the given symbolic name, or null.
	 */
	public static Bundle getBundle(String symbolicName) {
		for (Bundle bundle : context.getBundles()) {
			if (symbolicName.equals(bundle.getSymbolicName())) {
				return bundle;
			}
		}
		return null;
	}

	private static Manifest readManifest(File file) throws IOException {
		if (file.isDirectory()) {
			File manifest = new File(file, JarFile.MANIFEST_NAME);
			if (!manifest.isFile()) {
				return null;
			}
			try (InputStream input = new FileInputStream(manifest)) {
				return new Manifest(input);
			}
		}
		if (!file.isFile()) {
			return null;
		}
		try (JarFile jar = new JarFile(file)) {
			return jar.getManifest();
		}
	}
}
