package cern.fesa.repository;

import cern.fesa.controllayer.FesaConfigurator;
import cern.fesa.controllayer.FesaConstants;
import cern.fesa.controllayer.FesaRepositoryConfigurator;
import cern.fesa.model.FesaException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.team.svn.core.operation.AbstractActionOperation;
import org.eclipse.team.svn.core.operation.remote.management.AddRepositoryLocationOperation;
import org.eclipse.team.svn.core.resource.IRepositoryLocation;
import org.eclipse.team.svn.core.svnstorage.SVNRemoteStorage;
import org.eclipse.team.svn.core.utility.FileUtility;
import org.tmatesoft.svn.core.SVNCommitInfo;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.SVNProperties;
import org.tmatesoft.svn.core.SVNProperty;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationManager;
import org.tmatesoft.svn.core.internal.io.dav.DAVRepositoryFactory;
import org.tmatesoft.svn.core.internal.wc.DefaultSVNOptions;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNCommitPacket;
import org.tmatesoft.svn.core.wc.SVNPropertyData;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNStatusType;
import org.tmatesoft.svn.core.wc.SVNUpdateClient;
import org.tmatesoft.svn.core.wc.SVNWCUtil;

/**
 * Abstract class for creating SVN handler, clients, repository managers... 
 *
 */
public abstract class SVNUtilities {

	/**
	 * Shared by all static methods; messages go to the logger named by FesaConstants.USER_LOG.
	 */
	public static Logger LOGGER = Logger.getLogger(FesaConstants.USER_LOG); 

	/**
	 * Stays null when no login or password is configured. The jobs reach it through
	 * getConfiguredClientManager(), which then fails with a clear error.
	 */
	private static SVNClientManager svnClientManager = null;
	private static ISVNEventHandler svnCommitEventHandler = null;
	private static ISVNEventHandler svnUpdateEventHandler = null;
	private static ISVNEventHandler svnWCEventHandler = null;

	/**
	 * Static method for giving access to the Repository Manager
	 * 
	 * @return - svnClientManager
	 */
	
	public static SVNClientManager getClientManager() {
		// Creation is retried on every call while credentials are missing. Once a manager exists,
		// it is reused even if the configured credentials change.
		if (svnClientManager == null) {
			svnClientManager = createNewSVNClient();
		}

		return svnClientManager;
	}

	/**
	 * Static method for giving a job access to the Repository Manager
	 * 
	 * @return - svnClientManager, never null
	 * @throws SVNException when no login or password is configured
	 */
	
	private static SVNClientManager getConfiguredClientManager() throws SVNException {
		if (getClientManager() == null) {
			throw new SVNException(SVNErrorMessage.create(SVNErrorCode.RA_NOT_AUTHORIZED,
					"Please provide SVN authentication information (username/password) in the FESA preferences"));
		}
		return svnClientManager;
	}

	/**
	 * Static method for initializing the setup, SVN Repository Manager and the different handlers
	 */

	public static void initializeHandlers(){
		
		/*
		 * Initializes the library to work with a repository via
		 * different protocols.
		 */
		setupLibrary();

		// setupLibrary() runs first so that http and https URLs are registered before any
		// repository access.
		svnClientManager = getClientManager();

		if(svnCommitEventHandler == null){
			svnCommitEventHandler = new CommitEventHandler();
		}

		if(svnUpdateEventHandler == null){
			svnUpdateEventHandler = new UpdateEventHandler();
		}
		
		if(svnWCEventHandler == null){
			svnWCEventHandler = new WCEventHandler();
		}

	}
	
	/**
	 * Static method to set a project under repository/version control
	 * 
	 * @param project the {@link IProject} to be handled
	 * @param repository the SVN repository URL
	 * 
	 * @return the committed revision in SVN repository
	 */


