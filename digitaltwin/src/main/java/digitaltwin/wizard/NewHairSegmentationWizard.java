package digitaltwin.wizard;

import digitaltwin.project.CustomProjectSupportForObjectDetection;
import digitaltwin.util.FileUtil;
import digitaltwin.util.MessageUtil;
import digitaltwin.util.PathUtil;

import java.io.File;
import java.net.URI;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.SWT;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

// Represents a new wizard that will be invoked to create a new hair segmentation project.
public class NewHairSegmentationWizard extends Wizard implements INewWizard {
	
	// Declare a page for the wizard
	private NewHairSegmentationWizardPage page;

	/**
	 * Set by init and handed to the page in addPages.
	 */
	private ISelection selection;

	private String projectName;
	
	public NewHairSegmentationWizard() {
        // Makes the WizardDialog reserve a progress monitor area.
        setNeedsProgressMonitor(true);
    }
	
	public NewHairSegmentationWizard(String _name) {
        setNeedsProgressMonitor(true);
        projectName = _name;
    }
	
	/**
	 * Finish is enabled whatever the page state, so the empty-name check in performFinish is the
	 * only gate.
	 */
	public boolean canFinish() {
        // Indicates that the wizard can be completed
		return true; 
		}

	/**
	 * Adding the page to the wizard.
	 */

	public void addPages() {
		// Initializes the page of the wizard
		page = new NewHairSegmentationWizardPage(selection);
		addPage(page);
	}

    /**
     * The workbench calls init before addPages, so the page receives this selection.
     */
    public void init(IWorkbench workbench, IStructuredSelection selection) {
        this.selection = selection;
    }
    
    private boolean isPerform = false;
    private String name;
    

	@Override
	public boolean performFinish() {
		getShell().setCursor(getShell().getDisplay().getSystemCursor(SWT.CURSOR_WAIT)); // Show the wait cursor while the project is created
		String name = page.getName(); // Retrieve the name entered by the user in the wizard page
		// Only an empty string is refused. Returning false keeps the dialog open before any folder
		// or project is made.
		if(name.length() == 0) { // Check if the name field is empty
			getShell().setCursor(null);
			MessageUtil.showWarningMessage(getShell(), "Please enter a name"); // Show a warning message to enter a name
			return false; // Return false to indicate the wizard has not finished
		}
		
		// With the name "demo", this is <workspace>/demo, the folder the project location points
		// to.
		String path = Platform.getLocation().toFile().getAbsolutePath() + File.separator + name; // Build the path for the project directory
		
		// Create a new project with the given name and location
		URI location = new File(path).toURI(); // Create a URI from the path
		// The project is created first, then the template files are copied into the same folder.
		CustomProjectSupportForObjectDetection.createProject(name, location); // Create a new project
		
		String HairSegmentationPath = PathUtil.getHairsegmentation(); // Get the path to the HairSegmentation directory
		File file = new File(HairSegmentationPath); // Create a File object representing the HairSegmentation directory
		// The copy goes straight to disk, so the workspace does not see these files until the
		// refresh below.
		FileUtil.copyFolder(file, new File(path)); // Copy the contents of the HairSegmentation directory to the project directory
		
		// Refresh the whole workspace tree so the new project shows up
		try {
			// This must run after the copy so the copied files appear in the project.
			ResourcesPlugin.getWorkspace().getRoot().refreshLocal(IResource.DEPTH_INFINITE, null);
		} catch (CoreException e) {
			e.printStackTrace();
		}
		
		getShell().setCursor(null); // Replace the wait cursor after the operation
		
		return true; // Return true to indicate the wizard has finished successfully
	}
}
