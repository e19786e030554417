/*
 * Answers the isBlackBerryTabletPlatform expression property for workspace resources. The result
 * is true only when the SDK registry holds an SDK of the tablet kind for the resource's project.
 */
package com.alrarix.flexide.multiplatform.qnx;

import com.alrarix.tools.bbt.core.sdk.IBlackBerryTabletSDKDescriptor;

import org.eclipse.core.expressions.PropertyTester;
import org.eclipse.core.resources.IResource;

public class BlackBerryTabletPropertyTester extends PropertyTester {
	private static final String IS_BLACKBERRY_TABLET_PLATFORM= "isBlackBerryTabletPlatform"; //$NON-NLS-1$

	@Override
	public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
		// Any other property name, or a receiver that is not a resource, yields false. The args
		// and expectedValue parameters are never consulted.
		if(IS_BLACKBERRY_TABLET_PLATFORM.equals(property) && (receiver instanceof IResource)){
			IBlackBerryTabletSDKDescriptor.IRegistry registry = IBlackBerryTabletSDKDescriptor.IRegistry.INSTANCE;
			IBlackBerryTabletSDKDescriptor found = registry.getSDK(BBTAIRSDK.KIND,((IResource) receiver).getProject());
			if(found != null) // has a blackberry tablet sdk associated
				return true;
			else
				return false;
		}
		
		return false;
	}
}
