/* Replacement for the maker's core plug-in com.alrarix.tools.bbt.core: keystore passwords from the core's preferences. */
package com.alrarix.tools.bbt.core.signing;

import com.alrarix.tools.bbt.core.BlackBerryTabletCorePlugin;

public class SigningCredentialsProviderRegistry implements ISigningCredentialsProviderRegistry {

	/** The core preference that holds the developer certificate's keystore password. */
	public static final String DEVELOPER_CERTIFICATE_PASSWORD = "DEVELOPER_CERTIFICATE_PASSWORD"; //$NON-NLS-1$

	public String getKeystorePassword(String keystorePath) {
		return BlackBerryTabletCorePlugin.getDefault().getPreferenceStore().get(DEVELOPER_CERTIFICATE_PASSWORD, null);
	}
}
