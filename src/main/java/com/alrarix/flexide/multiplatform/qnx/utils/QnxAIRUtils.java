/*
 * Checks whether a directory holds the BlackBerry packaging and deployment tools, building each
 * tool's platform-specific path by appending its name and, on Windows, a .bat suffix.
 */
package com.alrarix.flexide.multiplatform.qnx.utils;

import java.io.File;

import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;

/**
 * Utilities to help with launching AIR files.
 * 
 */
public class QnxAIRUtils
{
	private static final String[] LAUNCH_TOOLS = { "blackberry-airpackager", "blackberry-deploy" };

    /**
     * Returns false for a null or missing directory, and stops at the first tool file that does
     * not exist.
     */
    public static boolean pathContainsLaunchTools(String path)
    {
        if (path == null)
        {
            return false;
        }
        File directory = new File(path);
        if (!directory.exists())
        {
            return false;
        }
        for (String launchTool : LAUNCH_TOOLS)
        {
            File toolFile = new File(getToolPath(path, launchTool));
            if (!toolFile.exists())
            {
                return false;
            }
        }
        return true;
    }

    public static String getToolPath(String path, String tool)
    {
		Path fullPath = new Path(path);
		fullPath = (Path) fullPath.append(tool);
		StringBuffer result = new StringBuffer(fullPath.toOSString());

		// On Windows the tool is looked up as a .bat file; on other systems the bare name is used.
		if (Platform.OS_WIN32.equals(Platform.getOS()))
		{
			result = result.append(".bat"); //$NON-NLS-1$
        }

        return result.toString();
    }
}
