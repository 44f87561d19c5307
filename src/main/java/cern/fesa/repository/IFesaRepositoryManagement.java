/*
 * Declares the repository jobs the host runs on workspace projects. Every job except getSVNURL
 * reports a failure as a FesaException.
 */
package cern.fesa.repository;

import cern.fesa.model.FesaException;

import java.io.File;
import java.util.List;

import org.eclipse.core.resources.IProject;

/**
 * The repository operations that the plug-in offers on workspace projects.
 */
public interface IFesaRepositoryManagement {

	void shareProjectIntoRepository(IProject project, String repository) throws FesaException;

	boolean moveProjectInWorkspace(IProject project, String repository) throws FesaException;

	boolean checkoutWorkingCopy(String projectName, String repository) throws FesaException;

	void add2SVNIgnore(File file) throws FesaException;

	void update2HeadRevision(IProject project) throws FesaException;

	void commitChanges2SVN(IProject project, String repository, String commitMessage) throws FesaException;

	/**
	 * A missing path or an empty password gives false. A wrong password throws, with a message
	 * that starts with "svn: ".
	 */
	boolean checkProjectUnderVersionControl(String repositoryURL, String login, String password) throws FesaException;

	List<File> checkResourceUnderVersionControl(File resource, boolean recursive) throws FesaException;

	/**
	 * @return the path of the project below the repository URL
	 */
	String getSVNURL(IProject project, String repository);

	String getSVNURL(String projectName, String repository);
}