	public static long shareIntoRepository(IProject project, String repository) throws SVNException{

		// Each step below either assigns a revision or rethrows, so INVALID_REVISION is never returned.
		long committedRevision = SVNRepository.INVALID_REVISION;

		initializeHandlers();

		// The target is the repository URL plus the project-specific path supplied by the
		// repository management.
		SVNURL importToURL = getSVNURL(project, repository);

		try{

			LOGGER.debug("Creating a new directory at '" + importToURL + "'...");

			// Parent directories are created as needed. If this commit fails, the import below is
			// not attempted.
			committedRevision = makeDirectory(importToURL, "Creating a new directory at '" + importToURL + "'").getNewRevision();

		}catch(SVNException e){

			LOGGER.error("Error while creating a new directory at '" + importToURL + "'", e);  

			throw e;
		}

		LOGGER.debug("Importing a new directory into '" + importToURL + "'...");

		File projectToImport = new File(project.getLocation().toOSString());

		try{

			boolean isRecursive = true;

			// This overwrites the mkdir revision, so the value returned is the revision of the
			// import commit.
			committedRevision = importDirectory(projectToImport, importToURL, "importing a new directory '" + projectToImport.getAbsolutePath() + "'", isRecursive).getNewRevision();

		}catch(SVNException e){

			LOGGER.error("Error while importing a new directory '" + projectToImport.getAbsolutePath() 
					+ "' into '" + importToURL + "'", e); 

			throw e;
		}

		LOGGER.debug("Committed to revision " + committedRevision);

		return committedRevision;

	}
	
	/**
	 * Static method to check the project's repository path and back up and remove the local project folder
	 * 
	 * @param project the {@link IProject} to be handled
	 * @param repository the SVN repository URL
	 * 
	 * @return true/false a state of importing or not the project into the workspace
	 */
	
	public static boolean moveProjectInWorkspace(IProject project, String repository) throws SVNException {

		// Returns false when the path is missing or credentials are absent. Returns true for a
		// remote directory, after the local folder is backed up and removed. Returns true for any
		// other node kind without touching local files.
		boolean isSVNrepositoryOK = false;
		SVNURL repositoryURL = null;
		SVNRepository SVNrepository = null;
		
		try {
			
			// SVNRepositoryFactory.create() below needs the DAV factory to be registered already;
			// this method does not call setupLibrary() itself.
			repositoryURL = getSVNURL(project, repository);

			// Creates an instance of SVNRepository to work with the repository.
			SVNrepository = SVNRepositoryFactory.create(repositoryURL);

			FesaRepositoryConfigurator repositoryConfigurator = FesaConfigurator.getInstance().getRepositoryConfigurator();

			String svnLogin = repositoryConfigurator.getLogin();
			String svnPassword = repositoryConfigurator.getPassword();
			
			// Login and password are assumed non-null; only empty values count as missing.
			if(!svnLogin.isEmpty() && !svnPassword.isEmpty()){

				ISVNAuthenticationManager authManager = SVNWCUtil.createDefaultAuthenticationManager(svnLogin, svnPassword);

				// Sets the authentication information to access the repository.
				SVNrepository.setAuthenticationManager(authManager);

				/*
				 * Checks what kind of node the repository path (empty string "") is
				*/
				
				SVNNodeKind nodeKind = SVNrepository.checkPath("", SVNRepository.INVALID_REVISION);

				// checkPath("", INVALID_REVISION) probes the URL itself at the HEAD revision.
				if(nodeKind == SVNNodeKind.NONE){
					
					isSVNrepositoryOK = false;

					LOGGER.error("No SVN entry for " + repositoryURL);
					
					return isSVNrepositoryOK;
					
				}else if (nodeKind == SVNNodeKind.DIR){

					isSVNrepositoryOK = true;
					
					LOGGER.debug(repositoryURL.toString() + " is existing.");
					
					
					// The project folder is renamed with an '-original' suffix, and that renamed
					// folder is then deleted recursively. Only the remote copy of the content
					// remains.
					String location = backupProject(project);

					deleteTemporaryFolder(location);

					return isSVNrepositoryOK;
				}	

				isSVNrepositoryOK = true;
				
			} else{
				isSVNrepositoryOK = false;
				LOGGER.info("Please provide SVN authentication information (username/password) in the FESA preferences.");
			}
			
		}catch(SVNException e){
			
			LOGGER.error(e.getMessage());

			isSVNrepositoryOK = false;

			throw e;
		}finally{
			if(SVNrepository != null){
				SVNrepository.closeSession();
			}
		}
		
		return isSVNrepositoryOK;
	}
	

	/**
	 * Static method for copying the trunk content in the workspace
	 * 
	 * @param projectName the name of the project to be handled
	 * @param repository the SVN repository URL
	 * 
	 * @return true/false a state of checkout of the project into the workspace
	 */
	
