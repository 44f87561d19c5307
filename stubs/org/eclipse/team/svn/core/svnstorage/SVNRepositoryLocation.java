/*
 * Stand-in for a repository location of the IDE's SVN plug-in, which no registry serves: it
 * holds what it is set to.
 */
package org.eclipse.team.svn.core.svnstorage;

import org.eclipse.team.svn.core.resource.IRepositoryLocation;

/**
 * Keeps each setter's value in a field without checking it; only the URL can be read back in this
 * stub.
 */
class SVNRepositoryLocation implements IRepositoryLocation {

	private String url;
	private String label;
	private boolean structureEnabled;
	private String trunkLocation;
	private String tagsLocation;
	private String branchesLocation;
	private String username;
	private String password;
	private boolean passwordSaved;
	private boolean authorNameEnabled;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setStructureEnabled(boolean structureEnabled) {
		this.structureEnabled = structureEnabled;
	}

	public void setTrunkLocation(String trunkLocation) {
		this.trunkLocation = trunkLocation;
	}

	public void setTagsLocation(String tagsLocation) {
		this.tagsLocation = tagsLocation;
	}

	public void setBranchesLocation(String branchesLocation) {
		this.branchesLocation = branchesLocation;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPasswordSaved(boolean passwordSaved) {
		this.passwordSaved = passwordSaved;
	}

	public void setAuthorNameEnabled(boolean authorNameEnabled) {
		this.authorNameEnabled = authorNameEnabled;
	}
}
