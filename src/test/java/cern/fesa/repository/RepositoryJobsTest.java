/*
 * Runs each repository job against a live server whose settings file is found through
 * SVN_SERVER_DIR. That file gives the class repository URL and the credentials. Before each test
 * the plug-in is started with those settings and the workspace points at a temporary folder, so
 * every project and working copy is made there. Project names are unique, so each test imports
 * into a fresh path of the same repository. Most tests begin with sharedWorkingCopy, which runs
 * share, move and checkout in the order the jobs need.
 */
package cern.fesa.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cern.fesa.controllayer.FesaConfigurator;
import cern.fesa.controllayer.FesaConstants;
import cern.fesa.model.FesaException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.tmatesoft.svn.core.SVNRevisionProperty;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.wc.SVNWCUtil;

/**
 * The repository jobs against the local server that svn-server.sh starts, through the start.
 */
public class RepositoryJobsTest {

	/**
	 * When the SVN_SERVER_DIR variable is not set, the settings are read from /tmp/fesa-svn.
	 */
	private static final File SERVER_SETTINGS =
			new File(System.getenv().getOrDefault("SVN_SERVER_DIR", "/tmp/fesa-svn"), "fesa.properties");

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private IFesaRepositoryManagement management;
	private String repository;
	private String login;
	private String password;

	/**
	 * moveProjectInWorkspace also calls this method, to return to the server settings after a
	 * restart without a password.
	 */
	@Before
	public void start() throws Exception {
		System.setProperty(FesaConstants.SETTINGS_PROPERTY, SERVER_SETTINGS.getPath());
		System.setProperty(ResourcesPlugin.WORKSPACE_ROOT_PROPERTY, temp.getRoot().getPath());
		FesaRepositoryPlugin.start();
		FesaConfigurator configurator = FesaConfigurator.getInstance();
		management = configurator.getRepositoryManagement();
		repository = configurator.getLabConfigurator().getSVNrepoClass();
		login = configurator.getRepositoryConfigurator().getLogin();
		password = configurator.getRepositoryConfigurator().getPassword();
	}

	@After
	public void shippedSettings() {
		System.clearProperty(FesaConstants.SETTINGS_PROPERTY);
		System.clearProperty(ResourcesPlugin.WORKSPACE_ROOT_PROPERTY);
	}

	/** A new project in the workspace holding src/Main.cpp. */
	private IProject newProject() throws Exception {
		// nanoTime makes the name unique, since sharing a name that is already in the repository
		// fails, as shareProjectIntoRepository below shows.
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("Project" + System.nanoTime());
		write(project, "src/Main.cpp", "// first\n");
		return project;
	}

	/** A new project as the host shares it: imported, moved out of the workspace, checked out. */
	private IProject sharedWorkingCopy() throws Exception {
		IProject project = newProject();
		management.shareProjectIntoRepository(project, repository);
		assertTrue(management.moveProjectInWorkspace(project, repository));
		assertTrue(management.checkoutWorkingCopy(project.getName(), repository));
		return project;
	}

