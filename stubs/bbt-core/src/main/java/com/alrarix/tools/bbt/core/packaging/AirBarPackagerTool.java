/* Replacement for the maker's core plug-in com.alrarix.tools.bbt.core: packages an AIR application into a .bar file. */
package com.alrarix.tools.bbt.core.packaging;

import com.alrarix.tools.bbt.core.BlackBerryTabletHostConfiguration;
import com.alrarix.tools.bbt.core.sdk.IBlackBerryTabletSDKDescriptor;
import com.alrarix.tools.bbt.core.sdk.SDKToolResult;
import com.alrarix.tools.bbt.core.signing.IDebugToken;
import com.alrarix.tools.bbt.core.utils.BlackberryTabletSDKUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;

public class AirBarPackagerTool extends AbstractBarPackagerTool {

	private static final String CAPTIVE_RUNTIME_VERSION = "2.0.0"; //$NON-NLS-1$

	private Map<String, Collection<String>> files;
	private String debugHost;
	private String extraPackagingOptions;
	private IPath flexSDKPath;
	private IDebugToken debugToken;
	private boolean packageForEmulator;
	private boolean useCaptiveRuntime;
	private List<IPath> nativeExtensions;

	public AirBarPackagerTool(IBlackBerryTabletSDKDescriptor sdk, BlackBerryTabletHostConfiguration hostConfig) {
		super(sdk, hostConfig);
	}

	/**
	 * Sets the files to package: those under the empty key go to the package root, those under a folder keep their
	 * path relative to that folder.
	 */
	public void setFiles(Map<String, Collection<String>> files) {
		this.files = files;
	}

	public void setDebugHost(String debugHost) {
		this.debugHost = debugHost;
	}

	public void setExtraPackagingOptions(String extraPackagingOptions) {
		this.extraPackagingOptions = extraPackagingOptions;
	}

	public void setFlexSDKPath(IPath flexSDKPath) {
		this.flexSDKPath = flexSDKPath;
	}

	public void setDebugToken(IDebugToken debugToken) {
		this.debugToken = debugToken;
	}

	public void setPackageForEmulator(boolean packageForEmulator) {
		this.packageForEmulator = packageForEmulator;
	}

	public void setUseCaptiveRuntime(boolean useCaptiveRuntime) {
		this.useCaptiveRuntime = useCaptiveRuntime;
	}

	public void setNativeExtensions(List<IPath> nativeExtensions) {
		this.nativeExtensions = nativeExtensions;
	}

	/**
	 * Tells whether the SDK's packager can bundle the AIR runtime with the application (from version 2.0.0 on).
	 */
	public boolean supportsCaptiveRuntime() {
		String version = getVersion(null);
		return version != null && BlackberryTabletSDKUtils.compareVersions(version, CAPTIVE_RUNTIME_VERSION) >= 0;
	}

	/**
	 * Runs the packager in the root folder to make the .bar file of the set files, as the method asks.
	 */
	public SDKToolResult packageBar(String barFile, File rootFolder, PackagingMethod method, IProgressMonitor monitor) {
		List<String> arguments = new ArrayList<String>(Arrays.asList("-package", barFile, "-target", method == PackagingMethod.DEBUG ? "bar-debug" : "bar")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		if (method != PackagingMethod.RELEASE) {
			arguments.add("-devMode"); //$NON-NLS-1$
		}
		if (debugHost != null) {
			arguments.addAll(Arrays.asList("-connect", debugHost)); //$NON-NLS-1$
		}
		if (debugToken != null) {
			arguments.addAll(Arrays.asList("-debugToken", debugToken.getPath().toOSString())); //$NON-NLS-1$
		}
		if (useCaptiveRuntime) {
			arguments.add("-captiveRuntime"); //$NON-NLS-1$
		}
		if (packageForEmulator) {
			arguments.add("-emulator"); //$NON-NLS-1$
		}
		if (flexSDKPath != null) {
			arguments.addAll(Arrays.asList("-flexsdk", flexSDKPath.toOSString())); //$NON-NLS-1$
		}
		if (nativeExtensions != null) {
			Set<IPath> folders = new LinkedHashSet<IPath>();
			for (IPath extension : nativeExtensions) {
				folders.add(extension.removeLastSegments(1));
			}
			for (IPath folder : folders) {
				arguments.addAll(Arrays.asList("-extdir", folder.toOSString())); //$NON-NLS-1$
			}
		}
		if (extraPackagingOptions != null && !extraPackagingOptions.isBlank()) {
			arguments.addAll(Arrays.asList(extraPackagingOptions.trim().split("\\s+"))); //$NON-NLS-1$
		}
		arguments.addAll(files.getOrDefault("", Collections.<String> emptyList())); //$NON-NLS-1$
		for (Map.Entry<String, Collection<String>> folder : files.entrySet()) {
			if (!folder.getKey().isEmpty()) {
				arguments.addAll(Arrays.asList("-C", folder.getKey())); //$NON-NLS-1$
				for (String file : folder.getValue()) {
					arguments.add(new Path(file).makeRelativeTo(new Path(folder.getKey())).toOSString());
				}
			}
		}
		return run(arguments, rootFolder, monitor);
	}
}
