/* Stand-in for Flash Builder (the host): a platform's launcher. */
package com.adobe.flexide.project.multiplatform.deployment;

public interface IMultiPlatformLauncher {
}
