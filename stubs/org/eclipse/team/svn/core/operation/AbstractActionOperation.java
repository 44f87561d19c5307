/*
 * Stand-in for an operation of the IDE's SVN plug-in, which no registry serves: only the
 * member this plug-in calls.
 */
package org.eclipse.team.svn.core.operation;

import org.eclipse.core.runtime.IProgressMonitor;

public abstract class AbstractActionOperation {

	/**
	 * Runs the operation in the calling thread; the monitor may be null.
	 */
	public abstract void run(IProgressMonitor monitor);
}