	public static boolean checkoutWorkingCopy(String projectName, String repository) throws SVNException {

		boolean result = true;
		SVNURL repositoryURL = null;
		
		try {
				
			repositoryURL = getSVNURL(projectName, repository);

			/* 
			 * Working directory to check-out working copy of a project from the svn repository.
			 * Getting the work space root directory and creating the project's working directory
			 */

			File workingCopyDirectory = new File(ResourcesPlugin.getWorkspace().getRoot().getLocation().toOSString() 
					+ File.separator + projectName);

			// Refuses to check out over an existing folder and returns false without throwing.
			if(workingCopyDirectory.exists() ){

				LOGGER.error("The destination directory '" + workingCopyDirectory.getAbsolutePath() + "' already exists!", null);
				return false;

			} else {
				workingCopyDirectory.mkdirs();
				// Checks out HEAD at infinite depth; externals are fetched.
				checkout(repositoryURL, SVNRevision.HEAD, workingCopyDirectory, true);
			}
			
		}catch(SVNException e){
			
			LOGGER.error(e.getMessage());

			result = false;

			throw e;
		}
		
		return result;
	}
	
	/**
	 * Static method to add some file to SVN:ignore 
	 * 
	 * @param f - a {@link File} which has to be added to SVN:ignore
	 */
		
	public static void add2SVNIgnore(File f) throws SVNException{
			
			/* Getting the parent folder (wc) of the given file */
			File dir = f.getParentFile().getAbsoluteFile();
			try {
				
				LOGGER.debug("Add to SVN ignore: " + f.getAbsolutePath());
				
				// Adds this file name to the parent directory's svn:ignore entries, keeping the
				// earlier ones; its subdirectories keep their own.
				SVNPropertyData ignored = getConfiguredClientManager().getWCClient().doGetProperty(dir, SVNProperty.IGNORE, SVNRevision.WORKING, SVNRevision.WORKING);
				String ignores = (ignored == null) ? f.getName() : ignored.getValue().getString().trim() + "\n" + f.getName();
				getConfiguredClientManager().getWCClient().doSetProperty(dir, SVNProperty.IGNORE, SVNPropertyValue.create(ignores), false, SVNDepth.EMPTY, null, null);
				
			} catch (SVNException e) {
				
				LOGGER.error(e.getMessage());

				throw e;
			}
	}
	
	/**
	 * Static method for getting the right URL for the SVN repository
	 * 
	 * @param project the {@link IProject} as the keyword to compose the SVN URL
	 * @param repository the SVN repository URL
	 * 
	 * @return svnURL the final URL for the SVN repository
	 */
	
	public static SVNURL getSVNURL(IProject project, String repository) throws SVNException{
		
		SVNURL repositoryURL = null;
		SVNURL importToURL = null;

		try {

			// The repository string must already be URI-encoded. The appended project path is
			// passed as not encoded, so appendPath encodes it.
			repositoryURL = SVNURL.parseURIEncoded(repository);

			IFesaRepositoryManagement repositoryManager = FesaConfigurator.getInstance().getRepositoryManagement();

			importToURL = repositoryURL.appendPath(repositoryManager.getSVNURL(project, repository), false);
		
			
		} catch (SVNException e) {
			
			throw e;
		}
		
		return importToURL;
	}
	
	/**
	 * Static method for getting the right URL for the SVN repository
	 * 
	 * @param projectName - the {@link String} as the keyword to compose the SVN URL
	 * @param repository the SVN repository URL
	 * 
	 * @return svnURL the final URL for the SVN repository
	 */
	
	public static SVNURL getSVNURL(String projectName, String repository) throws SVNException{
		
		SVNURL repositoryURL = null;
		SVNURL importToURL = null;

		try {

			repositoryURL = SVNURL.parseURIEncoded(repository);

			IFesaRepositoryManagement repositoryManager = FesaConfigurator.getInstance().getRepositoryManagement();

			importToURL = repositoryURL.appendPath(repositoryManager.getSVNURL(projectName, repository), false);
			
		} catch (SVNException e) {
			
			throw e;
		}
		
		return importToURL;
	}
	
	/**
	 * Static method to commit changes to the repository server
	 * 
	 * @param project - {@link IProject} to be committed
	 * @param repository - The SVN repository URL which is modified by committing the project
	 * @param commitMessage - A log message
	 */
	
