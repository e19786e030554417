/* Stand-in for Flash Builder (the host): the Flex SDK a project builds with. */
package com.adobe.flexbuilder.project;

import org.eclipse.core.runtime.IPath;

public interface IFlexSDK {

	IPath getLocation();
}
