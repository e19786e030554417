/* Replacement for the maker's core plug-in com.alrarix.tools.bbt.core: an application's bar-descriptor.xml (or blackberry-tablet.xml). */
package com.alrarix.tools.bbt.core.model;

import com.alrarix.tools.bbt.core.BlackBerryTabletCorePlugin;
import com.alrarix.tools.bbt.core.permissions.IPermission;
import com.alrarix.tools.bbt.core.permissions.IPermissionSet;
import com.alrarix.tools.bbt.core.sdk.IBlackBerryTabletSDKDescriptor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class BlackBerryTabletXML {

	public abstract IFile getFile();

	/**
	 * Returns the SDK's permissions, those that the file lists included.
	 */
	public abstract IPermissionSet getPermissions();

	/**
	 * Writes the included permissions back to the file.
	 */
	public abstract void save() throws CoreException;

	/**
	 * The descriptor kept as a DOM document: its &lt;permission&gt; elements name the included permissions.
	 */
	public static class DOMImpl extends BlackBerryTabletXML {

		private static final String PERMISSION = "permission"; //$NON-NLS-1$

		private final IFile file;
		private final IPermissionSet permissions;
		private Document document;

		/**
		 * Reads the file, or the template when the file does not exist; of the SDK's permissions, those that it lists
		 * are included and the others excluded. An unreadable file is logged and lists none.
		 */
		public DOMImpl(IFile file, IBlackBerryTabletSDKDescriptor sdk, InputStream template) {
			this.file = file;
			this.permissions = sdk.getPermissions();
			try (InputStream input = file.exists() ? file.getContents(true) : template) {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
				document = factory.newDocumentBuilder().parse(input);
			} catch (Exception e) {
				BlackBerryTabletCorePlugin.error(e);
			}
			Set<String> listed = new HashSet<String>();
			for (Element element : permissionElements()) {
				listed.add(element.getTextContent().trim());
			}
			for (IPermission permission : new ArrayList<IPermission>(permissions.getAllPermissions())) {
				if (listed.contains(permission.getID())) {
					permissions.include(permission);
				} else {
					permissions.exclude(permission);
				}
			}
		}

		@Override
		public IFile getFile() {
			return file;
		}

		@Override
		public IPermissionSet getPermissions() {
			return permissions;
		}

		/**
		 * Removes the elements of the permissions that are not included, adds those that are missing at the end of the
		 * root element, keeps everything else, and writes the file.
		 */
		@Override
		public void save() throws CoreException {
			if (document == null) {
				throw new CoreException(new Status(IStatus.ERROR, BlackBerryTabletCorePlugin.PLUGIN_ID, file.getFullPath() + " could not be read")); //$NON-NLS-1$
			}
			Set<String> missing = new LinkedHashSet<String>();
			for (IPermission permission : permissions.getAllPermissions()) {
				if (permissions.isIncluded(permission)) {
					missing.add(permission.getID());
				}
			}
			for (Element element : permissionElements()) {
				if (!missing.remove(element.getTextContent().trim())) {
					Node indentation = element.getPreviousSibling();
					if (indentation != null && indentation.getNodeType() == Node.TEXT_NODE && indentation.getTextContent().isBlank()) {
						element.getParentNode().removeChild(indentation);
					}
					element.getParentNode().removeChild(element);
				}
			}
			Element root = document.getDocumentElement();
			Node end = root.getLastChild() != null && root.getLastChild().getNodeType() == Node.TEXT_NODE ? root.getLastChild() : null;
			for (String id : missing) {
				root.insertBefore(document.createTextNode("\n\t"), end); //$NON-NLS-1$
				root.insertBefore(document.createElement(PERMISSION), end).setTextContent(id);
			}
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			try {
				TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(output));
			} catch (TransformerException e) {
				throw new CoreException(new Status(IStatus.ERROR, BlackBerryTabletCorePlugin.PLUGIN_ID, e.getLocalizedMessage(), e));
			}
			if (file.exists()) {
				file.setContents(new ByteArrayInputStream(output.toByteArray()), true, true, null);
			} else {
				file.create(new ByteArrayInputStream(output.toByteArray()), true, null);
			}
		}

		private List<Element> permissionElements() {
			List<Element> result = new ArrayList<Element>();
			NodeList nodes = document == null ? null : document.getElementsByTagName(PERMISSION);
			for (int i = 0; nodes != null && i < nodes.getLength(); i++) {
				result.add((Element) nodes.item(i));
			}
			return result;
		}
	}
}