	public static void commitChanges2SVN(IProject project, String repository, String commitMessage) throws SVNException {
		
		try {
			LOGGER.debug("Commit changes in project " + project.getName() + "." );

			SVNURL svnURL = getSVNURL(project, repository);

			// Locks are kept after the commit. Items are collected from the project's working
			// copy.
			commit(project.getLocation().toFile(), svnURL, true, commitMessage);
		} catch (SVNException e) {
			
			LOGGER.error(e.getMessage());
			
			throw e;
		}
	}
	
	/**
	 * Static method to update a {@link IProject} to head revision
	 * 
	 * @param project
	 */
	
	public static void update2HeadRevision(IProject project) throws SVNException{
		
		try{
			LOGGER.debug("Update project " + project.getName() + " to head revision." );

			// Always updates recursively to HEAD.
			update(project.getLocation().toFile(), SVNRevision.HEAD, true);
			
		}catch (SVNException e) {
			
			LOGGER.error(e.getMessage());
			
			throw e;
		}
		
	}
	
	/**
	 * Static method for checking a given resource if it is under SVN version control
	 * 
	 * @param f the resource which is checked
	 * @return the list of the files, which is empty if no file is found under SVN
	 */
	
	public static List<File> checkVersionControlStatus(File f) throws SVNException{
			
		List<File> result = new ArrayList<File>();

		try {
			// If doInfo succeeds, the file is versioned and the empty list is returned.
			getConfiguredClientManager().getWCClient().doInfo(f, SVNRevision.HEAD);

		} catch (SVNException e) {

			SVNStatus status = null;
			try{
				status = getConfiguredClientManager().getStatusClient().doStatus(f, false);
			}catch (SVNException e1) {
				LOGGER.error(e1.getMessage(), e1);
				// When the status lookup also fails, the original info error is rethrown, not the
				// status error.
				throw e;
			}

			// Ignored files count as needing nothing, so they yield an empty list.
			if(status != null && status.getContentsStatus().equals(SVNStatusType.STATUS_IGNORED)) {
				//Resource are simply ignored by SVN
				return result;

			}
			
			SVNErrorCode error = e.getErrorMessage().getErrorCode();
			// Only "unversioned" and "entry not found" mean the file still has to be added. Every
			// other error is logged and rethrown.
			if(error.equals(SVNErrorCode.UNVERSIONED_RESOURCE) || error.equals(SVNErrorCode.ENTRY_NOT_FOUND)){

				//This resource has not been already added to SVN!
				result.add(f);								
			}
			else{
				//This is some error different from missing SVN resource or ignored					    
				LOGGER.error(e.getMessage(), e);	
				throw e;
			}
		}

		return result;
	}
	
	/**
	 * Static method to create an SVN client manager with the configured credentials
	 * 
	 * @return svnClientManager The {@link SVNClientManager}, or null if no credentials are configured
	 */

	private static SVNClientManager createNewSVNClient()  {

		SVNClientManager clientManager = null;

		//Initialize the SVN options
		DefaultSVNOptions defopt = SVNWCUtil.createDefaultOptions(true);

		//Set the "handlers" for Commit, Update and working copy events
		ISVNEventHandler SVNCommitEventHandler = new CommitEventHandler();
		ISVNEventHandler SVNUpdateEventHandler = new UpdateEventHandler();
		ISVNEventHandler SVNWCEventHandler = new WCEventHandler();

		FesaRepositoryConfigurator repositoryConfigurator = FesaConfigurator.getInstance().getRepositoryConfigurator();

		String svnLogin = repositoryConfigurator.getLogin();
		String svnPassword = repositoryConfigurator.getPassword();

		if(!svnLogin.isEmpty() && !svnPassword.isEmpty()){

			//Create a SVN Client Manager from those options
			clientManager = SVNClientManager.newInstance(defopt, svnLogin, svnPassword);

			//Bind the event handler to the svnClientManager
			clientManager.getCommitClient().setEventHandler(SVNCommitEventHandler);
			clientManager.getUpdateClient().setEventHandler(SVNUpdateEventHandler);
			clientManager.getWCClient().setEventHandler(SVNWCEventHandler);

		}else{
			LOGGER.info("Please provide SVN authentication information (username/password) in the FESA preferences");

			clientManager = null;
		}

		return clientManager;
	}


