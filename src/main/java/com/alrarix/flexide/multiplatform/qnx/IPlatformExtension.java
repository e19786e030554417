/*
 * Contract for classes contributed through the platformExtensions point. The platform calls each
 * hook on every extension in order and stops at the first non-OK status.
 */
package com.alrarix.flexide.multiplatform.qnx;

import com.adobe.flexbuilder.project.air.IApplicationXMLModelWriter;
import com.adobe.flexide.project.multiplatform.IMultiPlatformActionScriptProject;
import com.adobe.flexide.project.multiplatform.IPlatformPermissions;

import java.util.List;

import org.eclipse.core.runtime.IStatus;

public interface IPlatformExtension {

	IStatus onApplicationDescriptorCreation(IMultiPlatformActionScriptProject project, IApplicationXMLModelWriter appXmlModelWriter,List<IPlatformPermissions> permissions,Object additionalData);
	

	IStatus onProjectCreation(IMultiPlatformActionScriptProject project);
	
	
}
