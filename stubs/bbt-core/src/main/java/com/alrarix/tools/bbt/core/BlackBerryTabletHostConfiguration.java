/* Replacement for the maker's core plug-in com.alrarix.tools.bbt.core: what the core knows of the host machine. */
package com.alrarix.tools.bbt.core;

import com.alrarix.tools.bbt.core.utils.BlackberryTabletSDKUtils;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

public class BlackBerryTabletHostConfiguration {

	/**
	 * Returns the local application folder, where the SDK installer writes blackberry-tablet-sdk.conf.
	 */
	public IPath getLocalAppDir() {
		return new Path(BlackberryTabletSDKUtils.getLocalAppDir());
	}
}
