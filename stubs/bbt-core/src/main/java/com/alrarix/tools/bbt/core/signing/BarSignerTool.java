/* Replacement for the maker's core plug-in com.alrarix.tools.bbt.core: signs .bar files with the SDK's blackberry-signer. */
package com.alrarix.tools.bbt.core.signing;

import com.alrarix.tools.bbt.core.BlackBerryTabletHostConfiguration;
import com.alrarix.tools.bbt.core.sdk.IBlackBerryTabletSDKDescriptor;
import com.alrarix.tools.bbt.core.sdk.SDKTool;

import java.util.Arrays;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

public class BarSignerTool extends SDKTool {

	private final ISigningCredentialsProviderRegistry credentials;

	public BarSignerTool(IBlackBerryTabletSDKDescriptor sdk, BlackBerryTabletHostConfiguration hostConfig, ISigningCredentialsProviderRegistry credentials) {
		super(sdk, "blackberry-signer"); //$NON-NLS-1$
		this.credentials = credentials;
	}

	/**
	 * The RIM step: adds the RDK signature.
	 */
	public IStatus signWithRIMKey(String barFile, String keystore, IProgressMonitor monitor) {
		return sign(barFile, keystore, "RDK", monitor); //$NON-NLS-1$
	}

	/**
	 * The developer step: adds the author's signature.
	 */
	public IStatus signWithDeveloperKey(String barFile, String keystore, IProgressMonitor monitor) {
		return sign(barFile, keystore, "author", monitor); //$NON-NLS-1$
	}

	private IStatus sign(String barFile, String keystore, String step, IProgressMonitor monitor) {
		String password = credentials == null ? null : credentials.getKeystorePassword(keystore);
		return run(Arrays.asList("-keystore", keystore, "-storepass", password == null ? "" : password, barFile, step), null, monitor).getStatus(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