	/**
	 * Public static method to create a directory within an SVN repository
	 * 
	 * @param url
	 * @param commitMessage
	 *            
	 * @return information on the committed revision
	 */

	public static SVNCommitInfo makeDirectory(SVNURL url, String commitMessage) throws SVNException {
		// The last argument lets doMkDir create missing parent directories in the same commit.
		return getConfiguredClientManager().getCommitClient().doMkDir(new SVNURL[] {url},
				commitMessage,
				new SVNProperties(),
				true);
	}


	/**
	 * Static method to perform an import operation that transfers an unversioned
	 * local directory into a repository
	 * 
	 * @param localPath
	 * @param dstURL
	 * @param commitMessage
	 * @param isRecursive
	 *            
	 * @return svnCommitInfo an object containing brief information on a committed revision
	 */

	private static SVNCommitInfo importDirectory(File localPath, SVNURL dstURL, String commitMessage, boolean isRecursive) throws SVNException {
		// Global ignore patterns are not applied, so everything under localPath is imported.
		// Unknown node types are skipped, and depth is always infinite.
		return getConfiguredClientManager().getCommitClient().doImport(localPath,
				dstURL,
				commitMessage,
				new SVNProperties(),
				false,
				true,
				SVNDepth.INFINITY);
	}


	/**
	 * Static method to recursively commit changes of items to the repository
	 * 
	 * @param wcPath
	 *  
	 * @param keepLocks
	 *  
	 * @param commitMessage
	 *  
	 * @return SVNCommitInfo
	 */

	private static SVNCommitInfo[] commit(File wcPath, SVNURL svnURL, boolean keepLocks, String commitMessage) throws SVNException {
		// Collects at infinite depth, with force set, and combines everything into packets that
		// doCommit sends with the same keepLocks setting.
		SVNCommitPacket[] commitPackets = getConfiguredClientManager().getCommitClient().doCollectCommitItems(new File[] {wcPath}, keepLocks, true, SVNDepth.INFINITY, true, null);
		return getConfiguredClientManager().getCommitClient().doCommit(commitPackets,
				keepLocks, commitMessage);
	}


	/**
	 * Static method to checkout a version of the project, at the path specified
	 * 
	 * @param url
	 * @param revision
	 *            
	 * @param destPath
	 *             
	 * @param isRecursive
	 * 
	 * @return long the checked out revision
	 */

	private static long checkout(SVNURL url, SVNRevision revision, File destPath, boolean isRecursive) throws SVNException {
		SVNUpdateClient updateClient = getConfiguredClientManager().getUpdateClient();
		// This setting stays on the shared update client and also affects later updates.
		updateClient.setIgnoreExternals(false);
		// No peg revision is given. Unversioned files already in destPath are allowed and not
		// treated as conflicts.
		return updateClient.doCheckout(url, destPath, null, revision,
				SVNDepth.INFINITY, true);
	}


	/**
	 * Static method to update the working copy
	 * from a repository to the head revision
	 * 
	 * @param wcPath
	 * @param updateToRevision
	 * @param isRecursive
	 * @return long the revision the working copy was updated to
	 */  

	private static long update(File wcPath, SVNRevision updateToRevision, boolean isRecursive) throws SVNException {
		SVNUpdateClient updateClient = getConfiguredClientManager().getUpdateClient();
		updateClient.setIgnoreExternals(false);
		// Always updates to HEAD at infinite depth. Unversioned obstructions are allowed, and the
		// depth is not made sticky.
		return updateClient.doUpdate(wcPath, SVNRevision.HEAD, SVNDepth.INFINITY, true, false);
	}


	/**
	 * Initialize the SVN library. This library provides both HTTP/HTTPS (through DAV) to access SVN repositories
	 */

	private static void setupLibrary(){
		// Registers only http and https access; other URL schemes are not set up here.
		DAVRepositoryFactory.setup();
	}


	/**
	 * Create the repository locations for the FESA classes and deploy-units in the Eclipse Subversive plugin
	 */              

