/* Replacement for the maker's core plug-in com.alrarix.tools.bbt.core: an application's bar-descriptor.xml (or blackberry-tablet.xml). */
package com.alrarix.tools.bbt.core.model;

import com.alrarix.tools.bbt.core.permissions.IPermissionSet;
import com.alrarix.tools.bbt.core.sdk.IBlackBerryTabletSDKDescriptor;

import java.io.InputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;

public abstract class BlackBerryTabletXML {

	public abstract IFile getFile();

	/**
	 * Returns the SDK's permissions, those that the file lists included.
	 */
	public abstract IPermissionSet getPermissions();

	/**
	 * Writes the included permissions back to the file.
	 */
	public abstract void save() throws CoreException;

	/**
	 * The descriptor kept as a DOM document.
	 */
	public static class DOMImpl extends BlackBerryTabletXML {

		public DOMImpl(IFile file, IBlackBerryTabletSDKDescriptor sdk, InputStream template) {
			throw new UnsupportedOperationException("Permissions: issue 6"); //$NON-NLS-1$
		}

		@Override
		public IFile getFile() {
			throw new UnsupportedOperationException("Permissions: issue 6"); //$NON-NLS-1$
		}

		@Override
		public IPermissionSet getPermissions() {
			throw new UnsupportedOperationException("Permissions: issue 6"); //$NON-NLS-1$
		}

		@Override
		public void save() throws CoreException {
			throw new UnsupportedOperationException("Permissions: issue 6"); //$NON-NLS-1$
		}
	}
}
