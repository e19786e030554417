/* Replacement for the maker's core plug-in com.alrarix.tools.bbt.core: signs .bar files with the SDK's blackberry-signer. */
package com.alrarix.tools.bbt.core.signing;

import com.alrarix.tools.bbt.core.BlackBerryTabletHostConfiguration;
import com.alrarix.tools.bbt.core.sdk.IBlackBerryTabletSDKDescriptor;
import com.alrarix.tools.bbt.core.sdk.SDKTool;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

public class BarSignerTool extends SDKTool {

	private final ISigningCredentialsProviderRegistry credentials;

	public BarSignerTool(IBlackBerryTabletSDKDescriptor sdk, BlackBerryTabletHostConfiguration hostConfig, ISigningCredentialsProviderRegistry credentials) {
		super(sdk, hostConfig, "blackberry-signer"); //$NON-NLS-1$
		this.credentials = credentials;
	}

	public IStatus signWithRIMKey(String barFile, String keystore, IProgressMonitor monitor) {
		throw new UnsupportedOperationException("Export release build: issue 4"); //$NON-NLS-1$
	}

	public IStatus signWithDeveloperKey(String barFile, String keystore, IProgressMonitor monitor) {
		throw new UnsupportedOperationException("Export release build: issue 4"); //$NON-NLS-1$
	}
}
