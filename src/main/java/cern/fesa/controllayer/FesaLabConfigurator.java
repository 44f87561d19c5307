package cern.fesa.controllayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The lab configuration: the file endings and directory names for SVN, and the URLs of the
 * class and deploy-unit repositories.
 */
public class FesaLabConfigurator {

	private final List<String> svnAcceptedExtensions;
	private final List<String> svnIgnoreDirectories;
	private final String svnRepoClass;
	private final String svnRepoDeployUnit;

	public FesaLabConfigurator(Properties settings)
	{
		svnAcceptedExtensions = toList(settings.getProperty("svn.accepted.extensions", ""));
		svnIgnoreDirectories = toList(settings.getProperty("svn.ignore.directories", ""));
		svnRepoClass = settings.getProperty("svn.repo.class", "").trim();
		svnRepoDeployUnit = settings.getProperty("svn.repo.deployunit", "").trim();
	}

	/**
	 * Splits a comma-separated value; blank items are dropped.
	 */
	private static List<String> toList(String value)
	{
		List<String> list = new ArrayList<String>();
		for (String item : value.split(",")) {
			if (!item.trim().isEmpty())
				list.add(item.trim());
		}
		return list;
	}

	public List<String> getSVNacceptedExtensions() {
		return svnAcceptedExtensions;
	}

	public List<String> getSVNignoreDirectories() {
		return svnIgnoreDirectories;
	}

	public String getSVNrepoClass() {
		return svnRepoClass;
	}

	public String getSVNrepoDeployUnit() {
		return svnRepoDeployUnit;
	}
}
