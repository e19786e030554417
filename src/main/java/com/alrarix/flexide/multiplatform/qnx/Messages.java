package com.alrarix.flexide.multiplatform.qnx;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME = "com.alrarix.flexide.multiplatform.qnx.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		return getString(RESOURCE_BUNDLE, key);
	}

	public static String format(String key, Object... arguments) {
		return MessageFormat.format(getString(key), arguments);
	}

	/**
	 * Returns the bundle's text for the key, or the key between exclamation marks when the bundle has none.
	 */
	public static String getString(ResourceBundle bundle, String key) {
		try {
			return bundle.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
