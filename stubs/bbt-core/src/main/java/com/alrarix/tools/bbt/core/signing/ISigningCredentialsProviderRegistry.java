/* Replacement for the maker's core plug-in com.alrarix.tools.bbt.core: gives the passwords of signing keystores. */
package com.alrarix.tools.bbt.core.signing;

public interface ISigningCredentialsProviderRegistry {

	/**
	 * Returns the password of the keystore at the given path, or null when none is known.
	 */
	String getKeystorePassword(String keystorePath);
}
