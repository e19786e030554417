/*
 * Supplies localized message strings: the static initializer has NLS fill each public static
 * String field from the named properties bundle.
 */
package com.alrarix.flexide.multiplatform.qnx.target;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{
    private static final String BUNDLE_NAME = "com.alrarix.flexide.multiplatform.qnx.target.messages"; //$NON-NLS-1$
    public static String QNXTargetManager_storageError;

    static
    {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages()
    {
    }
}
