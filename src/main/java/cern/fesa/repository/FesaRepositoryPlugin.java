package cern.fesa.repository;

import cern.fesa.controllayer.FesaConfigurator;
import cern.fesa.model.FesaException;

/**
 * The start of the repository layer, called once by the host before any repository job.
 */
public abstract class FesaRepositoryPlugin {

	/**
	 * Loads the settings, initializes the repository configurator, sets up the SVN library and
	 * client, and registers the class and deploy-unit repository locations.
	 */
	public static void start() throws FesaException
	{
		FesaConfigurator configurator = FesaConfigurator.getInstance();
		configurator.loadSettings();

		FesaRepositoryConfiguratorImpl repositoryConfigurator = FesaRepositoryConfiguratorImpl.getInstance();
		configurator.setRepositoryConfigurator(repositoryConfigurator);
		repositoryConfigurator.initialize();

		SVNUtilities.initializeHandlers();
		SVNUtilities.createRepositoryLocations();
	}
}
