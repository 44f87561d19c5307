/*
 * Stand-in for the IDE's workspace (org.eclipse.core.resources), which needs the running IDE
 * platform: only the members this plug-in calls.
 */
package org.eclipse.core.resources;

public interface IWorkspace {

	IWorkspaceRoot getRoot();
}
