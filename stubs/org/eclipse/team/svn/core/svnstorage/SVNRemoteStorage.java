/*
 * Stand-in for the repository-location storage of the IDE's SVN plug-in, which no registry
 * serves. It keeps the locations in memory.
 */
package org.eclipse.team.svn.core.svnstorage;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.team.svn.core.resource.IRepositoryLocation;

public final class SVNRemoteStorage {

	private static final SVNRemoteStorage INSTANCE = new SVNRemoteStorage();

	private final List<IRepositoryLocation> locations = new ArrayList<IRepositoryLocation>();

	private SVNRemoteStorage() {
	}

	public static SVNRemoteStorage instance() {
		return INSTANCE;
	}

	public synchronized IRepositoryLocation[] getRepositoryLocations() {
		return locations.toArray(new IRepositoryLocation[0]);
	}

	/**
	 * @return a new location, not yet in the storage
	 */
	public IRepositoryLocation newRepositoryLocation() {
		return new SVNRepositoryLocation();
	}

	public synchronized void addRepositoryLocation(IRepositoryLocation location) {
		locations.add(location);
	}
}
