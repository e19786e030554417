/* Replacement for the maker's core plug-in com.alrarix.tools.bbt.core: a target: name, id, host and debug host. */
package com.alrarix.tools.bbt.core.targets.impl;

public class BaseTarget implements IBaseTarget {

	/** Finds the address of this machine that a target at the given host name can reach. */
	public interface IDebugHostIPDetector {
		String detect(String hostname);
	}

	private final String name;
	private final String id;
	private final String hostname;
	private final String debugHostname;

	public BaseTarget(String name, String id, String hostname, String debugHostname) {
		this.name = name;
		this.id = id;
		this.hostname = hostname;
		this.debugHostname = debugHostname;
	}

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public String getHostname() {
		return hostname;
	}

	public String getDebugHostname(IDebugHostIPDetector detector) {
		return debugHostname != null && debugHostname.length() > 0 ? debugHostname : detector.detect(hostname);
	}
}
