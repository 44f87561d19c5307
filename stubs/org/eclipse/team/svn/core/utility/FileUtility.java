/*
 * Stand-in for the file utility of the IDE's SVN plug-in, which no registry serves: only the
 * member this plug-in calls.
 */
package org.eclipse.team.svn.core.utility;

import java.io.File;
import java.nio.file.Files;

public final class FileUtility {

	private FileUtility() {
	}

	/**
	 * Deletes the file, or the folder with all its content; a link is deleted, not followed.
	 *
	 * @return true when all of it is gone
	 */
	public static boolean deleteRecursive(File resource) {
		boolean deleted = true;
		File[] children = Files.isSymbolicLink(resource.toPath()) ? null : resource.listFiles();
		if (children != null) {
			for (File child : children) {
				deleted &= deleteRecursive(child);
			}
		}
		return resource.delete() && deleted;
	}
}
