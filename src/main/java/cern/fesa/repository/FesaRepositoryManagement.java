/*
 * Puts SVN operations for Eclipse projects behind the repository-management interface, delegating
 * each to SVNUtilities and turning SVNException into FesaException. Most wrappers pass on only the
 * SVN message, while sharing logs the error and throws a fixed upload-failed code. The recursive
 * version-control check combines the configured extensions, SVNFileFilter and SVNUtilities status
 * lookups into one collected list.
 */
package cern.fesa.repository;

import cern.fesa.controllayer.FesaConfigurator;
import cern.fesa.model.FesaException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IProject;
import org.tmatesoft.svn.core.SVNException;

public class FesaRepositoryManagement implements IFesaRepositoryManagement {

	public static Logger LOGGER = Logger.getLogger(FesaRepositoryManagement.class);
	
	public FesaRepositoryManagement()
	{
		
	}

	public void shareProjectIntoRepository(IProject project, String repository) throws FesaException {
		try {
			SVNUtilities.shareIntoRepository(project, repository);
		} catch (SVNException e) {
			LOGGER.error(e.getMessage(), e);
			throw new FesaException(FesaException.UPLOAD_SOURCE_CODE_REPOSITORY_FAILED);
		}
	}

	public boolean moveProjectInWorkspace(IProject project, String repository) throws FesaException {
		try {
			return SVNUtilities.moveProjectInWorkspace(project, repository);
		} catch (SVNException e) {
			throw new FesaException(e.getMessage());
		}
	}
	
	public boolean checkoutWorkingCopy(String projectName, String repository) throws FesaException {
		try {
			return SVNUtilities.checkoutWorkingCopy(projectName, repository);
		} catch (SVNException e) {
			throw new FesaException(e.getMessage());
		}
	}

	public void add2SVNIgnore(File file) throws FesaException {
		try {
			SVNUtilities.add2SVNIgnore(file);
		} catch (SVNException e) {
			throw new FesaException(e.getMessage());
		}
	}

	public void update2HeadRevision(IProject project) throws FesaException {
		try {
			SVNUtilities.update2HeadRevision(project);
		} catch (SVNException e) {
			throw new FesaException(e.getMessage());
		}
	}

	public void commitChanges2SVN(IProject project, String repository, String commitMessage)
			throws FesaException {
		try {
			SVNUtilities.commitChanges2SVN(project, repository, commitMessage);
		} catch (SVNException e) {
			throw new FesaException(e.getMessage());
		}
	}

	/**
	 * A FesaException from the check propagates unchanged; this method wraps no SVN exception.
	 */
	public boolean checkProjectUnderVersionControl(String repositoryURL, String login, String password) 
		throws FesaException
	{
		 try {
			 return SVNUtilities.checkProjectInRepository(repositoryURL, login, password);
		 } catch (FesaException e)
		 {
			 throw e;
		 }
	}

	/**
	 * Returns the SVNUtilities status list for an acceptable file or any directory, plus, when
	 * recursive, the lists for the children that SVNFileFilter lets through. A file is acceptable
	 * if its absolute path ends with one of the lab configurator's accepted extensions: with
	 * ".xml", "a/b.xml" is queried, while "a/b.txt" yields an empty list without reaching SVN.
	 */
	public List<File> checkResourceUnderVersionControl(File resource, boolean recursive) throws FesaException
	{
		List<File> result = new ArrayList<File>();
		
		boolean bFileAcceptable = false;
		if (resource.isFile())
		{
			List<String> accExt;
			accExt = FesaConfigurator.getInstance().getLabConfigurator().getSVNacceptedExtensions();
			for (String ext : accExt) {
				if (resource.getAbsolutePath().endsWith(ext))
					bFileAcceptable = true;
			}	
		}
		if (bFileAcceptable || resource.isDirectory() ) 
		{
			try {
				result = SVNUtilities.checkVersionControlStatus(resource);
			} catch (SVNException e) {
				throw new FesaException(e.getMessage());
			} 
			// Each child goes back through the extension test, so a file is matched twice, by name
			// in the filter and by absolute path here.
			if (recursive && resource.isDirectory())
			{
				File[] files = filterFiles(resource);
				for (File f : files) {
					result.addAll(checkResourceUnderVersionControl(f, recursive));
				}
			}
		}
		return result;
	}
	
	private File[] filterFiles(File directory) throws FesaException
	{
		// Drops hidden entries, symbolic links, ignored directories and files without an accepted
		// extension.
		return directory.listFiles(new SVNFileFilter());
	}

	/**
	 * Returns only the project name and does not use the repository argument.
	 */
	@Override
	public String getSVNURL(IProject project, String repository) {
		return project.getName();
	
	}
	
	@Override
	public String getSVNURL(String projectName, String repository) {
		return projectName;
	}
}
