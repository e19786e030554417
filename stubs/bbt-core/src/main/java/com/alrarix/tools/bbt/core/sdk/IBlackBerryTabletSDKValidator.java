/* Replacement for the maker's core plug-in com.alrarix.tools.bbt.core: checks an SDK. */
package com.alrarix.tools.bbt.core.sdk;

import org.eclipse.core.runtime.IStatus;

public interface IBlackBerryTabletSDKValidator {

	IStatus validate();
}
