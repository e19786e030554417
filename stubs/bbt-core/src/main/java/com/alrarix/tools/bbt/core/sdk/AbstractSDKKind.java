/* Replacement for the maker's core plug-in com.alrarix.tools.bbt.core: the base of SDK kinds, equal when their ids are. */
package com.alrarix.tools.bbt.core.sdk;

public abstract class AbstractSDKKind implements ISDKKind {

	@Override
	public boolean equals(Object other) {
		return other instanceof ISDKKind && getID().equals(((ISDKKind) other).getID());
	}

	@Override
	public int hashCode() {
		return getID().hashCode();
	}
}
