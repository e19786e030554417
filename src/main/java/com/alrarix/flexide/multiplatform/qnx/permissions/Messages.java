/*
 * Holds the localized strings for the permissions definitions and the BlackBerry Tablet XML
 * errors. When the class loads, its static initializer fills each public static String field from
 * the key with the same name in the messages bundle. Callers read these fields directly and never
 * create an instance.
 */
package com.alrarix.flexide.multiplatform.qnx.permissions;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{
	/**
	 * This is the bundle's base name, so the properties files sit in this package with the base
	 * name messages, plus any locale variants.
	 */
	private static final String BUNDLE_NAME = "com.alrarix.flexide.multiplatform.qnx.permissions.messages"; //$NON-NLS-1$
	public static String IBlackBerryTabletPermissionsDefinition_0;
	public static String IBlackBerryTabletPermissionsDefinition_1;
	public static String IBlackBerryTabletPermissionsDefinition_2;
	public static String IBlackBerryTabletPermissionsDefinition_3;
	public static String IBlackBerryTabletPermissionsDefinition_4;
	public static String IBlackBerryTabletPermissionsDefinition_5;
	public static String IBlackBerryTabletPermissionsDefinition_6;
	public static String IBlackBerryTabletPermissionsDefinition_7;
	public static String IBlackBerryTabletPermissionsDefinition_10;
	public static String IBlackBerryTabletPermissionsDefinition_unableToParse;
	public static String IBlackBerryTabletPermissionsDefinition_unableToPersist;
	public static String BlackBerryTabletXML_invalidXML;
	public static String BlackBerryTabletXML_invalidXML2;
	public static String BlackBerryTabletXML_unableToSerialize;
	static
	{
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * The private constructor blocks instantiation because the class only carries static fields.
	 */
	private Messages() {}
}
