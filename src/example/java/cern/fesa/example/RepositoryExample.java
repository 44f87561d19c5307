/*
 * Runs every repository job once, in the order a host would, against the server named by the
 * settings, and prints each result. It builds a throwaway workspace with one project, then checks,
 * shares, moves and checks out that project. It then adds unversioned files, ignores one, checks
 * the project out into a second workspace, commits from the first copy and updates the second. A
 * move or checkout needs a shared project, and the update needs that second working copy.
 */
package cern.fesa.example;

import cern.fesa.controllayer.FesaConfigurator;
import cern.fesa.controllayer.FesaRepositoryConfigurator;
import cern.fesa.repository.FesaRepositoryPlugin;
import cern.fesa.repository.IFesaRepositoryManagement;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;

/**
 * Does the host's part: a workspace with one project, the start, then every repository job.
 * Run it with -Dfesa.settings naming settings that point at a running SVN server.
 */
public class RepositoryExample {

	public static void main(String[] args) throws Exception
	{
		File workspace = Files.createTempDirectory("fesa-workspace").toFile();
		File otherWorkspace = Files.createTempDirectory("fesa-workspace").toFile();
		// Each project lookup reads the workspace location from this property, so it must be set
		// before project is looked up below.
		System.setProperty(ResourcesPlugin.WORKSPACE_ROOT_PROPERTY, workspace.getPath());

		// The time stamp gives each run a new project name, since sharing a name that is already
		// in the repository fails.
		String name = "Example" + System.currentTimeMillis();
		File folder = new File(workspace, name);
		write(new File(folder, "src/" + name + ".cpp"), "// first version\n");
		write(new File(folder, "src/" + name + ".h"), "#pragma once\n");
		write(new File(folder, "build/" + name + ".o"), "object\n");

		// Start must come first: it loads the settings and sets the repository configurator, and
		// both stay null until then.
		FesaRepositoryPlugin.start();
		FesaConfigurator configurator = FesaConfigurator.getInstance();
		IFesaRepositoryManagement management = configurator.getRepositoryManagement();
		FesaRepositoryConfigurator credentials = configurator.getRepositoryConfigurator();
		String repository = configurator.getLabConfigurator().getSVNrepoClass();
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);

		print("checkProjectUnderVersionControl(" + repository + ")",
				management.checkProjectUnderVersionControl(repository, credentials.getLogin(), credentials.getPassword()));
		print("checkProjectUnderVersionControl(" + repository + "/" + name + ") before sharing",
				management.checkProjectUnderVersionControl(repository + "/" + name, credentials.getLogin(), credentials.getPassword()));
		management.shareProjectIntoRepository(project, repository);
		print("shareProjectIntoRepository, then checkProjectUnderVersionControl",
				management.checkProjectUnderVersionControl(repository + "/" + name, credentials.getLogin(), credentials.getPassword()));
		print("moveProjectInWorkspace", management.moveProjectInWorkspace(project, repository));
		// After the move the project folder is expected to be gone, so this prints false until the
		// checkout brings it back.
		print("project folder still there", folder.exists());
		print("checkoutWorkingCopy", management.checkoutWorkingCopy(name, repository));
		// The folder exists now, so this second checkout is expected to return false and leave the
		// folder as it is.
		print("checkoutWorkingCopy again", management.checkoutWorkingCopy(name, repository));

		write(new File(folder, "src/Added.cpp"), "// new\n");
		write(new File(folder, "src/Scratch.cpp"), "// scratch\n");
		write(new File(folder, "src/notes.txt"), "not a source\n");
		// Added.cpp and Scratch.cpp are new sources. notes.txt is listed only if .txt is among the
		// accepted extensions in the settings.
		print("checkResourceUnderVersionControl", management.checkResourceUnderVersionControl(folder, true));
		management.add2SVNIgnore(new File(folder, "src/Scratch.cpp"));
		print("add2SVNIgnore(Scratch.cpp), then checkResourceUnderVersionControl",
				management.checkResourceUnderVersionControl(folder, true));

		// project keeps the location it got when it was looked up, in the first workspace. Only
		// lookups after this line land in the second workspace.
		System.setProperty(ResourcesPlugin.WORKSPACE_ROOT_PROPERTY, otherWorkspace.getPath());
		print("checkoutWorkingCopy into a second workspace", management.checkoutWorkingCopy(name, repository));
		IProject otherProject = ResourcesPlugin.getWorkspace().getRoot().getProject(name);

		write(new File(folder, "src/" + name + ".cpp"), "// second version\n");
		management.commitChanges2SVN(project, repository, "Example change");
		print("commitChanges2SVN", "done");
		management.update2HeadRevision(otherProject);
		print("update2HeadRevision of the second working copy, which now reads",
				Files.readString(new File(otherProject.getLocation().toFile(), "src/" + name + ".cpp").toPath()).trim());
	}

	/**
	 * Parent folders such as src and build are made first. TRUNCATE_EXISTING makes a rewrite
	 * replace the old content instead of leaving part of it.
	 */
	private static void write(File file, String content) throws Exception
	{
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), content, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
	}

	private static void print(String job, Object result)
	{
		System.out.println("==> " + job + ": " + result);
	}
}