	public static void createRepositoryLocations(){		

		String url4classes = FesaConfigurator.getInstance().getLabConfigurator().getSVNrepoClass();
		String url4deployunits = FesaConfigurator.getInstance().getLabConfigurator().getSVNrepoDeployUnit();

		FesaRepositoryConfigurator fesaRepositoryConfigurator = FesaConfigurator.getInstance().getRepositoryConfigurator();

		//check if repository locations are existing
		IRepositoryLocation[] existingLocations = SVNRemoteStorage.instance().getRepositoryLocations();

		boolean bCreateClassLocation = true;
		boolean bCreateDeployUnitLocation = true;
		IRepositoryLocation location = null;

		// Locations are matched by exact URL string, so a URL that differs only in form, such as a
		// trailing slash, gets a second location.
		if (existingLocations.length > 0){
			for (IRepositoryLocation r:existingLocations) {
				if(r.getUrl().equals(url4classes)){
					bCreateClassLocation = false;
					LOGGER.debug("SVN Repository Location for FESA classes: " + url4classes + " already existing.");
				}
				if(r.getUrl().equals(url4deployunits)){
					bCreateDeployUnitLocation = false;
					LOGGER.debug("SVN Repository Location for FESA deploy-units: " + url4deployunits + " already existing.");
				}
			}
		}

		// An empty URL in the lab configuration skips creation of that location.
		if(!url4classes.isEmpty() && bCreateClassLocation) {

			AbstractActionOperation createOp = null;

			location = SVNRemoteStorage.instance().newRepositoryLocation();

			location.setUrl(url4classes);
			location.setLabel(url4classes);

			// Enables the trunk/tags/branches layout under the location URL.
			location.setStructureEnabled(true);

			location.setTrunkLocation(SVNConstants.SVN_TRUNK);
			location.setTagsLocation(SVNConstants.SVN_TAGS);
			location.setBranchesLocation(SVNConstants.SVN_BRANCHES);

			location.setUsername(fesaRepositoryConfigurator.getLogin());
			location.setPassword(fesaRepositoryConfigurator.getPassword());

			// The configured password is stored with the location.
			location.setPasswordSaved(true);
			location.setAuthorNameEnabled(false);

			createOp = new AddRepositoryLocationOperation(location);

			// Runs synchronously without a progress monitor.
			createOp.run(null);

			LOGGER.info("SVN Repository Location for FESA classes: " + url4classes + " ," + " created!");

		}

		if(!url4deployunits.isEmpty() && bCreateDeployUnitLocation) {

			AbstractActionOperation createOp = null;

			location = SVNRemoteStorage.instance().newRepositoryLocation();

			location.setUrl(url4deployunits);
			location.setLabel(url4deployunits);

			location.setStructureEnabled(true);

			location.setTrunkLocation(SVNConstants.SVN_TRUNK);
			location.setTagsLocation(SVNConstants.SVN_TAGS);
			location.setBranchesLocation(SVNConstants.SVN_BRANCHES);

			location.setUsername(fesaRepositoryConfigurator.getLogin());
			location.setPassword(fesaRepositoryConfigurator.getPassword());

			location.setPasswordSaved(true);
			location.setAuthorNameEnabled(false);

			createOp = new AddRepositoryLocationOperation(location);

			createOp.run(null);

			LOGGER.info("SVN Repository Location for FESA deploy-units: " + url4deployunits + " ," + " created!");

		}
	}


	/**
	 * Public static method to return a boolean status of the existing repository 
	 * 
	 * @param repositoryURL - the repository URL
	 * @param svnLogin - the SVN login
	 * @param svnPassword - the SVN password
	 * @return {@ link Boolean}
	 */
	
	public static boolean checkProjectInRepository(String repositoryURL, String svnLogin, String svnPassword) throws FesaException{

		boolean isSVNrepositoryOK = false;

		// Null or empty arguments give false without contacting the server.
		if(repositoryURL != null && svnLogin != null && svnPassword != null && !repositoryURL.isEmpty() && !svnLogin.isEmpty() && !svnPassword.isEmpty() ){

			setupLibrary();

			LOGGER.info("Retrieve information from repository on " + repositoryURL);

			SVNRepository repository = null;

			try {
				// Unlike getSVNURL(), this accepts a URL that is not URI-encoded.
				final SVNURL url = SVNURL.parseURIDecoded(repositoryURL);

				// Creates an instance of SVNRepository to work with the repository.
				repository = SVNRepositoryFactory.create(url);

				ISVNAuthenticationManager authManager = SVNWCUtil.createDefaultAuthenticationManager(svnLogin, svnPassword);

				// Sets the authentication information to access the repository.
				repository.setAuthenticationManager(authManager);

				/*
				 * Checks up if the repository path (empty string "") exists as a directory
				 */

				SVNNodeKind nodeKind = repository.checkPath("", SVNRepository.INVALID_REVISION);

				// A node kind other than NONE or DIR also leaves the result false.
				if(nodeKind == SVNNodeKind.NONE){

					isSVNrepositoryOK = false;

					LOGGER.error("No SVN entry for " + repositoryURL);

				}else if (nodeKind == SVNNodeKind.DIR){

					isSVNrepositoryOK = true;

					LOGGER.info(repositoryURL + " exists.");
				}

			}catch(SVNException e){
				LOGGER.error(e.getErrorMessage().getMessage(), e);
				// Only the message is carried into the FesaException; the SVNException is not
				// attached as its cause.
				throw new FesaException(e.getMessage());
			}finally{
				if(repository != null){
					repository.closeSession();
				}
			}
		}
		
		return isSVNrepositoryOK;
	}
	
