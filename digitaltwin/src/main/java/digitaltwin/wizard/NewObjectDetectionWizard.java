/*
 * Creates an object detection project. The single page asks for a name; on Finish the wizard makes
 * a project whose folder is that name under the workspace location, fills it with a copy of the
 * folder from PathUtil.getCommonObjectDetection, and refreshes the workspace. init is declared
 * last but stores the selection that addPages hands to the page, so it has to be called before
 * addPages.
 */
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

public class NewObjectDetectionWizard extends Wizard implements INewWizard {

	private NewObjectDetectionWizardPage page;

	private ISelection selection;

	private String projectName;
	public NewObjectDetectionWizard() {
        setNeedsProgressMonitor(true);
    }
		
	
	public NewObjectDetectionWizard(String _name) {
        setNeedsProgressMonitor(true);
        projectName = _name;
    }

	/**
	 * Adding the page to the wizard.
	 */

	public void addPages() {
		page = new NewObjectDetectionWizardPage(selection);
		addPage(page);
	}

    /**
     * Returning true keeps Finish enabled from the start; an empty name is caught in
     * performFinish, which returns false to keep the dialog open.
     */
    public boolean canFinish() {
        return true; 
		}

	private boolean isPerform = false;
    private String name;
    

	@Override
	public boolean performFinish() {
		getShell().setCursor(getShell().getDisplay().getSystemCursor(SWT.CURSOR_WAIT)); //마우스 커서 모양 변경
		String name = page.getName();
		if(name.length() == 0) {
			// Clears the wait cursor set above so it does not remain while the warning is shown
			// and the user edits the name.
			getShell().setCursor(null);
			MessageUtil.showWarningMessage(getShell(), "Please enter a name");
			return false;
		}
		
		// With the name "demo", this is <workspace>/demo.
		String path = Platform.getLocation().toFile().getAbsolutePath() + File.separator + name;
		
		URI location = new File(path).toURI();
		CustomProjectSupportForObjectDetection.createProject(name, location);
		
		String objectdetection_path = PathUtil.getCommonObjectDetection();
		File file = new File(objectdetection_path);
		FileUtil.copyFolder(file, new File(path));
		
		// It runs after the copy, because files copied on disk stay invisible to the workspace
		// until refreshed.
		try {
			ResourcesPlugin.getWorkspace().getRoot().refreshLocal(IResource.DEPTH_INFINITE, null);
		} catch (CoreException e) {
			e.printStackTrace();
		}
		
		// The cursor is restored here and on the empty-name return; returning true lets the wizard
		// close.
		getShell().setCursor(null);
		
		return true;
	
	}


	public void init(IWorkbench workbench, IStructuredSelection selection) {
		this.selection = selection;
	}

}
