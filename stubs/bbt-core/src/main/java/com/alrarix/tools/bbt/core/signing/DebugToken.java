/* Replacement for the maker's core plug-in com.alrarix.tools.bbt.core: a debug token file. */
package com.alrarix.tools.bbt.core.signing;

import org.eclipse.core.runtime.IPath;

public class DebugToken implements IDebugToken {

	private final IPath path;

	public DebugToken(IPath path) {
		this.path = path;
	}

	public IPath getPath() {
		return path;
	}
}
