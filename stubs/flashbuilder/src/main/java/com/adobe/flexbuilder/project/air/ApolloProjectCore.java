/* Stand-in for Flash Builder (the host): reads AIR application descriptors. */
package com.adobe.flexbuilder.project.air;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ApolloProjectCore {

	/**
	 * Reads the descriptor at the given location; its application id is the text of the root's &lt;id&gt; element.
	 */
	public static IApplicationXMLModel getAppXMLModel(IPath location) throws CoreException {
		final String appId;
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(location.toFile()).getDocumentElement();
			String id = null;
			for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
				if ("id".equals(node.getNodeName())) { //$NON-NLS-1$
					id = node.getTextContent().trim();
				}
			}
			appId = id;
		} catch (Exception e) {
			throw new CoreException(new Status(IStatus.ERROR, "com.adobe.flexide.multiplatform", e.getLocalizedMessage(), e)); //$NON-NLS-1$
		}
		return new IApplicationXMLModel() {
			public String getAppId() {
				return appId;
			}
		};
	}
}
