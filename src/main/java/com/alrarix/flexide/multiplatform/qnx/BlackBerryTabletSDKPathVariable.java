/*
 * Resolves the tablet SDK path variable to the base path of the SDK registered for the tablet
 * kind, or to null when none is found.
 */
package com.alrarix.flexide.multiplatform.qnx;

import com.adobe.flexbuilder.project.IPathVariable;
import com.adobe.flexbuilder.project.actionscript.IActionScriptProjectSettings;
import com.alrarix.tools.bbt.core.sdk.IBlackBerryTabletSDKDescriptor;

import org.eclipse.core.runtime.IPath;

public class BlackBerryTabletSDKPathVariable implements IPathVariable {

	@Override
	public IPath resolvePath(IActionScriptProjectSettings project) {		
		IBlackBerryTabletSDKDescriptor.IRegistry registry = IBlackBerryTabletSDKDescriptor.IRegistry.INSTANCE;
		// Passes null as the project, so the given settings never affect which SDK is chosen.
		IBlackBerryTabletSDKDescriptor found = registry.getSDK(BBTAIRSDK.KIND,null);
		return found == null ? null : found.getBasePath();
	}

	
	
		
}
