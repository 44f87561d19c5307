package cern.fesa.repository;

/**
 * Folder names of the standard SVN repository layout.
 */
public abstract class SVNConstants {

	public static final String SVN_TRUNK = "trunk";
	public static final String SVN_TAGS = "tags";
	public static final String SVN_BRANCHES = "branches";
}
