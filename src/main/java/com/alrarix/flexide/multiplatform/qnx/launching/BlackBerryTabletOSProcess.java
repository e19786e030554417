/*
 * Represents a launched tablet application as an Eclipse debug process whose lifetime is tracked
 * by polling the device rather than by a local OS process. The constructor schedules a background
 * system job that asks BlackBerryTabletApplicationLauncher whether the app is still running,
 * sleeping 10 seconds between checks. When polling ends because the app stopped or a check failed,
 * the running flag is cleared, which fires a TERMINATE debug event. terminate() asks the launcher
 * to stop the app and clears the same flag, which is shared across threads through synchronized
 * accessors.
 */
package com.alrarix.flexide.multiplatform.qnx.launching;

import com.alrarix.flexide.multiplatform.qnx.devices.IQnxDevice;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.debug.core.DebugEvent;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.model.IProcess;
import org.eclipse.debug.core.model.IStreamsProxy;

public class BlackBerryTabletOSProcess implements IProcess {

    private ILaunch launch;
    private IQnxDevice device;
    private IPath barPath;

    private Map<String, String> attributes = new HashMap<String, String>();
    private String applicationId;
    private boolean isAppRunning;
    /**
     * Sleep between checks in milliseconds: 10000 ms is 10 seconds.
     */
    private static final int IS_APP_RUNNING_FREQUENCY = 10000;

    public BlackBerryTabletOSProcess(ILaunch launch, IQnxDevice device, IPath barPath,
            String applicationId) {
        this.launch = launch;
        this.device = device;
        this.barPath = barPath;
        this.applicationId = applicationId;
        // Starts true so the process counts as live until polling says otherwise; the job is
        // scheduled at once, so polling begins during construction.
        isAppRunning = true;
        Job isAppRunningJob = new IsAppRunningJob();
        isAppRunningJob.schedule();
    }

    public Object getAdapter(@SuppressWarnings("rawtypes")
    Class adapter) {
        return null;
    }

    public boolean canTerminate() {
        return true;
    }

    public boolean isTerminated() {
        // Reads through the synchronized accessor because the polling job writes the flag from
        // another thread.
        return !isAppRunning();
    }

    public void terminate() throws DebugException {
        try {
            // If the launcher throws, the DebugException propagates before the flag is cleared, so
            // the process still reports itself as running.
            new BlackBerryTabletApplicationLauncher().terminate(barPath, device, new NullProgressMonitor());
        } catch (CoreException e) {
            throw new DebugException(new Status(IStatus.ERROR,
                    "com.alrarix.flexide.multiplatform.qnx", 5010, e.getLocalizedMessage(), null)); //$NON-NLS-1$
        }
        setIsAppRunning(false);
    }

    public String getAttribute(String key) {
        return attributes.get(key);
    }

    public int getExitValue() throws DebugException {
        return 0;
    }

    public String getLabel() {
        return Messages.format("QNXDebugProcess.processName", applicationId, device.getName(), device.getID()); //$NON-NLS-1$
    }

    public ILaunch getLaunch() {
        return launch;
    }

    public IStreamsProxy getStreamsProxy() {
        return null;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    private synchronized void setIsAppRunning(boolean isAppRunning) {
        // The event fires only on a change, so terminate() followed by the job ending (both pass
        // false) yields a single TERMINATE event.
        if (this.isAppRunning != isAppRunning) {
            DebugPlugin manager = DebugPlugin.getDefault();
            // With no DebugPlugin instance the flag still updates, but listeners get no event.
            if (manager != null) {
                DebugEvent event = new DebugEvent(this, DebugEvent.TERMINATE);
                manager.fireDebugEventSet(new DebugEvent[] { event });
            }
        }
        this.isAppRunning = isAppRunning;
    }

    private synchronized boolean isAppRunning() {
        return isAppRunning;
    }

    private class IsAppRunningJob extends Job {

        public IsAppRunningJob() {
            super(Messages.getString("BlackBerryTabletOSProcess.isAppRunningJob")); //$NON-NLS-1$
            setSystem(true);
        }

        @Override
        protected IStatus run(IProgressMonitor monitor) {
            try {
                // The first check runs immediately and the sleep comes after each positive answer,
                // so a stopped app is noticed within about 10 seconds.
                while (new BlackBerryTabletApplicationLauncher().isAppRunning(barPath, device,
                        new NullProgressMonitor())) { // runs in a different thread, so give it
                                                      // a NullProgressMonitor
                    try {
                        Thread.sleep(IS_APP_RUNNING_FREQUENCY);
                    } catch (InterruptedException e) {
                        // Restores the interrupt status so the check just below sees it and the
                        // job ends.
                        Thread.currentThread().interrupt();
                    }
                    if (monitor.isCanceled() || Thread.currentThread().isInterrupted()) {
                        // Leaving here skips clearing the flag, so a cancelled or interrupted job
                        // leaves the process reported as running.
                        return Status.CANCEL_STATUS;
                    }
                }
            } catch (CoreException e) {
                // a failed check also ends the polling
            }
            // Reached when the check returns false or throws a CoreException; both cases end the
            // process.
            setIsAppRunning(false);
            return Status.OK_STATUS;
        }
    }
}
