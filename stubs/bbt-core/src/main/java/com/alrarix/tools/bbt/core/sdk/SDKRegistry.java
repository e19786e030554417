/* Replacement for the maker's core plug-in com.alrarix.tools.bbt.core: the registry of SDK providers. */
package com.alrarix.tools.bbt.core.sdk;

import com.alrarix.tools.bbt.core.BlackBerryTabletCorePlugin;
import com.alrarix.tools.bbt.core.BlackBerryTabletHostConfiguration;
import com.alrarix.tools.bbt.core.signing.SigningCredentialsProviderRegistry;
import com.alrarix.tools.bbt.core.utils.RegistryReader;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IConfigurationElement;

class SDKRegistry implements IBlackBerryTabletSDKDescriptor.IRegistry {

	private List<IBlackBerryTabletSDKDescriptor.IProvider> providers;

	public IBlackBerryTabletSDKDescriptor getSDK(ISDKKind kind, IProject project) {
		for (IBlackBerryTabletSDKDescriptor.IProvider provider : getProviders()) {
			if (kind.equals(provider.getPlatformKind())) {
				IBlackBerryTabletSDKDescriptor sdk = provider.getSDKDescriptor(project);
				if (sdk != null) {
					return sdk;
				}
			}
		}
		return null;
	}

	public void providerChanged(IBlackBerryTabletSDKDescriptor.IProvider provider) {
		// Nothing is kept here: the next getSDK asks the provider again.
	}

	private synchronized List<IBlackBerryTabletSDKDescriptor.IProvider> getProviders() {
		if (providers == null) {
			final List<IBlackBerryTabletSDKDescriptor.IProvider> result = new ArrayList<IBlackBerryTabletSDKDescriptor.IProvider>();
			final BlackBerryTabletHostConfiguration hostConfig = new BlackBerryTabletHostConfiguration();
			final SigningCredentialsProviderRegistry signingRegistry = new SigningCredentialsProviderRegistry();
			new RegistryReader(BlackBerryTabletCorePlugin.PLUGIN_ID, "sdkProviders") { //$NON-NLS-1$
				@Override
				protected boolean doAdd(IConfigurationElement config, String extensionID, String extensionName) {
					if (!"provider".equals(config.getName())) { //$NON-NLS-1$
						return false;
					}
					IBlackBerryTabletSDKDescriptor.IProvider provider = createExtension(config, "class", IBlackBerryTabletSDKDescriptor.IProvider.class); //$NON-NLS-1$
					if (provider != null) {
						provider.setRegistry(SDKRegistry.this);
						provider.setHostConfiguration(hostConfig);
						provider.setSigningCredentialsRegistry(signingRegistry);
						result.add(provider);
					}
					return true;
				}
			}.readRegistry();
			providers = result;
		}
		return providers;
	}
}
