package cern.fesa.repository;

import org.apache.log4j.Logger;
import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNEvent;
import org.tmatesoft.svn.core.wc.SVNEventAction;

/**
 * The <b>WCEventHandler</b> class is used to log the status of a working copy file after performing an operation. 
 *
 */

public class WCEventHandler implements ISVNEventHandler {
	
	private static final Logger LOGGER = Logger.getLogger(WCEventHandler.class);
	
	/**
	 * Public method for handling events
	 * 
	 * @param event {@link SVNEvent}
	 * @param progress {@link Double}
	 */
	
    public void handleEvent(SVNEvent event, double progress) {
    	
        // Output prefixes follow the svn command-line status letters: A added, "A  +" added with
        // history, D deleted, L locked. Other actions are not logged.
        SVNEventAction action = event.getAction();

        if(action == SVNEventAction.ADD) {
        	LOGGER.debug("A     " + event.getFile());
            
        } else if(action == SVNEventAction.COPY) {
        	LOGGER.debug("A  +  " + event.getFile());
            
        } else if(action == SVNEventAction.DELETE) {
        	LOGGER.debug("D     " + event.getFile());
            
        } else if(action == SVNEventAction.LOCKED) {
        	LOGGER.debug("L     " + event.getFile());
            
        } else if(action == SVNEventAction.LOCK_FAILED) {
        	LOGGER.debug("Failed to lock    " + event.getFile());
        }
    }

    /**
     * Never throws, so this handler never cancels an operation.
     */
    public void checkCancelled() throws SVNCancelException {
    		// Operations are never cancelled
	}
    
}
