/* Stand-in for Flash Builder (the host): the base class of platforms. */
package com.adobe.flexide.project.multiplatform;

public abstract class AbstractPlatform implements IPlatform {
}
