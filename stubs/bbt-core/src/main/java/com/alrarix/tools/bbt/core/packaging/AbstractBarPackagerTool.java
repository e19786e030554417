/* Replacement for the maker's core plug-in com.alrarix.tools.bbt.core: the base of .bar packagers, run through the SDK's blackberry-airpackager. */
package com.alrarix.tools.bbt.core.packaging;

import com.alrarix.tools.bbt.core.BlackBerryTabletHostConfiguration;
import com.alrarix.tools.bbt.core.sdk.IBlackBerryTabletSDKDescriptor;
import com.alrarix.tools.bbt.core.sdk.SDKTool;
import com.alrarix.tools.bbt.core.sdk.SDKToolResult;

import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IProgressMonitor;

public abstract class AbstractBarPackagerTool extends SDKTool {

	/** How a package is made: for release, for debugging, or for development. */
	public enum PackagingMethod {
		RELEASE, DEBUG, DEVELOPMENT
	}

	private static final Pattern VERSION = Pattern.compile("\\d+(\\.\\d+)+"); //$NON-NLS-1$

	protected AbstractBarPackagerTool(IBlackBerryTabletSDKDescriptor sdk, BlackBerryTabletHostConfiguration hostConfig) {
		super(sdk, "blackberry-airpackager"); //$NON-NLS-1$
	}

	/**
	 * Returns the version that the packager prints for -version, or null when it fails or prints none.
	 */
	public String getVersion(IProgressMonitor monitor) {
		SDKToolResult result = run(Collections.singletonList("-version"), null, monitor); //$NON-NLS-1$
		Matcher matcher = VERSION.matcher(result.getOutput());
		return result.getStatus().isOK() && matcher.find() ? matcher.group() : null;
	}
}
