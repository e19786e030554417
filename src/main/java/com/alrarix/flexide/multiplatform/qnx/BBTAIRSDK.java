/*
 * Defines one shared SDK kind constant, with a fixed identifier and display name, which the
 * property tester and path variable pass as the key for SDK registry lookups.
 */
package com.alrarix.flexide.multiplatform.qnx;

import com.alrarix.tools.bbt.core.sdk.AbstractSDKKind;
import com.alrarix.tools.bbt.core.sdk.ISDKKind;

public class BBTAIRSDK {  
    public final static ISDKKind KIND = new AbstractSDKKind() {
        @Override
        public String getID() {
            return "com.alrarix.flexide.multiplatform.qnx.BBTAIRSDK"; //$NON-NLS-1$
        }

        @Override
        public String getDisplayName() {
            return "BlackBerry Tablet OS AIR SDK";
        }
    };
}
