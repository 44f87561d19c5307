package cern.fesa.controllayer;

/**
 * Base of the repository configurator: gives the SVN credentials from the user's preferences.
 */
public abstract class FesaRepositoryConfigurator {

	public String getLogin() {
		return FesaConfigurator.getInstance().getPreference("svn.login");
	}

	public String getPassword() {
		return FesaConfigurator.getInstance().getPreference("svn.password");
	}
}
