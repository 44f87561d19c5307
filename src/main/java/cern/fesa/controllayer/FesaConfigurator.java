package cern.fesa.controllayer;

import cern.fesa.repository.FesaRepositoryManagement;
import cern.fesa.repository.IFesaRepositoryManagement;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Singleton through which the plug-in reaches its configuration and its repository management.
 */
public class FesaConfigurator {

	private static final Logger LOGGER = Logger.getLogger(FesaConfigurator.class);

	private static FesaConfigurator instance = null;

	private final IFesaRepositoryManagement repositoryManagement = new FesaRepositoryManagement();
	private FesaRepositoryConfigurator repositoryConfigurator = null;
	private FesaLabConfigurator labConfigurator = null;
	private Properties preferences = new Properties();

	public static FesaConfigurator getInstance()
	{
		if (instance == null)
			instance = new FesaConfigurator();
		return instance;
	}

	/**
	 * Reads the file named by the system property FesaConstants.SETTINGS_PROPERTY, else the
	 * shipped fesa.properties. When it cannot be read, there is no lab configuration.
	 */
	public void loadSettings()
	{
		String file = System.getProperty(FesaConstants.SETTINGS_PROPERTY);
		Properties settings = new Properties();
		try (InputStream in = file != null ? new FileInputStream(file)
				: FesaConfigurator.class.getResourceAsStream("/fesa.properties")) {
			settings.load(in);
			labConfigurator = new FesaLabConfigurator(settings);
		} catch (IOException e) {
			LOGGER.error("Cannot read the settings " + file + ": " + e.getMessage());
			labConfigurator = null;
		}
		preferences = settings;
	}

	/**
	 * @return the user's preference, or an empty string when it is not set
	 */
	public String getPreference(String key) {
		return preferences.getProperty(key, "").trim();
	}

	public FesaLabConfigurator getLabConfigurator() {
		return labConfigurator;
	}

	public FesaRepositoryConfigurator getRepositoryConfigurator() {
		return repositoryConfigurator;
	}

	public void setRepositoryConfigurator(FesaRepositoryConfigurator repositoryConfigurator) {
		this.repositoryConfigurator = repositoryConfigurator;
	}

	public IFesaRepositoryManagement getRepositoryManagement() {
		return repositoryManagement;
	}
}
