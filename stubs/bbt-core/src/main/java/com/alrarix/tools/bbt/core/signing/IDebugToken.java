/* Replacement for the maker's core plug-in com.alrarix.tools.bbt.core: a debug token that lets development packages run on a device. */
package com.alrarix.tools.bbt.core.signing;

import org.eclipse.core.runtime.IPath;

public interface IDebugToken {

	IPath getPath();
}
