/*
 * Builds a .bar package from an AIR project's files using the SDK's AIR bar packager and can then
 * sign it. State is collected before packaging: init supplies the bar path, files, application
 * descriptor, root folder and project and resolves the SDK, while setters supply debug and
 * development flags, debug host, debug token, emulator and captive-runtime options, native
 * extensions and the progress monitor. create() reads all of it, so init must run first. The
 * packaging method follows the debug and development flags, and only release packages may be
 * signed, with a certificate path taken from preferences at construction or from setCertificate.
 * create() returns an empty list on success, a one-message list when packaging fails, and throws
 * when signing fails.
 */
package com.alrarix.flexide.multiplatform.qnx.launching;

import com.adobe.flexbuilder.project.LaunchMode;
import com.adobe.flexbuilder.project.actionscript.IActionScriptProject;
import com.adobe.flexbuilder.project.actionscript.IActionScriptProjectSettings;
import com.adobe.flexbuilder.project.air.export.IPackager;
import com.adobe.flexide.project.multiplatform.packaging.IMultiPlatformPackager;
import com.alrarix.flexide.multiplatform.qnx.BBTAIRSDK;
import com.alrarix.tools.bbt.core.BlackBerryTabletCorePlugin;
import com.alrarix.tools.bbt.core.packaging.AbstractBarPackagerTool;
import com.alrarix.tools.bbt.core.packaging.AirBarPackagerTool;
import com.alrarix.tools.bbt.core.sdk.IBlackBerryTabletSDKDescriptor;
import com.alrarix.tools.bbt.core.sdk.SDKToolResult;
import com.alrarix.tools.bbt.core.signing.BarSignerTool;
import com.alrarix.tools.bbt.core.signing.IDebugToken;
import com.alrarix.tools.bbt.core.utils.BlackberryTabletSDKUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;

/**
 * BlackBerry Tablet OS implementation of the IPackager.
 * 
 */
public class BlackBerryTabletPackager implements IPackager, IMultiPlatformPackager {

    private LaunchMode launchMode;
    private IFile files[];
    private IPath barFile;
    private IFile appXml;
    private IPath rootFolder;
    private IProgressMonitor monitor;
    private String hostAddress;
    /**
     * Defaults to true, so unless setDevelopment(false) is called a non-debug build uses the
     * DEVELOPMENT method and is never signed.
     */
    private boolean development = true;
    private boolean debug;
    private IActionScriptProject project;
    private IPath certificatePath;

    private boolean useCaptiveRuntime = false;
    private boolean packageForEmulator = false;
    private List<IPath> nativeExtensions;

    /**
     * Assigned only in init; create() and signBarFile dereference it, so calling them before init
     * throws a NullPointerException.
     */
    private IBlackBerryTabletSDKDescriptor sdk;
    private IDebugToken debugToken;

