/*
 * Exports a release build of a multi-platform ActionScript project for the QNX platform by
 * packaging it, and refuses deploy requests. doPackage collects the project's files for packaging
 * and sets up a BlackBerryTabletPackager for a build that is neither debug nor development. It
 * adds any native extensions for the QNX-ARM target, lets the extension handler adjust the
 * application descriptor, and then runs the packager. Errors that are thrown and errors that are
 * reported in a list both become an ERROR status under the same plugin id.
 */
package com.alrarix.flexide.multiplatform.qnx.exportrelease;

import com.adobe.flexbuilder.project.ANE.ANEPackageHandler;
import com.adobe.flexbuilder.project.air.IAIRBasedProject;
import com.adobe.flexbuilder.project.air.IANEPackageHandler;
import com.adobe.flexide.project.multiplatform.IMultiPlatformActionScriptProject;
import com.adobe.flexide.project.multiplatform.IMultiPlatformExportReleaseHandler;
import com.alrarix.flexide.multiplatform.qnx.launching.BlackBerryTabletPackager;
import com.alrarix.flexide.multiplatform.qnx.launching.Messages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class BlackBerryTabletExportReleaseHandler implements IMultiPlatformExportReleaseHandler {

    public BlackBerryTabletExportReleaseHandler()
    {
    }

    /**
     * Keeps no state and ignores the certificate properties, so the packager below gets no signing
     * data from here.
     */
    public void init(IMultiPlatformActionScriptProject project, HashMap<String, String> certificateProperties)
            throws CoreException {
    }

    /**
     * Always answers with an ERROR status, whatever the arguments, and attempts no deployment.
     */
    public IStatus doDeploy(
            IMultiPlatformActionScriptProject project, IPath rawDestination, String resolvedDestination, IProgressMonitor monitor) 
    {
    	// we don't support deploy
		return new Status(IStatus.ERROR, "com.alrarix.flexide.multiplatform.qnx", Messages.getString("BlackBerryTabletExportReleaseHandler.DeployIsNotSupported"), null); //$NON-NLS-1$
    }

    // This method does the packaging
    public IStatus doPackage(
        IMultiPlatformActionScriptProject project, IPath rawDestination, IFile appFile, IFile appXml, IPath outputFolder, IContainer outputContainer, IProgressMonitor monitor) 
    {		
    	try{
            
            BlackBerryTabletPackager packager = new BlackBerryTabletPackager();
            // The project is cast to IAIRBasedProject to collect the files to package for this
            // platform id, based on the compiled application file and the output container.
            IFile[] filesToPackage = ((IAIRBasedProject)project).getFilesForPackaging(
            		"com.alrarix.flexide.multiplatform.qnx.platform", 
            		appFile.getLocation(),
            		outputContainer);
            
            // The output folder is made absolute before it reaches the packager; debug and
            // development are then switched off for a release export.
            packager.init(rawDestination, filesToPackage, appXml, outputFolder.makeAbsolute(), project);
            packager.setDebug(false);
            packager.setDevelopment(false);
            
            IANEPackageHandler handler = ANEPackageHandler.getHandler().getPlatformANEHandlder("com.alrarix.flexide.multiplatform.qnx.platform");
            
            IPath[] anes = handler.getANEpaths(project, "QNX-ARM");
            // Native extensions are set only when the handler returns at least one path, so a null
            // or empty result leaves them unset here.
            if(anes != null && anes.length>0){
            	 packager.setNativeExtensions(Arrays.asList(anes));
            }
            // The descriptor is adjusted for QNX-ARM after the packager is initialised and before
            // create runs.
            handler.modifyAppXMLforPackaging(project, appXml, "QNX-ARM");
            ArrayList<String> errors = new ArrayList<String>();
            try{
                // create returns problems as a list; if it throws instead, the exception becomes
                // an ERROR status that carries it.
                errors = packager.create();
            } catch (Exception ex){
                return new Status(IStatus.ERROR, "com.alrarix.flexide.multiplatform.qnx", Messages.format("BBTLaunchHandler.PackagingFailed", ex.getLocalizedMessage()), ex);
            }
            if( errors.size() > 0 ){
                String errorMsg = "";
                // Each error is prefixed with the line separator, so the errors a and b give the
                // message newline, a, newline, b, which starts with a line break.
                for (String error : errors)
                    errorMsg += System.getProperty("line.separator")+error;
                return new Status(IStatus.ERROR, "com.alrarix.flexide.multiplatform.qnx", Messages.format("BBTLaunchHandler.PackagingFailed", errorMsg), null);
            }

    	
        } catch (CoreException ex)  {
            	// A CoreException from collecting files, initialising the packager or the
            	// extension handler is wrapped in the same way.
            	return new Status(IStatus.ERROR, "com.alrarix.flexide.multiplatform.qnx", Messages.format("BBTLaunchHandler.PackagingFailed", ex.getLocalizedMessage()) ,ex );
        }
            
        // Reached only when create returned an empty error list.
        return Status.OK_STATUS;         
    }
    
}
