/* Replacement for the maker's core plug-in com.alrarix.tools.bbt.core: the base of the tools that run an SDK program. */
package com.alrarix.tools.bbt.core.sdk;

import com.alrarix.tools.bbt.core.BlackBerryTabletCorePlugin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;

public abstract class SDKTool {

	protected final IBlackBerryTabletSDKDescriptor sdk;
	private final String tool;

	protected SDKTool(IBlackBerryTabletSDKDescriptor sdk, String tool) {
		this.sdk = sdk;
		this.tool = tool;
	}

	/**
	 * Returns the SDK programs that this tool runs.
	 */
	public List<IPath> getRequiredTools() {
		return Collections.singletonList(getToolPath());
	}

	protected IPath getToolPath() {
		return sdk.getToolsPath().append(tool);
	}

	/**
	 * Runs the SDK program with the arguments in the folder (null: this process's); the status is OK when it exits with 0, else an error holding what it printed.
	 */
	protected SDKToolResult run(List<String> arguments, File directory, IProgressMonitor monitor) {
		List<String> command = new ArrayList<String>();
		command.add(getToolPath().toOSString());
		command.addAll(arguments);
		try {
			Process process = new ProcessBuilder(command).directory(directory).redirectErrorStream(true).start();
			String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			int exitCode = process.waitFor();
			IStatus status = exitCode == 0 ? Status.OK_STATUS
					: new Status(IStatus.ERROR, BlackBerryTabletCorePlugin.PLUGIN_ID, exitCode, NLS.bind("{0} failed: {1}", tool, output.trim()), null); //$NON-NLS-1$
			return new SDKToolResult(status, output);
		} catch (IOException e) {
			return new SDKToolResult(new Status(IStatus.ERROR, BlackBerryTabletCorePlugin.PLUGIN_ID, e.getLocalizedMessage(), e), ""); //$NON-NLS-1$
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return new SDKToolResult(Status.CANCEL_STATUS, ""); //$NON-NLS-1$
		}
	}
}
