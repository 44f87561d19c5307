/*
 * Stand-in for the IDE workspace's project (org.eclipse.core.resources), which needs the running
 * IDE platform: only the members this plug-in calls.
 */
package org.eclipse.core.resources;

import org.eclipse.core.runtime.IPath;

public interface IProject {

	String getName();

	/**
	 * @return the absolute path of the project folder
	 */
	IPath getLocation();
}
