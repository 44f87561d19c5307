/*
 * Holds one process-wide pair of lists, accepted file extensions and ignored directory names,
 * taken from the lab configurator and read by the repository file filter. getInstance creates the
 * single instance lazily but loads nothing, so initialize must run before the lists hold
 * configured values; until then both are empty.
 */
package cern.fesa.repository;

import cern.fesa.controllayer.FesaConfigurator;
import cern.fesa.controllayer.FesaRepositoryConfigurator;
import cern.fesa.model.FesaException;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class FesaRepositoryConfiguratorImpl extends FesaRepositoryConfigurator {

	
	private static final Logger LOGGER = Logger.getLogger(FesaRepositoryConfiguratorImpl.class);
	
	private List<String> acceptedExtensions = new ArrayList<String>();
	private List<String> ignoredDirectories = new ArrayList<String>();
	
	private static FesaRepositoryConfiguratorImpl instance = null;
		
	protected FesaRepositoryConfiguratorImpl() throws FesaException
	{
		
	}
	
	/**
	 * Replaces both lists with the configurator's values; a NullPointerException anywhere in the
	 * lookup chain is logged and becomes a configuration-error FesaException, and a list already
	 * assigned before the failure keeps its new value.
	 */
	public void initialize() throws FesaException
	{
		try {
			acceptedExtensions = FesaConfigurator.getInstance().getLabConfigurator().getSVNacceptedExtensions();
			ignoredDirectories = FesaConfigurator.getInstance().getLabConfigurator().getSVNignoreDirectories();
			LOGGER.debug("Loaded accepted extensions: "+acceptedExtensions+ " and ignored directories "+ignoredDirectories);
		} catch (NullPointerException e) {
			LOGGER.error(e.getMessage(), e);
			throw new FesaException(FesaException.FESA_CONFIGURATION_ERROR);
		}	
	}
	
	public static FesaRepositoryConfiguratorImpl getInstance() throws FesaException
	{
		if(instance == null)
			instance = new FesaRepositoryConfiguratorImpl();
    	return instance;
	}

	public List<String> getAcceptedExtensions() {
		return acceptedExtensions;
	}

	public List<String> getIgnoredDirectories() {
		return ignoredDirectories;
	}
	

}
