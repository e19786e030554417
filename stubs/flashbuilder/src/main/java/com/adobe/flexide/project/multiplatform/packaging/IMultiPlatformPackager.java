/* Stand-in for Flash Builder (the host): a platform's packager. */
package com.adobe.flexide.project.multiplatform.packaging;

public interface IMultiPlatformPackager {
}