    public BlackBerryTabletPackager() {
        // A missing or empty preference leaves certificatePath null; setCertificate can replace
        // the value later.
        String certPath = BlackBerryTabletCorePlugin.getDefault().getPreferenceStore().get(
                "DEVELOPER_CERTIFICATE_PATH", null); //$NON-NLS-1$
        if (certPath != null && certPath.length() > 0) {
            setCertificate(new Path(certPath));
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.flexbuilder.project.air.export.IPackager#init(org.eclipse.core.runtime.IPath,
     * org.eclipse.core.resources.IFile[], org.eclipse.core.resources.IFile,
     * org.eclipse.core.runtime.IPath, com.adobe.flexbuilder.project.actionscript.IActionScriptProject)
     */
    public void init(IPath barFile, IFile[] files, IFile appXml, IPath rootFolder,
            IActionScriptProject project) {
        this.barFile = barFile;
        this.files = files;
        this.appXml = appXml;
        this.rootFolder = rootFolder;
        this.project = project;
        // The SDK is looked up for this project by the BBTAIRSDK kind and passed to
        // checkSDKDescriptor before packaging relies on it.
        sdk = IBlackBerryTabletSDKDescriptor.IRegistry.INSTANCE.getSDK(BBTAIRSDK.KIND, project.getProject());
        BlackberryTabletSDKUtils.checkSDKDescriptor(sdk);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.flexbuilder.project.air.export.IPackager#setTimestampEnabled(boolean)
     */
    public void setTimestampEnabled(boolean b) {
        // No-op
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.flexbuilder.project.air.export.IPackager#setCertificate(org.eclipse.core.runtime.IPath)
     */
    public void setCertificate(IPath certPath) {
        // Used only by signBarFile, for both signing passes.
        this.certificatePath = certPath;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.flexbuilder.project.air.export.IPackager#setCertificatePassword(java.lang.String)
     */
    public void setCertificatePassword(String certPWD) {
        // No-op
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.flexbuilder.project.air.export.IPackager#setProgressMonitor(org.eclipse.core.runtime.IProgressMonitor)
     */
    public void setProgressMonitor(IProgressMonitor monitor) {
        // Passed to packageBar and to both signing calls; it stays null if this setter is never
        // called.
        this.monitor = monitor;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.flexbuilder.project.air.export.IPackager#create()
     */
    public ArrayList<String> create() throws CoreException {
        // Read from the project's QNX build target settings and handed to the packager unchanged.
        String extraPackagingOptions = project
                .getProjectSettings()
                .getBuildTargetSettings("com.alrarix.flexide.multiplatform.qnx.platform") //$NON-NLS-1$
                .getStringSetting("extraPackagingOptions"); //$NON-NLS-1$
        String appXMLFileName = appXml.getLocation().toOSString();

        Map<String, Collection<String>> contents = new HashMap<String, Collection<String>>();
        // Keys are source base directories: the empty key holds only the application descriptor's
        // absolute path, and the root folder key holds every other file.
        contents.put("", Collections.singletonList(appXMLFileName)); //$NON-NLS-1$

        // Files are matched to the descriptor by OS location string. For example, with files
        // app.xml, main.swf and icon.png, where appXml is app.xml, the set becomes {main.swf,
        // icon.png}. Being a set, it also drops repeated paths.
        Set<String> rootFolderContents = new HashSet<String>();
        for (int i = 0; i < files.length; i++) {
            IFile file = files[i];
            String fileName = file.getLocation().toOSString();
            if (!appXMLFileName.equals(fileName)) {
                rootFolderContents.add(fileName);
            }
        }
        contents.put(rootFolder.toOSString(), rootFolderContents);
        // The cast requires the SDK's bar packager to be an AirBarPackagerTool; any other type
        // fails here with ClassCastException.
        AirBarPackagerTool toolPackager = (AirBarPackagerTool) sdk.getBarPackager();
        toolPackager.setFiles(contents);
        // May be null when setDebugHost was never called.
        toolPackager.setDebugHost(hostAddress);
        toolPackager.setExtraPackagingOptions(extraPackagingOptions);
        toolPackager.setFlexSDKPath(project.getProjectSettings().getFlexSDK().getLocation());
        toolPackager.setDebugToken(debugToken);
        toolPackager.setPackageForEmulator(packageForEmulator);
        toolPackager.setUseCaptiveRuntime(useCaptiveRuntime);
        // Null means setNativeExtensions was never called, so the packager's own setting is left
        // as it is.
        if (nativeExtensions != null) {
            toolPackager.setNativeExtensions(nativeExtensions);
        }
        // Debug takes priority: debug=true gives DEBUG whatever the development flag; debug=false
        // with development=true gives DEVELOPMENT; only both false gives RELEASE.
        AbstractBarPackagerTool.PackagingMethod method = AbstractBarPackagerTool.PackagingMethod.RELEASE;
        if (isDebug()) {
            method = AbstractBarPackagerTool.PackagingMethod.DEBUG;
        } else if (isDevelopment()) {
            method = AbstractBarPackagerTool.PackagingMethod.DEVELOPMENT;
        }
        SDKToolResult result = toolPackager.packageBar(barFile.toString(), rootFolder.toFile(),
                method, monitor);

        if (result.getStatus().isOK()) {
            IActionScriptProjectSettings projectSettings = project.getProjectSettings();
            boolean signBarFile = projectSettings.getBuildTargetSettings(
                    "com.alrarix.flexide.multiplatform.qnx.platform").getBooleanSetting( //$NON-NLS-1$
                    "signBarFile"); //$NON-NLS-1$
            // Signing needs both the signBarFile project setting and the RELEASE method; DEBUG and
            // DEVELOPMENT packages are always left unsigned.
            if (signBarFile && method == AbstractBarPackagerTool.PackagingMethod.RELEASE) {
                IStatus status = signBarFile(monitor);
                if (!status.isOK()) {
                    // On a signing failure the bar file is deleted before the signer's status is
                    // thrown, so no half-signed release package is left on disk.
                    barFile.toFile().delete();
                    throw new CoreException(status);
                }
            }
            // An empty list signals success to the caller.
            return new ArrayList<String>();
        }
        // A packaging failure is reported as the tool's status message rather than thrown, and
        // signing is skipped.
        ArrayList<String> results = new ArrayList<String>(1);
        results.add(result.getStatus().getMessage());
        return results;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.flexbuilder.project.air.export.IPackager#setDebug(boolean)
     */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.flexbuilder.project.air.export.IPackager#setDebugHost(java.lang.String)
     */
    public void setDebugHost(String hostAddress) {
        this.hostAddress = hostAddress;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.flexbuilder.project.air.export.IPackager#getDebugHost()
     */
    public String getDebugHost() {
        return hostAddress;
    }

    /**
     * Determines if the package should be prepared for a debug session.
     * 
     * @return true if a debug session should be enabled.
     */
    public boolean isDebug() {
        return debug;
    }

    /**
     * Signs in two passes with the same certificate path: the RIM key first, then the developer
     * key only if the first pass succeeded. It returns the first failing status, or the second
     * pass's status. certificatePath must be set, from preferences or setCertificate, or
     * toOSString throws a NullPointerException.
     */
    private IStatus signBarFile(IProgressMonitor monitor) {
        // sign with RIM key
        BarSignerTool signer = sdk.getBarSigner();
        IStatus status = signer.signWithRIMKey(barFile.toOSString(), certificatePath
                .toOSString(), monitor);
        if (status.isOK()) {
            // sign with developer key
            status = signer.signWithDeveloperKey(barFile.toOSString(),
                    certificatePath.toOSString(), monitor);
        }
        return status;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.adobe.flexide.project.multiplatform.packaging.IMultiPlatformPackager#setDevelopment(
     * boolean)
     */
    public void setDevelopment(boolean development) {
        this.development = development;
    }

    /**
     * Only affects the packaging method when isDebug() is false.
     */
    public boolean isDevelopment() {
        return development;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.adobe.flexide.project.multiplatform.packaging.IMultiPlatformPackager#setDebugToken(com
     * .alrarix.tools.bbt.core.signing.IDebugToken)
     */
    public void setDebugToken(IDebugToken debugToken) {
        this.debugToken = debugToken;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.adobe.flexide.project.multiplatform.packaging.IMultiPlatformPackager#setUseCaptiveRuntime
     * (boolean)
     */
    public void setUseCaptiveRuntime(boolean useCaptiveRuntime) {
        this.useCaptiveRuntime = useCaptiveRuntime;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.adobe.flexide.project.multiplatform.packaging.IMultiPlatformPackager#isUseCaptiveRuntime()
     */
    public boolean isUseCaptiveRuntime() {
        return useCaptiveRuntime;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.adobe.flexide.project.multiplatform.packaging.IMultiPlatformPackager#setPackageForEmulator
     * (boolean)
     */
    public void setPackageForEmulator(boolean packageForEmulator) {
        this.packageForEmulator = packageForEmulator;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.adobe.flexide.project.multiplatform.packaging.IMultiPlatformPackager#isPackageForEmulator
     * ()
     */
    public boolean isPackageForEmulator() {
        return packageForEmulator;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.adobe.flexide.project.multiplatform.packaging.IMultiPlatformPackager#setNativeExtensions
     * (java.util.List)
     */
    public void setNativeExtensions(List<IPath> nativeExtensions) {
        // The list is held by reference and handed to the packager in create(), so later changes
        // by the caller before create() are seen.
        this.nativeExtensions = nativeExtensions;
    }

    /**
     * Returns native extensions included in the packaging
     * 
     * @return The native extensions
     */
    public List<IPath> getNativeExtensions() {
        return nativeExtensions;
    }
}
