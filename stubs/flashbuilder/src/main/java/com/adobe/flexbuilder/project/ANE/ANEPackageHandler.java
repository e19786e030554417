/* Stand-in for Flash Builder (the host): finds a project's native extensions (.ane files). */
package com.adobe.flexbuilder.project.ANE;

import com.adobe.flexbuilder.project.actionscript.IActionScriptProject;
import com.adobe.flexbuilder.project.air.IANEPackageHandler;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;

public class ANEPackageHandler {

	private static final ANEPackageHandler INSTANCE = new ANEPackageHandler();

	public static ANEPackageHandler getHandler() {
		return INSTANCE;
	}

	public IANEPackageHandler getPlatformANEHandlder(String platformId) {
		return new IANEPackageHandler() {
			public IPath[] getANEpaths(IActionScriptProject project, String nativeExtensionPlatformName) throws CoreException {
				final List<IPath> result = new ArrayList<IPath>();
				project.getProject().accept(resource -> {
					if (resource.getType() == IResource.FILE && "ane".equals(resource.getFileExtension())) { //$NON-NLS-1$
						result.add(resource.getLocation());
					}
					return true;
				});
				return result.toArray(new IPath[result.size()]);
			}

			public void modifyAppXMLforPackaging(IActionScriptProject project, IFile appXml, String nativeExtensionPlatformName) {
				// The stand-in leaves the descriptor as the compiler wrote it.
			}
		};
	}
}
