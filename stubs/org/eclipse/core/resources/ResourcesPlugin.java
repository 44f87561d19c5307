/*
 * Stand-in for the IDE's resources plug-in (org.eclipse.core.resources), which opens its
 * workspace only inside the running IDE platform. The workspace is the folder named by the
 * system property workspace.root, by default the working directory.
 */
package org.eclipse.core.resources;

import java.io.File;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

public final class ResourcesPlugin {

	public static final String WORKSPACE_ROOT_PROPERTY = "workspace.root";

	private ResourcesPlugin() {
	}

	public static IWorkspace getWorkspace() {
		return () -> new IWorkspaceRoot() {
			public IPath getLocation() {
				File root = new File(System.getProperty(WORKSPACE_ROOT_PROPERTY, System.getProperty("user.dir")));
				return Path.fromOSString(root.getAbsolutePath());
			}

			public IProject getProject(String name) {
				IPath location = getLocation().append(name);
				return new IProject() {
					public String getName() {
						return name;
					}

					public IPath getLocation() {
						return location;
					}
				};
			}
		};
	}
}
