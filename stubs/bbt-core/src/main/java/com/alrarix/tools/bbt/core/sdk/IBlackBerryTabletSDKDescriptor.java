/* Replacement for the maker's core plug-in com.alrarix.tools.bbt.core: an SDK, its providers and their registry. */
package com.alrarix.tools.bbt.core.sdk;

import com.alrarix.tools.bbt.core.BlackBerryTabletHostConfiguration;
import com.alrarix.tools.bbt.core.deployment.BarDeployerTool;
import com.alrarix.tools.bbt.core.model.BlackBerryTabletXML;
import com.alrarix.tools.bbt.core.packaging.AbstractBarPackagerTool;
import com.alrarix.tools.bbt.core.permissions.IPermissionSet;
import com.alrarix.tools.bbt.core.signing.BarSignerTool;
import com.alrarix.tools.bbt.core.signing.ISigningCredentialsProviderRegistry;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;

public interface IBlackBerryTabletSDKDescriptor extends IAdaptable {

	ISDKKind getPlatformKind();

	String getName();

	String getVersion();

	IPath getBasePath();

	IPath getToolsPath();

	BarSignerTool getBarSigner();

	AbstractBarPackagerTool getBarPackager();

	BarDeployerTool getBarDeployer();

	IPermissionSet getPermissions();

	BlackBerryTabletXML getBlackBerryTabletXML(IResource context);

	IBlackBerryTabletSDKValidator getValidator();

	/**
	 * Gives the SDKs of the providers contributed to the core's "sdkProviders" extension point.
	 */
	public interface IRegistry {

		IRegistry INSTANCE = new SDKRegistry();

		/**
		 * Returns the first SDK that a provider of the kind gives for the project (null: for no project), or null.
		 */
		IBlackBerryTabletSDKDescriptor getSDK(ISDKKind kind, IProject project);

		/**
		 * Tells the registry that what the provider gives has changed.
		 */
		void providerChanged(IProvider provider);
	}

	public interface IProvider {

		ISDKKind getPlatformKind();

		IBlackBerryTabletSDKDescriptor getSDKDescriptor(IProject project);

		void setRegistry(IRegistry registry);

		void setHostConfiguration(BlackBerryTabletHostConfiguration config);

		void setSigningCredentialsRegistry(ISigningCredentialsProviderRegistry registry);
	}
}
