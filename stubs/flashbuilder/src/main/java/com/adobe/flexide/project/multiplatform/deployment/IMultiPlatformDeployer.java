/* Stand-in for Flash Builder (the host): a platform's deployer. */
package com.adobe.flexide.project.multiplatform.deployment;

public interface IMultiPlatformDeployer {
}
