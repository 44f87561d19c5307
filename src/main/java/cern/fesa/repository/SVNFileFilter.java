/*
 * Decides which directory entries take part in repository scans. Hidden entries and symbolic links
 * are excluded, directories pass unless their exact name is listed as ignored, and files pass only
 * if their name ends with an accepted extension. Both lists come from
 * FesaRepositoryConfiguratorImpl, so before its initialize runs, every directory passes and every
 * file is rejected.
 */
package cern.fesa.repository;

import cern.fesa.model.FesaException;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.List;

import org.apache.log4j.Logger;

public class SVNFileFilter implements FileFilter 
{
    private static final Logger LOGGER = Logger.getLogger(SVNFileFilter.class);

    public SVNFileFilter()
    {
    	super();
    }

    @Override
    public boolean accept(File file)
    {
    	// Skip hidden files and symbolic links
    	try {
			if (file.isHidden() || isSymlink(file))
				return false;
		} catch (IOException e1) {
			return false;
		}
    	try {
    		if (file.isDirectory())
    		{
    			String directoryName = file.getName();
    			List<String> ignoredDirectories = FesaRepositoryConfiguratorImpl.getInstance().getIgnoredDirectories();
    			for (String s : ignoredDirectories) {
    				if (directoryName.equals(s))
    					return false;
    			}
    			return true;
    		} else {
    			List<String> extensions = null;
    			extensions = FesaRepositoryConfiguratorImpl.getInstance().getAcceptedExtensions();
    			for (String ext : extensions) {
    				if (file.getName().endsWith(ext))
    					return true;
    			}	
    		}
    	} catch (FesaException e) {
    		// The entry is then rejected by the fall-through below.
    		LOGGER.error(e.getMessage(), e);
    	}
    	return false;
    }
    
    // Detects whether the file is a symbolic link
    private boolean isSymlink(File file) throws IOException
    {
    	 File canon;
    	 if (file.getParent() == null) {
    	     canon = file;
    	 } else {
    	     File canonDir = file.getParentFile().getCanonicalFile();
    	     canon = new File(canonDir, file.getName());
    	 }
    	 // Only the parent is canonicalized first, so only the last path component counts: for
    	 // /a/link pointing to /b/target, canonical /b/target differs from absolute /a/link.
    	 return !canon.getCanonicalFile().equals(canon.getAbsoluteFile());
       }
}
