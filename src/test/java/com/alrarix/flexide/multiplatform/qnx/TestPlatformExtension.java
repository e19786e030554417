/*
 * Records each call as the instance's name plus the event, in static collections that all
 * instances share. It answers the status the test set for that name, or OK when none is set. The
 * name comes from the contribution's initialization data.
 */
package com.alrarix.flexide.multiplatform.qnx;

import com.adobe.flexbuilder.project.air.IApplicationXMLModelWriter;
import com.adobe.flexide.project.multiplatform.IMultiPlatformActionScriptProject;
import com.adobe.flexide.project.multiplatform.IPlatformPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * A platform extension that the test fragment contributes three times (first, second, third): it records its calls
 * and answers the status set for its name.
 */
public class TestPlatformExtension implements IPlatformExtension, IExecutableExtension {

	static final List<String> CALLS = new ArrayList<String>();
	static final Map<String, IStatus> STATUSES = new HashMap<String, IStatus>();

	private String name;

	public void setInitializationData(IConfigurationElement config, String propertyName, Object data) {
		name = (String) data;
	}

	public IStatus onApplicationDescriptorCreation(IMultiPlatformActionScriptProject project, IApplicationXMLModelWriter appXmlModelWriter,
			List<IPlatformPermissions> permissions, Object additionalData) {
		return called("descriptor");
	}

	public IStatus onProjectCreation(IMultiPlatformActionScriptProject project) {
		return called("project");
	}

	/**
	 * Adds, for example, "second descriptor" to CALLS. A name with no entry in STATUSES gets
	 * Status.OK_STATUS.
	 */
	private IStatus called(String event) {
		CALLS.add(name + " " + event);
		return STATUSES.getOrDefault(name, Status.OK_STATUS);
	}
}
