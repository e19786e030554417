/* Stand-in for Flash Builder (the host): an entry of a project's library path. */
package com.adobe.flexbuilder.project;

public interface IClassPathEntry {

	void setLinkType(int linkType);
}
