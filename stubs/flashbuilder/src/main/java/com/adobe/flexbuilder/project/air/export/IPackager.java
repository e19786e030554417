/* Stand-in for Flash Builder (the host): an AIR packager. */
package com.adobe.flexbuilder.project.air.export;

public interface IPackager {
}