	private static File write(IProject project, String path, String content) throws Exception {
		File file = new File(project.getLocation().toFile(), path);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), content);
		return file;
	}

	@Test
	public void checkProjectUnderVersionControl() throws Exception {
		assertTrue(management.checkProjectUnderVersionControl(repository, login, password));
		// A path that does not exist gives false rather than an exception.
		assertFalse(management.checkProjectUnderVersionControl(repository + "/missing", login, password));
		// an empty password would be refused by the server, so false means it was not asked
		assertFalse(management.checkProjectUnderVersionControl(repository, login, ""));
		try {
			// Unlike an empty password, a wrong one throws, carrying the SVN library's message,
			// which starts with "svn: ".
			management.checkProjectUnderVersionControl(repository, login, password + "-wrong");
			fail("a wrong password was accepted");
		} catch (FesaException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("svn: "));
		}
	}

	@Test
	public void shareProjectIntoRepository() throws Exception {
		IProject project = newProject();
		management.shareProjectIntoRepository(project, repository);
		// The check goes through the src folder, which shows that the project's contents reached
		// the server and not just its top folder.
		assertTrue(management.checkProjectUnderVersionControl(repository + "/" + project.getName() + "/src", login, password));
		try {
			management.shareProjectIntoRepository(project, repository);
			fail("shared twice");
		} catch (FesaException e) {
			assertEquals(FesaException.UPLOAD_SOURCE_CODE_REPOSITORY_FAILED, e.getMessage());
		}
	}

	@Test
	public void moveProjectInWorkspace() throws Exception {
		IProject project = newProject();
		// Before sharing there is nothing in the repository to check out, so the move is expected
		// to refuse.
		assertFalse(management.moveProjectInWorkspace(project, repository));
		management.shareProjectIntoRepository(project, repository);

		File settings = temp.newFile();
		List<String> withoutPassword = new ArrayList<String>(Files.readAllLines(SERVER_SETTINGS.toPath()));
		// Properties keeps the last value of a repeated key, so this appended line empties the
		// password whatever the file set before.
		withoutPassword.add("svn.password=");
		Files.write(settings.toPath(), withoutPassword);
		System.setProperty(FesaConstants.SETTINGS_PROPERTY, settings.getPath());
		FesaRepositoryPlugin.start();
		// Without a password the move must fail and leave the project folder in place.
		assertFalse(management.moveProjectInWorkspace(project, repository));
		assertTrue(project.getLocation().toFile().exists());

		start();
		assertTrue(management.moveProjectInWorkspace(project, repository));
		assertFalse(project.getLocation().toFile().exists());
		// After a successful move, neither the project folder nor a copy with -original added to
		// its name is left behind.
		assertFalse(new File(project.getLocation().toOSString() + "-original").exists());
	}

	@Test
	public void checkoutWorkingCopy() throws Exception {
		IProject project = sharedWorkingCopy();
		assertEquals("// first\n", Files.readString(new File(project.getLocation().toFile(), "src/Main.cpp").toPath()));
		File local = write(project, "local.txt", "mine");
		// The project folder is still in place, so checkout returns false and keeps the local file
		// as it was written.
		assertFalse(management.checkoutWorkingCopy(project.getName(), repository));
		assertEquals("mine", Files.readString(local.toPath()));
	}

	@Test
	public void checkResourceUnderVersionControl() throws Exception {
		IProject project = sharedWorkingCopy();
		File added = write(project, "src/Added.cpp", "");
		write(project, "src/notes.txt", "");
		write(project, "build/Generated.cpp", "");
		File folder = project.getLocation().toFile();

		// Only Added.cpp is expected. The filter set by the server settings is expected to leave
		// out notes.txt and build/Generated.cpp.
		assertEquals(Arrays.asList(added), management.checkResourceUnderVersionControl(folder, true));

		File newFolder = new File(folder, "extra");
		write(project, "extra/Extra.cpp", "");
		// Through SVNUtilities, the new folder is expected to be listed as itself, and the
		// Extra.cpp inside it is not listed.
		List<File> unversioned = SVNUtilities.checkResourceUnderVersionControl(folder, true);
		assertTrue(unversioned.toString(), unversioned.contains(newFolder) && unversioned.contains(added));
		assertFalse(unversioned.contains(new File(newFolder, "Extra.cpp")));
	}

	@Test
	public void add2SVNIgnore() throws Exception {
		IProject project = sharedWorkingCopy();
		File scratch = write(project, "src/Scratch.cpp", "");
		// Scratch.cpp is listed before the ignore and is gone after it.
		assertEquals(Arrays.asList(scratch), management.checkResourceUnderVersionControl(project.getLocation().toFile(), true));
		management.add2SVNIgnore(scratch);
		assertEquals(Arrays.asList(), management.checkResourceUnderVersionControl(project.getLocation().toFile(), true));
		// later ignores in the same folder and in its parent keep the earlier ones
		management.add2SVNIgnore(write(project, "src/Other.cpp", ""));
		management.add2SVNIgnore(write(project, "Top.cpp", ""));
		assertEquals(Arrays.asList(), management.checkResourceUnderVersionControl(project.getLocation().toFile(), true));
	}

	@Test
	public void commitChanges2SVN() throws Exception {
		IProject project = sharedWorkingCopy();
		write(project, "src/Main.cpp", "// changed\n");
		management.commitChanges2SVN(project, repository, "Change Main");

		// The result is read straight from the server with the same credentials, so the check does
		// not depend on the working copy.
		SVNRepository server = SVNRepositoryFactory.create(SVNURL.parseURIEncoded(repository));
		server.setAuthenticationManager(SVNWCUtil.createDefaultAuthenticationManager(login, password));
		long head = server.getLatestRevision();
		assertEquals("Change Main", server.getRevisionPropertyValue(head, SVNRevisionProperty.LOG).getString());
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		server.getFile(project.getName() + "/src/Main.cpp", head, null, content);
		assertEquals("// changed\n", content.toString());
	}

	@Test
	public void update2HeadRevision() throws Exception {
		IProject project = sharedWorkingCopy();
		// project keeps its location in the first workspace. other is looked up after the switch,
		// so it resolves to the same project name inside the new folder.
		System.setProperty(ResourcesPlugin.WORKSPACE_ROOT_PROPERTY, temp.newFolder("other").getPath());
		IProject other = ResourcesPlugin.getWorkspace().getRoot().getProject(project.getName());
		assertTrue(management.checkoutWorkingCopy(project.getName(), repository));

		write(project, "src/Main.cpp", "// changed\n");
		management.commitChanges2SVN(project, repository, "Change Main");
		// The second copy holds the first content until this update brings in the committed
		// change.
		management.update2HeadRevision(other);
		assertEquals("// changed\n", Files.readString(new File(other.getLocation().toFile(), "src/Main.cpp").toPath()));
	}
}
