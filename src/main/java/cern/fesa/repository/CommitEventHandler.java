package cern.fesa.repository;

import org.apache.log4j.Logger;
import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNEvent;
import org.tmatesoft.svn.core.wc.SVNEventAction;

/**
 * The <b>CommitEventHandler</b> class is used to log the items sent to the repository by a commit or an import.
 *
 */

public class CommitEventHandler implements ISVNEventHandler {

	private static final Logger LOGGER = Logger.getLogger(CommitEventHandler.class);

	/**
	 * Public method for handling events
	 * 
	 * @param event {@link SVNEvent}
	 * @param progress {@link Double}
	 */

    public void handleEvent(SVNEvent event, double progress) {

        // Output follows the svn command-line commit messages.
        SVNEventAction action = event.getAction();

        if(action == SVNEventAction.COMMIT_ADDED) {
        	LOGGER.debug("Adding         " + event.getFile());

        } else if(action == SVNEventAction.COMMIT_MODIFIED) {
        	LOGGER.debug("Sending        " + event.getFile());

        } else if(action == SVNEventAction.COMMIT_DELETED) {
        	LOGGER.debug("Deleting       " + event.getFile());

        } else if(action == SVNEventAction.COMMIT_REPLACED) {
        	LOGGER.debug("Replacing      " + event.getFile());

        } else if(action == SVNEventAction.COMMIT_DELTA_SENT) {
        	LOGGER.debug("Transmitting file data " + event.getFile());
        }
    }

    /**
     * Never throws, so this handler never cancels an operation.
     */
    public void checkCancelled() throws SVNCancelException {
    		// Operations are never cancelled
	}

}
