/* Replacement for the maker's core plug-in com.alrarix.tools.bbt.core: packages an AIR application into a .bar file. */
package com.alrarix.tools.bbt.core.packaging;

import com.alrarix.tools.bbt.core.BlackBerryTabletHostConfiguration;
import com.alrarix.tools.bbt.core.sdk.IBlackBerryTabletSDKDescriptor;
import com.alrarix.tools.bbt.core.sdk.SDKToolResult;
import com.alrarix.tools.bbt.core.signing.IDebugToken;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

public class AirBarPackagerTool extends AbstractBarPackagerTool {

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

	public boolean supportsCaptiveRuntime() {
		throw new UnsupportedOperationException("Run and debug on a device: issue 5"); //$NON-NLS-1$
	}

	public SDKToolResult packageBar(String barFile, File rootFolder, PackagingMethod method, IProgressMonitor monitor) {
		throw new UnsupportedOperationException("Export release build: issue 4"); //$NON-NLS-1$
	}
}
