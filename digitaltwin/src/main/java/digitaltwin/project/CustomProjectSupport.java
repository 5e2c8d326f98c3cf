package digitaltwin.project;

import java.io.File;
import java.net.URI;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;

/**
 * Creates and opens a workspace project.
 */
public class CustomProjectSupport {

	/**
	 * A location equal to the workspace's default one for the name is left to Eclipse, which
	 * refuses it when it is given explicitly. Failures are printed and give null.
	 */
	public static IProject createProject(String projectName, URI location) {
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		IProject project = root.getProject(projectName);
		try {
			if (!project.exists()) {
				IProjectDescription description = project.getWorkspace().newProjectDescription(projectName);
				File defaultLocation = root.getLocation().append(projectName).toFile();
				if (location != null && !new File(location).equals(defaultLocation))
					description.setLocationURI(location);
				project.create(description, null);
			}
			if (!project.isOpen())
				project.open(null);
		} catch (CoreException e) {
			e.printStackTrace();
			return null;
		}
		return project;
	}
}
