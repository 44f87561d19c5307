/*
 * Stand-in for the operation of the IDE's SVN plug-in that registers a repository location,
 * which no registry serves.
 */
package org.eclipse.team.svn.core.operation.remote.management;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.team.svn.core.operation.AbstractActionOperation;
import org.eclipse.team.svn.core.resource.IRepositoryLocation;
import org.eclipse.team.svn.core.svnstorage.SVNRemoteStorage;

public class AddRepositoryLocationOperation extends AbstractActionOperation {

	private final IRepositoryLocation location;

	public AddRepositoryLocationOperation(IRepositoryLocation location) {
		this.location = location;
	}

	public void run(IProgressMonitor monitor) {
		SVNRemoteStorage.instance().addRepositoryLocation(location);
	}
}
