/*
 * Looks up launch text in its own resource bundle, delegating to the parent package's lookup, so a
 * missing key comes back as the key between exclamation marks.
 */
package com.alrarix.flexide.multiplatform.qnx.launching;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME = "com.alrarix.flexide.multiplatform.qnx.launching.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		return com.alrarix.flexide.multiplatform.qnx.Messages.getString(RESOURCE_BUNDLE, key);
	}

	/**
	 * Fills the found pattern's placeholders, such as {0}, with the arguments in order.
	 */
	public static String format(String key, Object... arguments) {
		return MessageFormat.format(getString(key), arguments);
	}
}
