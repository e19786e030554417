/*
 * A shared warning status for the multiplatform qnx plugin, with code 1 and an empty message. It
 * also holds an inner type that pairs an application's version with a runtime's version.
 */
package com.alrarix.flexide.multiplatform.qnx.launching;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.Version;

public class MismatchedAIRRuntimeStatus extends Status {

    /**
     * This is the only instance, because the constructor is private. The field is public and not
     * final.
     */
    public static MismatchedAIRRuntimeStatus INSTANCE = new MismatchedAIRRuntimeStatus();

    private MismatchedAIRRuntimeStatus() {
        super(IStatus.WARNING, "com.alrarix.flexide.multiplatform.qnx", 1, "", null); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * This is a non-static inner class, so creating it needs an enclosing instance, for example
     * INSTANCE.new UnsupportedAIRRuntimeInfo(appVersion, runtimeVersion).
     */
    public class UnsupportedAIRRuntimeInfo {

        private Version application;
        private Version runtime;

        public UnsupportedAIRRuntimeInfo(Version application, Version runtime) {
            this.application = application;
            this.runtime = runtime;
        }

        public Version getApplication() {
            return application;
        }

        public void setApplication(Version application) {
            this.application = application;
        }

        public Version getRuntime() {
            return runtime;
        }

        public void setRuntime(Version runtime) {
            this.runtime = runtime;
        }
    }
}
