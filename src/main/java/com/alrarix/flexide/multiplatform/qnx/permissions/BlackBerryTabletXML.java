package com.alrarix.flexide.multiplatform.qnx.permissions;

import com.adobe.flexbuilder.util.logging.GlobalLog;
import com.adobe.flexide.project.multiplatform.IPlatformPermissions;
import com.alrarix.flexide.multiplatform.qnx.BlackBerryTabletPlugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Represents a blackberry-tablet.xml file which defines permissions for the platform. 
 *
 */
public class BlackBerryTabletXML {

	private Document document;
	
	private List<IPlatformPermissions> permissions = new ArrayList<IPlatformPermissions>();
	
	private static final String XML_ELEMENT_QNX = "qnx"; //$NON-NLS-1$
	private static final String XML_ELEMENT_PERMISSION = "permission"; //$NON-NLS-1$
	
	
	/**
	 * Initialized a blackberry-tablet.xml model from an existing file
	 * 
	 * @param xml	Blackberry tablet xml file
	 * @throws CoreException if xml parsing fails or the xml is corrupt
	 *
	 */
	public BlackBerryTabletXML(IFile xml) throws CoreException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Do not resolve external entities or DTDs
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
			// Features are set before newDocumentBuilder so the builder picks them up.
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
		} catch (ParserConfigurationException e) {
			// Parser does not support these features; keep its defaults.
		}
        
		try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            // A null or missing file yields an empty document and an empty permission list, so
            // persisting writes a lone qnx element.
            if (xml != null && xml.exists()) {
		        document = builder.parse(new File(xml.getLocation().toOSString()));
		        NodeList nodes = document.getElementsByTagName(XML_ELEMENT_QNX);
		        // getElementsByTagName searches the whole tree, so exactly one qnx element may
		        // exist anywhere. This CoreException is caught below and rethrown with the
		        // invalidXML2 message.
		        if (nodes.getLength() != 1) {
		        	throw new CoreException(new Status(
		        			Status.ERROR, "com.alrarix.flexide.multiplatform.qnx", //$NON-NLS-1$
		        			Messages.BlackBerryTabletXML_invalidXML));
		        }
		        
		        List<IPlatformPermissions> definedPermissions = 
		        	IBlackBerryTabletPermissionsDefinition.INSTANCE.getDefinedPermissions();		        
		        
		        // Every defined permission is reset to disabled first, so only those listed in the
		        // file end up enabled.
		        for (IPlatformPermissions permission : definedPermissions) {
		        	permission.setEnabled(false);	
		        }
		        
		        NodeList permissions = ((Element) nodes.item(0)).getElementsByTagName(XML_ELEMENT_PERMISSION);
		        for (int i = 0; i < permissions.getLength(); i++) {
		        	for (IPlatformPermissions permission : definedPermissions) {
		        		// Matching uses only the first permission ID against the exact text
		        		// content, whitespace included. The first defined permission that matches
		        		// wins, and unknown entries are ignored.
		        		if (permission.getPermissionIDs()[0].equals(permissions.item(i).getTextContent())) {
		        			permission.setEnabled(true);
		        			break;
		        		}
		        	}
		        }
		        
		        setPermissions(definedPermissions);
            }
            else {
            	document = builder.newDocument();
            }
		}
		catch (Exception e) {
			throw new CoreException(new Status(
        			Status.ERROR, "com.alrarix.flexide.multiplatform.qnx", //$NON-NLS-1$
        			Messages.BlackBerryTabletXML_invalidXML2 + e.getLocalizedMessage()));
		}
	}
	
	/**
	 * Sets the permissions for the model.
	 * 
	 * @param permissions list of permissions
	 *
	 */
	public void setPermissions(List<IPlatformPermissions> permissions) {
		// This copies the list but not the permission objects, so later changes to those objects
		// still reach the model.
		this.permissions = new ArrayList<IPlatformPermissions>(permissions);
	}
	
	/**
	 * Returns the list of permissions of the model.
	 * @return List<IPlatformPermission>	permissions of the model
	 *
	 */
	public List<IPlatformPermissions> getPermissions() {
		// This returns the live internal list. Changes to it affect what persist writes.
		return this.permissions;
	}
	
	/**
	 * Persists the model into a blackberry-tablet.xml file. Serialization failures are logged.
	 * 
	 * @param platformXML	path to a blackberry-tablet.xml file
	 * @throws CoreException if the document holds more than one qnx element.
	 *
	 */
	public void persist(IPath platformXML) throws CoreException {
		// This mutates the document kept from construction, so repeated persists edit the same
		// DOM. With several qnx elements it throws before any file is written.
		buildDocument(document);
		
        Source source= new DOMSource(document);
        File file= new File(platformXML.toOSString());
        Result result= new StreamResult(file.toURI().getPath());
        
		try (InputStream stylesheet = BlackBerryTabletPlugin.getDefault().makeResourceURL("prettyprint.xslt").openStream()) { //$NON-NLS-1$
			Transformer transformer = 
					TransformerFactory.newInstance().newTransformer
					(new StreamSource(new InputStreamReader(stylesheet)));
	        
			transformer.setOutputProperty(OutputKeys.INDENT, "yes"); //$NON-NLS-1$
			// This property is read by the Xalan-based JDK transformer. Other transformers may
			// ignore it.
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");  //$NON-NLS-1$//$NON-NLS-2$
	        
	        transformer.transform(source, result);
		} catch (TransformerException e) {
			GlobalLog.log(Messages.BlackBerryTabletXML_unableToSerialize, e);
		} catch (IOException e) {
			GlobalLog.log(Messages.BlackBerryTabletXML_unableToSerialize, e);
		}
	}
	
	/**
	 * Writes the model's permissions into the document: adds elements for enabled permissions
	 * that are missing and removes elements of disabled ones.
	 */
	private void buildDocument(Document doc) throws CoreException {
		
		Element qnxElement;
		
		NodeList qnxElements = doc.getElementsByTagName(XML_ELEMENT_QNX);
		
		if (qnxElements.getLength() == 1) {
			qnxElement = (Element) qnxElements.item(0);
		}
		else if (qnxElements.getLength() == 0) {
			// The new qnx element becomes the document element. This fits the empty document built
			// by the constructor.
			qnxElement = doc.createElement(XML_ELEMENT_QNX);
			doc.appendChild(qnxElement);
		}
		else {
        	throw new CoreException(new Status(
        			Status.ERROR, "com.alrarix.flexide.multiplatform.qnx", //$NON-NLS-1$
        			Messages.BlackBerryTabletXML_invalidXML));
		}

		Map<String, Node> currentPermissionNodes = new HashMap<String, Node>();
		
		NodeList permissionElements = qnxElement.getElementsByTagName(XML_ELEMENT_PERMISSION);
		
		for (int i = 0; i < permissionElements.getLength(); i++) {
			currentPermissionNodes.put(permissionElements.item(i).getTextContent(), permissionElements.item(i));
		}
		
		// Permission elements whose text matches no model permission are left untouched.
		for (IPlatformPermissions permission : permissions) { 
			Node currentNode = currentPermissionNodes.get(permission.getPermissionIDs()[0]);
			
			if (permission.isEnabled() && currentNode == null) { 
				Element permissionElement = doc.createElement(XML_ELEMENT_PERMISSION);
				permissionElement.setTextContent(permission.getPermissionIDs()[0]);
				qnxElement.appendChild(permissionElement);
			}
			else if (!permission.isEnabled() && currentNode != null) {
				qnxElement.removeChild(currentNode);
			}
		}		
	}
}
