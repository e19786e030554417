/* Replacement for the maker's core plug-in com.alrarix.tools.bbt.core: a kind of SDK. */
package com.alrarix.tools.bbt.core.sdk;

public interface ISDKKind {

	String getID();

	String getDisplayName();
}
