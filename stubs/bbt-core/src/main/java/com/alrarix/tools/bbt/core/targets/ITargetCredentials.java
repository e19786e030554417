/* Replacement for the maker's core plug-in com.alrarix.tools.bbt.core: what gives access to a target. */
package com.alrarix.tools.bbt.core.targets;

public interface ITargetCredentials {
}
