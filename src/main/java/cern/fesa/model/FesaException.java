package cern.fesa.model;

/**
 * Checked exception of the FESA plug-in; its message says what failed.
 */
public class FesaException extends Exception {

	private static final long serialVersionUID = 1L;

	public static final String FESA_CONFIGURATION_ERROR = "The FESA configuration could not be read";
	public static final String UPLOAD_SOURCE_CODE_REPOSITORY_FAILED = "Uploading the source code into the repository failed";

	public FesaException(String message)
	{
		super(message);
	}
}
