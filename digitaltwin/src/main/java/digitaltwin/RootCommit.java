/*
 * When chosen, the item resolves the project that owns the first selected resource and saves an
 * open DigitalTwinEditor. It then copies the script files file by file with copyFile, printing any
 * failure and moving on. getCurrentProject, copyFile and copy_dir_files follow the same steps as
 * their namesakes in GenerateCodesMenu.
 */
package digitaltwin;

import digitaltwin.activator.Activator;
import digitaltwin.editors.DigitalTwinEditor;
import digitaltwin.util.MessageUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.action.ContributionItem;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.ISelectionService;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.Workbench;

/**
 * Menu item that refreshes only the project's bat folder from the shared Common/bat folder.
 */
public class RootCommit extends ContributionItem {

	public RootCommit() {

	}
	
	public RootCommit(String id) {
		super (id);
	}
	
	/**
	 * Each call inserts a new push item at index. It reuses the GENERATECODES image, so it shows
	 * the same icon as the Generate Codes item.
	 */
	public void fill(Menu menu, int index) {
		MenuItem menuItem = new MenuItem (menu, SWT.PUSH, index);
		menuItem.setText("ROOT COMMIT");
		menuItem.setImage(Activator.getImage("GENERATECODES"));
		menuItem.addSelectionListener(new SelectionAdapter(){
			@Override
			public void widgetSelected(SelectionEvent event) {
				// A resource must be selected; getCurrentProject returns null otherwise, and then
				// the user is warned and nothing is copied.
				IProject project = getCurrentProject ();
				if (project == null) {
					MessageUtil.showWarningMessage(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "Please select a project");
					return;
				}
				String project_path = project.getLocation().toString();
				
				// For a workspace at /home/ws this gives /home/Common/bat.
				String bat_path = ResourcesPlugin.getWorkspace().getRoot().getLocation().toFile().getParent() + File.separator + "Common" + File.separator + "bat";
				
				File bat_dir = new File(bat_path);
				// save file before generate codes
				IEditorPart editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
				// The save happens before the copy, even though only scripts are copied here.
				if (editor instanceof DigitalTwinEditor) ((DigitalTwinEditor)editor).save_();				
				
				// mkdir makes project/bat when Generate Codes has not made it yet.
				File project_bat = new File(project_path + File.separator + "bat");
				project_bat.mkdir();
				
				// Existing scripts are overwritten; files that were removed from Common/bat stay
				// in the project.
				for(File file : bat_dir.listFiles()) {
					File dest = new File(project_bat.getAbsolutePath() + File.separator + file.getName());
					// A failed file is printed and skipped, so the other scripts are still copied.
					try {	copyFile(file, dest);	}
					catch(IOException e) {
						e.printStackTrace();
					}
				}
				
			}
		});
	}
	
	/**
	 * Streams the file in 1024-byte chunks, truncating dest first; a 3000-byte script is written
	 * as 1024, 1024 and 952 bytes.
	 */
	public static void copyFile (File src, File dest) throws IOException {
        InputStream input = null;
        OutputStream output = null;
        try {
              input = new FileInputStream (src);
              output = new FileOutputStream (dest);
              byte[] buffer = new byte [1024];
              int length = 0;
              while ((length = input.read (buffer)) > 0) {
            	   output.write(buffer, 0, length);
              }
    	} finally {
    		if (input != null) input.close();
    		if (output != null) output.close();
    	}
    }

    /**
     * Yields null unless the first selected element is a workspace resource; a selected file maps
     * to its project.
     */
    public static IProject getCurrentProject () {
    	ISelectionService selectionService = Workbench.getInstance().getActiveWorkbenchWindow ().getSelectionService ();
    	ISelection selection = selectionService.getSelection ();
    	IProject project = null;
    	if (selection instanceof IStructuredSelection) {
    		Object element = ((IStructuredSelection)selection).getFirstElement ();
    		if (element instanceof IResource) {
    			project = ((IResource)element).getProject ();
    		}
    	}
    	return project;
    }
    
    /**
     * Copies only the direct entries of folder_path; a subdirectory entry fails to open, is
     * printed, and the loop goes on.
     */
    public static void copy_dir_files (String folder_path, String dest_path) {
    	File codes_dir = new File(folder_path);
    	for(File file : codes_dir.listFiles()) {
    		File dest_file = new File(dest_path + File.separator + file.getName());
    		System.out.println("copy_dir_files file : " + dest_file.getPath());
    		try {
    			copyFile(file, dest_file);
    		}catch(IOException e) {
    			e.printStackTrace();
    		}
    	}
    }
	
}