	/**
	 * Return the list of the files, which is empty if no file is found under SVN
	 * 
	 * @param f the resource which is checked
	 * @param recursive if the resource have to be checked recursively or not 
	 * @return the list of the files not under SVN version control
	 */
	public static List<File> checkResourceUnderVersionControl(File f, boolean recursive) throws FesaException{
			
			List<File> result = new ArrayList<File>();

			try {
				getConfiguredClientManager().getWCClient().doInfo(f, SVNRevision.HEAD);

			} catch (SVNException e) {

				SVNStatus status = null;
				try{
					status = getConfiguredClientManager().getStatusClient().doStatus(f, false);
				}catch (SVNException e1) {
					LOGGER.error(e1.getMessage(), e1);
					throw new FesaException(e1.getMessage());
				}

				if(status != null && status.getContentsStatus().equals(SVNStatusType.STATUS_IGNORED)) {
					//Resource are simply ignored by SVN
					return result;

				}

				SVNErrorCode error = e.getErrorMessage().getErrorCode();
				if(error.equals(SVNErrorCode.UNVERSIONED_RESOURCE) || error.equals(SVNErrorCode.ENTRY_NOT_FOUND)){

					//This resource has not been already added to SVN!
					result.add(f);
					// An unversioned directory is reported on its own; its children are not
					// visited.
					return result;
				}
				else{
					//This is some error different from missing SVN resource or ignored					    
					LOGGER.error(e.getMessage(), e);	
					throw new FesaException(e.getMessage());
				}
			}

			// Recursion only reaches versioned directories, and only children accepted by
			// SVNFileFilter are checked.
			if(recursive && f.isDirectory()){

				File[] files = f.listFiles(new SVNFileFilter());

				for(File f1 : files){
					result.addAll(checkResourceUnderVersionControl(f1, recursive));
				}
				return result;
			}
			//Resource already added under SVN
			return result;
	}
	
	/**
	 * Static method to rename a project with a suffix '-original' 
	 * 
	 * @param project the project to be renamed
	 * @return location the path to the new project with a suffix '-original'
	 */
	
	private static String backupProject(IProject project){

		String location = "";

		File projectFolder = new File(project.getLocation().toOSString());

		// The backup is a sibling folder whose path is the project path with '-original' appended.
		File projectCopy = new File(project.getLocation().toOSString() + "-original");

		projectFolder.renameTo(projectCopy);

		// Success is judged by whether the '-original' folder exists afterwards, not by the return
		// value of renameTo.
		if(projectCopy.exists()){
			LOGGER.debug("Project " + project.getName() + " moved to " + projectCopy);
			location = projectCopy.getAbsolutePath();
		}else{
			LOGGER.error("Project " + project.getName() + " could not be moved to " + projectCopy);
		}

		return location;
	}

	/**
	 * Static method to delete a folder and his content
	 *  
	 * @param location the path of the folder to be deleted
	 */
	
	private static boolean deleteTemporaryFolder(String location){

		boolean ret = false;

		File folderTodelete = new File(location);

		// Only an existing directory is deleted; anything else returns false.
		if(folderTodelete.exists() && folderTodelete.isDirectory()){
			LOGGER.debug("Delete folder " + folderTodelete.getAbsolutePath());
			ret = FileUtility.deleteRecursive(folderTodelete);
		}

		return ret;
	}
	
}
