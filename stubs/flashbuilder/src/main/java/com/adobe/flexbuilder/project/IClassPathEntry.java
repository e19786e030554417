/* Stand-in for Flash Builder (the host): an entry of a project's library path. */
package com.adobe.flexbuilder.project;

public interface IClassPathEntry {

	int getKind();

	String getValue();

	int getLinkType();

	void setLinkType(int linkType);
}
