/* Replacement for the maker's core plug-in com.alrarix.tools.bbt.core: a permission an application may ask for. */
package com.alrarix.tools.bbt.core.permissions;

public interface IPermission {

	/** Who grants a permission. */
	public enum Kind {
		USER
	}

	String getID();

	String getDescription();
}
