package cern.fesa.repository;

import org.apache.log4j.Logger;
import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNEvent;
import org.tmatesoft.svn.core.wc.SVNEventAction;
import org.tmatesoft.svn.core.wc.SVNStatusType;

/**
 * The <b>UpdateEventHandler</b> class is used to log the working copy items changed by a checkout or an update.
 *
 */

public class UpdateEventHandler implements ISVNEventHandler {

	private static final Logger LOGGER = Logger.getLogger(UpdateEventHandler.class);

	/**
	 * Public method for handling events
	 * 
	 * @param event {@link SVNEvent}
	 * @param progress {@link Double}
	 */

    public void handleEvent(SVNEvent event, double progress) {

        // Output prefixes follow the svn command-line update letters: A added, D deleted,
        // U updated, G merged, C conflicted, E existed, R replaced.
        SVNEventAction action = event.getAction();

        if(action == SVNEventAction.UPDATE_ADD) {
        	LOGGER.debug("A     " + event.getFile());

        } else if(action == SVNEventAction.UPDATE_DELETE) {
        	LOGGER.debug("D     " + event.getFile());

        } else if(action == SVNEventAction.UPDATE_UPDATE) {
        	SVNStatusType contents = event.getContentsStatus();
        	if(contents == SVNStatusType.CONFLICTED) {
        		LOGGER.debug("C     " + event.getFile());
        	} else if(contents == SVNStatusType.MERGED) {
        		LOGGER.debug("G     " + event.getFile());
        	} else if(contents == SVNStatusType.CHANGED) {
        		LOGGER.debug("U     " + event.getFile());
        	}

        } else if(action == SVNEventAction.UPDATE_EXISTS) {
        	LOGGER.debug("E     " + event.getFile());

        } else if(action == SVNEventAction.UPDATE_REPLACE) {
        	LOGGER.debug("R     " + event.getFile());

        } else if(action == SVNEventAction.UPDATE_COMPLETED) {
        	LOGGER.debug("At revision " + event.getRevision());
        }
    }

    /**
     * Never throws, so this handler never cancels an operation.
     */
    public void checkCancelled() throws SVNCancelException {
    		// Operations are never cancelled
	}

}
