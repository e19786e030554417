/* Stand-in for Flash Builder (the host): the writer of an AIR application descriptor, handed to platforms. */
package com.adobe.flexbuilder.project.air;

public interface IApplicationXMLModelWriter {
}
