/* Stand-in for Flash Builder (the host): the modes an application is launched in. */
package com.adobe.flexbuilder.project;

public enum LaunchMode {
	RUN("run"), //$NON-NLS-1$
	DEBUG("debug"); //$NON-NLS-1$

	private final String modeIdentifier;

	private LaunchMode(String modeIdentifier) {
		this.modeIdentifier = modeIdentifier;
	}

	public String getModeIdentifier() {
		return modeIdentifier;
	}
}
