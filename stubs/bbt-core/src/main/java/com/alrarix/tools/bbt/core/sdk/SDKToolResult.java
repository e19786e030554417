/* Replacement for the maker's core plug-in com.alrarix.tools.bbt.core: what an SDK tool's run gave. */
package com.alrarix.tools.bbt.core.sdk;

import org.eclipse.core.runtime.IStatus;

public class SDKToolResult {

	private final IStatus status;
	private final String output;

	public SDKToolResult(IStatus status, String output) {
		this.status = status;
		this.output = output;
	}

	public IStatus getStatus() {
		return status;
	}

	/**
	 * Returns what the tool printed.
	 */
	public String getOutput() {
		return output;
	}
}
