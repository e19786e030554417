/*
 * Each contributed instance reads its own password, priority and attempt limit from its extension
 * data, while every instance logs to the one static CALLS list that the registry test reads and
 * clears.
 */
package com.alrarix.flexide.multiplatform.qnx.target;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;

/**
 * A credentials provider that the test fragment contributes with "PASSWORD,PRIORITY,MAXIMUM-ATTEMPTS": it records
 * each call and answers the password (none when empty).
 */
public class TestCredentialsProvider implements IQNXTargetCredentialsProvider, IExecutableExtension {

	static final List<String> CALLS = new ArrayList<String>();

	private String password;
	private int priority;
	private int maximumAttempts;

	public void setInitializationData(IConfigurationElement config, String propertyName, Object data) {
		// Leading empty fields survive split, so ",10,4" gives an empty password, priority 10 and
		// 4 attempts; fewer than three parts or a non-number throws.
		String[] values = ((String) data).split(",");
		password = values[0];
		priority = Integer.parseInt(values[1]);
		maximumAttempts = Integer.parseInt(values[2]);
	}

	public IQNXTargetCredentials getCredentials(IQNXTarget target) {
		CALLS.add(password.isEmpty() ? "empty" : password);
		return password.isEmpty() ? null : new QNXTargetCredentials(password);
	}

	public int getPriority() {
		return priority;
	}

	public int getMaximumAttempts() {
		return maximumAttempts;
	}
}
