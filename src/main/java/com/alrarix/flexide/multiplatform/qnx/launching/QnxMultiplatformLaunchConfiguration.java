/*
 * Typed access to the attributes of a qnx launch configuration: the target ID, the .bar file path
 * and the deploy command. Getters read the underlying configuration. On a CoreException they log
 * it and return a fallback (null target, empty path, default command). Setters cast the
 * configuration to a working copy, so they only work when it is one.
 */
package com.alrarix.flexide.multiplatform.qnx.launching;

import com.adobe.flexbuilder.project.LaunchMode;
import com.adobe.flexbuilder.util.logging.GlobalLog;
import com.adobe.flexide.launching.multiplatform.MultiPlatformLaunchConfiguration;
import com.alrarix.tools.bbt.core.targets.impl.IBaseTarget;
import com.alrarix.tools.bbt.core.targets.impl.IBaseTargetManager;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;

public class QnxMultiplatformLaunchConfiguration extends
        MultiPlatformLaunchConfiguration {

    
    public static final String LAUNCH_CONFIGURATION_TYPE = "com.alrarix.flexide.multiplatform.qnx.launching.qnx";
    public static final String ATTR_BAR_FILE_PATH = "com.alrarix.flexide.multiplatform.qnx.launching.ATTR_BAR_FILE_PATH";
    
    /**
     * The value stored here is the target's ID, not the target itself. getTarget resolves the ID
     * through the target manager.
     */
    public static final String ATTR_TARGET = "com.alrarix.flexide.multiplatform.qnx.launching.ATTR_TARGET";

    // Deploy Command, which can either be 'Install and Launch' or 'Launch Manually'.
    public static final String ATTR_DEPLOY_COMMAND = "com.alrarix.flexide.multiplatform.qnx.launching.ATTR_DEPLOY_COMMAND";

    public static final String ATTRVALUE_DEPLOY_COMMAND_INSTALL_AND_LAUNCH = "Install and Launch"; //$NON-NLS-1$
    public static final String ATTRVALUE_DEPLOY_COMMAND_MANUAL_LAUNCH = "Launch Manually"; //$NON-NLS-1$
    public static final String ATTR_DEPLOY_COMMAND_DEFAULT = ATTRVALUE_DEPLOY_COMMAND_INSTALL_AND_LAUNCH;

    /**
     * Indicates whether to use the captive runtime
     */
    public static final String ATTR_USE_CAPTIVE_RUNTIME = "com.alrarix.flexide.multiplatform.qnx.launching.ATTR_USE_CAPTIVE_RUNTIME";
    
    
    public QnxMultiplatformLaunchConfiguration(ILaunchConfiguration configuration) {
        super(configuration);
    }

    public IBaseTarget getTarget() {
        try {
            ILaunchConfiguration configuration = getLaunchConfiguration();
            // A configuration with no target saved asks the manager for the empty ID.
            String uniqueID = configuration.getAttribute(ATTR_TARGET, ""); //$NON-NLS-1$
            return IBaseTargetManager.INSTANCE.getTarget(uniqueID);
        } catch (CoreException e) {
            GlobalLog.log(e.getLocalizedMessage());
        }
        return null;
    }

    public void setTarget(IBaseTarget target) {
        // If the configuration is not a working copy, this throws ClassCastException.
        ILaunchConfigurationWorkingCopy workingCopy = (ILaunchConfigurationWorkingCopy) getLaunchConfiguration();
        workingCopy.setAttribute(ATTR_TARGET, target.getId());
    }
    
    /**
     * This is true whenever the command is 'Install and Launch': always in RUN mode, and in other
     * modes only if the stored attribute, or the default when it is absent, equals that value.
     */
    public boolean isDeployOnDevice(LaunchMode launchMode)
    {
        return ATTRVALUE_DEPLOY_COMMAND_INSTALL_AND_LAUNCH.equals(getDeployCommand(launchMode));
    }
        
    /**
     * RUN mode ignores the saved attribute and always installs. For example, a configuration saved
     * with 'Launch Manually' gives 'Install and Launch' for RUN but 'Launch Manually' for any
     * other mode.
     */
    public String getDeployCommand(LaunchMode launchMode) {
        if (launchMode == LaunchMode.RUN) {
            return ATTRVALUE_DEPLOY_COMMAND_INSTALL_AND_LAUNCH;
        }
        try {
            ILaunchConfiguration configuration = getLaunchConfiguration();
            return configuration.getAttribute(ATTR_DEPLOY_COMMAND, ATTR_DEPLOY_COMMAND_DEFAULT);
        } catch (CoreException e) {
            GlobalLog.log(e.getLocalizedMessage());
        }
        return ATTR_DEPLOY_COMMAND_DEFAULT;
    }    
    
    public String getBARFilePath() {
        try {
            ILaunchConfiguration configuration = getLaunchConfiguration();
            return configuration.getAttribute(ATTR_BAR_FILE_PATH, ""); //$NON-NLS-1$
        } catch (CoreException e) {
            GlobalLog.log(e.getLocalizedMessage());
        }
        return ""; //$NON-NLS-1$        
    }
    
    /**
     * Like setTarget, this requires the configuration to be a working copy.
     */
    public void setBARFilePath(String path) {
        ILaunchConfigurationWorkingCopy workingCopy = (ILaunchConfigurationWorkingCopy) getLaunchConfiguration();
        workingCopy.setAttribute(ATTR_BAR_FILE_PATH, path);
    }
    
}
