/*
 * Stand-in for the IDE workspace's root (org.eclipse.core.resources), which needs the running
 * IDE platform: only the members this plug-in and its host call.
 */
package org.eclipse.core.resources;

import org.eclipse.core.runtime.IPath;

public interface IWorkspaceRoot {

	/**
	 * @return the absolute path of the workspace folder
	 */
	IPath getLocation();

	/**
	 * @return the project held in the folder of that name below the workspace folder
	 */
	IProject getProject(String name);
}
