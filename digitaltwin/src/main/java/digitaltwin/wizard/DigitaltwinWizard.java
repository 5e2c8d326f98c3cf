package digitaltwin.wizard;

import digitaltwin.project.CustomProjectSupport;
import digitaltwin.util.MessageUtil;
import digitaltwin.util.XmlUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URI;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 * New-project wizard that creates a workspace project from the entered name and writes name.xml
 * into its folder.
 */
public class DigitaltwinWizard extends Wizard implements INewWizard {
	
	// Declare a page for the wizard
	private DigitalTwinWizardPage page;
	
	// Initialize the wizard with the specified workbench and selection
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		// Initialize the wizard page
		page = new DigitalTwinWizardPage("page");
		// Add the page to the wizard
		addPage(page);
	}

	@Override
	public boolean performFinish() {
		String name = page.getName(); // Retrieve the name entered by the user in the wizard page
		// Only an empty string is refused. Returning false keeps the dialog open, and nothing has
		// been created yet.
		if(name.length() == 0) { // Check if the name field is empty
			MessageUtil.showWarningMessage(getShell(), "Please enter a name"); // Show a warning message to enter a name
			return false; // Return false to indicate the wizard has not finished
		}
		
		String path = Platform.getLocation().toFile().getAbsolutePath() + File.separator + name; // Build the path for the project directory
		URI location = new File(path).toURI(); // Create a URI from the path
		CustomProjectSupport.createProject(name, location); // Create a new project with the provided name and location
		// With the name "demo", the project folder is <workspace>/demo and the file is
		// <workspace>/demo/demo.xml.
		String path_file = path + File.separator + name + ".xml"; // Build the path to the XML file for the project
		// Write the XML file for the wizard
		try {
			XmlUtil xmlUtil = new XmlUtil(); // Create an instance of XmlUtil
			xmlUtil.createXmlForWizard(path_file); // Create an XML file for the wizard
		} catch (TransformerConfigurationException | FileNotFoundException e) {
			// Failures only print a stack trace. The project already exists, and the wizard still
			// finishes.
			e.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		
		// This runs after the XML is written, because a file written with java.io stays unknown to
		// the workspace until refreshed. The null monitor gives no progress or cancel.
		try {
			// Refresh the whole workspace tree so the new project shows up
			ResourcesPlugin.getWorkspace().getRoot().refreshLocal(IResource.DEPTH_INFINITE, null);
		} catch (CoreException e) {
			e.printStackTrace();
		}
		
		return true; // Return true to indicate the wizard has finished successfully
	}
}
