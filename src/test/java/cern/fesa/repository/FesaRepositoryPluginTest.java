/*
 * Tests the start, the settings it loads and the file filter those settings feed, plus one share
 * that fails before it reaches a server. Each test starts the plug-in itself. The configurator and
 * the location storage are singletons shared by all tests in the JVM, so the settings and URLs are
 * made for each test.
 */
package cern.fesa.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cern.fesa.controllayer.FesaConfigurator;
import cern.fesa.controllayer.FesaConstants;
import cern.fesa.model.FesaException;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.team.svn.core.resource.IRepositoryLocation;
import org.eclipse.team.svn.core.svnstorage.SVNRemoteStorage;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The start and the configuration jobs, and a share without a login; none of these contacts a server.
 */
public class FesaRepositoryPluginTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * Start reads this property on each call, so clearing it sends the next test back to the
	 * shipped settings.
	 */
	@After
	public void shippedSettings() {
		System.clearProperty(FesaConstants.SETTINGS_PROPERTY);
	}

	/**
	 * Each argument becomes one line of a properties file, and start then loads that file instead
	 * of the shipped one.
	 */
	private void startWith(String... settings) throws Exception {
		File file = temp.newFile();
		Files.write(file.toPath(), Arrays.asList(settings));
		System.setProperty(FesaConstants.SETTINGS_PROPERTY, file.getPath());
		FesaRepositoryPlugin.start();
	}

	private static Set<String> names(File[] files) {
		Set<String> names = new TreeSet<String>();
		for (File f : files)
			names.add(f.getName());
		return names;
	}

	@Test
	public void startWithShippedSettingsLoadsTheLabLists() throws Exception {
		FesaRepositoryPlugin.start();
		assertTrue(FesaRepositoryConfiguratorImpl.getInstance().getAcceptedExtensions().contains(".cpp"));
		assertTrue(FesaRepositoryConfiguratorImpl.getInstance().getIgnoredDirectories().contains("build"));
	}

	/**
	 * With .cpp and .xml accepted and bin ignored, the filter is expected to drop C.txt for its
	 * extension, .D.cpp for its leading dot, bin as an ignored folder and Link.cpp as a link. The
	 * folder binary stays because only the exact name bin is ignored.
	 */
	@Test
	public void ownSettingsReachTheFileFilter() throws Exception {
		startWith("svn.accepted.extensions=.cpp, .xml", "svn.ignore.directories=bin");
		File project = temp.newFolder("project");
		for (String file : new String[] {"A.cpp", "B.xml", "C.txt", ".D.cpp"})
			Files.createFile(new File(project, file).toPath());
		new File(project, "bin").mkdir();
		new File(project, "binary").mkdir();
		Files.createSymbolicLink(new File(project, "Link.cpp").toPath(), new File(project, "A.cpp").toPath());

		assertEquals(new TreeSet<String>(Arrays.asList("A.cpp", "B.xml", "binary")),
				names(project.listFiles(new SVNFileFilter())));
	}

	@Test
	public void startWithoutReadableSettingsFails() throws Exception {
		// A missing file makes loadSettings log the error and leave no lab configuration, and
		// start is expected to report that as the configuration error.
		System.setProperty(FesaConstants.SETTINGS_PROPERTY, new File(temp.getRoot(), "missing.properties").getPath());
		try {
			FesaRepositoryPlugin.start();
			fail("started without settings");
		} catch (FesaException e) {
			assertEquals(FesaException.FESA_CONFIGURATION_ERROR, e.getMessage());
		}
	}

	/** Runs in its own JVM (see pom.xml), where no start has had a login yet. */
	@Test
	public void shareWithoutLoginFailsWithTheUploadError() throws Exception {
		FesaRepositoryPlugin.start();
		try {
			FesaConfigurator.getInstance().getRepositoryManagement().shareProjectIntoRepository(
					ResourcesPlugin.getWorkspace().getRoot().getProject("Project"), "http://svn.invalid/classes");
			fail("shared without a login");
		} catch (FesaException e) {
			assertEquals(FesaException.UPLOAD_SOURCE_CODE_REPOSITORY_FAILED, e.getMessage());
		}
	}

	@Test
	public void repositoryLocationsAreRegisteredOnceAndEmptyUrlsSkipped() throws Exception {
		// The nanoTime part keeps these URLs apart from any that other tests registered in the
		// same JVM. Counting first lets the test compare only the new entries.
		String base = "http://svn.invalid/" + System.nanoTime();
		int before = SVNRemoteStorage.instance().getRepositoryLocations().length;
		startWith("svn.repo.class=" + base + "/classes", "svn.repo.deployunit=" + base + "/deploy-units");
		// Repeating the same two URLs must add nothing. The third start adds only /other, because
		// its blank deploy-unit URL is skipped.
		startWith("svn.repo.class=" + base + "/classes", "svn.repo.deployunit=" + base + "/deploy-units");
		startWith("svn.repo.class=" + base + "/other", "svn.repo.deployunit=");

		IRepositoryLocation[] locations = SVNRemoteStorage.instance().getRepositoryLocations();
		List<String> added = Arrays.asList(locations).subList(before, locations.length).stream()
				.map(IRepositoryLocation::getUrl).toList();
		assertEquals(Arrays.asList(base + "/classes", base + "/deploy-units", base + "/other"), added);
	}
}
