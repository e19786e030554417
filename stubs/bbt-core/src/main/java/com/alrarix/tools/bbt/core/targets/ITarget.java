/* Replacement for the maker's core plug-in com.alrarix.tools.bbt.core: a device that applications are deployed to. */
package com.alrarix.tools.bbt.core.targets;

public interface ITarget {

	String getName();

	String getHostname();
}
