package com.alrarix.flexide.multiplatform.qnx;

import com.alrarix.tools.bbt.core.utils.BlackberryTabletSDKUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.stream.Stream;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;

/**
 * The SDK stand-in of the checkout, copies of it, and the installer's configuration file.
 */
public class TestSDK {

	/**
	 * Relative to the working directory, so tests must run from the checkout root.
	 */
	public static final File LOCATION = new File("stubs/sdk").getAbsoluteFile();

	/**
	 * Copies the SDK stand-in to target/sdks/NAME, in place of an earlier copy.
	 */
	public static File copy(String name) throws IOException {
		return copy(new File("target/sdks/" + name).getAbsoluteFile());
	}

	public static File copy(File to) throws IOException {
		if (to.exists()) {
			// The existing copy is deleted deepest entries first, because File.delete cannot
			// remove a directory that still has contents.
			try (Stream<Path> files = Files.walk(to.toPath())) {
				files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
		}
		// Only the parent is made here; the walk's first entry is LOCATION itself, which creates
		// the copy's root folder.
		to.getParentFile().mkdirs();
		try (Stream<Path> files = Files.walk(LOCATION.toPath())) {
			for (Path from : (Iterable<Path>) files::iterator) {
				// COPY_ATTRIBUTES keeps file attributes such as modification time, as far as the
				// file system allows.
				Files.copy(from, to.toPath().resolve(LOCATION.toPath().relativize(from)), StandardCopyOption.COPY_ATTRIBUTES);
			}
		}
		return to;
	}

	/**
	 * Writes the installer's blackberry-tablet-sdk.conf into the local application folder; null removes it.
	 */
	public static void writeInstallerConf(String version, File installLocation) throws IOException {
		File conf = new File(BlackberryTabletSDKUtils.getLocalAppDir(), "blackberry-tablet-sdk.conf");
		if (version == null) {
			conf.delete();
			return;
		}
		conf.getParentFile().mkdirs();
		// For version 1.0.1 the file reads "version=1.0.1" and then "installLocation=" followed by
		// the given path.
		Files.writeString(conf.toPath(), "version=" + version + "\ninstallLocation=" + installLocation.getPath() + "\n", StandardCharsets.UTF_8);
	}

	/**
	 * Has the SDK provider take the installed SDK, building its descriptor anew.
	 */
	public static void useInstalledSDK() {
		IEclipsePreferences prefs = BlackBerryTabletPlugin.getDefault().getPreferenceStore();
		// Putting and then removing leaves the preference at its default while still changing it,
		// which is what makes the provider rebuild its descriptor.
		prefs.putBoolean(IBlackBerryTabletConstants.USE_LATEST_INSTALLED_SDK, false);
		prefs.remove(IBlackBerryTabletConstants.USE_LATEST_INSTALLED_SDK);
	}
}
