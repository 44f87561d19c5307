/*
 * Stand-in for a repository location of the IDE's SVN plug-in, which no registry serves: only
 * the members this plug-in calls.
 */
package org.eclipse.team.svn.core.resource;

public interface IRepositoryLocation {

	String getUrl();

	void setUrl(String url);

	void setLabel(String label);

	void setStructureEnabled(boolean structureEnabled);

	void setTrunkLocation(String trunkLocation);

	void setTagsLocation(String tagsLocation);

	void setBranchesLocation(String branchesLocation);

	void setUsername(String username);

	void setPassword(String password);

	void setPasswordSaved(boolean passwordSaved);

	void setAuthorNameEnabled(boolean authorNameEnabled);
}
