package cern.fesa.controllayer;

/**
 * Constants shared by the FESA plug-in.
 */
public abstract class FesaConstants {

	/**
	 * Name of the logger holding the messages meant for the user.
	 */
	public static final String USER_LOG = "FesaUserLog";

	/**
	 * System property naming a settings file to use instead of the shipped one.
	 */
	public static final String SETTINGS_PROPERTY = "fesa.settings";
}
