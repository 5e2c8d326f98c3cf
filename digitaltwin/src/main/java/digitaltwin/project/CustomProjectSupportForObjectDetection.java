package digitaltwin.project;

import java.net.URI;

import org.eclipse.core.resources.IProject;

/**
 * Creates and opens a workspace project, then gives its .project the PyDev builders and natures.
 */
public class CustomProjectSupportForObjectDetection {

	public static IProject createProject(String projectName, URI location) {
		IProject project = CustomProjectSupport.createProject(projectName, location);
		if (project != null) {
			try {
				ChangeProjectInfo.addProjectInfo(project.getLocation().toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return project;
	}
}
