/*
 * Adds a "Generate Codes" push item to a menu. Choosing it builds folders of generated code in the
 * selected project from the shared Common folder next to the workspace. The listener finds the
 * project through getCurrentProject and saves an open DigitalTwinEditor. It then creates
 * GeneratedCodes, bat, root/.s2i/bin and root/files and fills them with copyFile and
 * copy_dir_files. The project's <name>.xml is copied twice as ModelStructure.xml, and XmlUtil
 * rewrites each copy. A failed copy is printed and the run goes on; the project is refreshed last
 * so Eclipse sees the files written through java.io.
 */
package digitaltwin;

import digitaltwin.activator.Activator;
import digitaltwin.editors.DigitalTwinEditor;
import digitaltwin.util.MessageUtil;
import digitaltwin.util.XmlUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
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

public class GenerateCodesMenu extends ContributionItem {
	
	public GenerateCodesMenu () {

	}
	
	public GenerateCodesMenu (String id) {
		super (id);
	}
	
	private XmlUtil xmlutil;
	 
	/**
	 * JFace calls this when the menu is built, and index is the slot the item takes. Each call
	 * adds a new item with its own listener.
	 */
	public void fill(Menu menu, int index) {
		MenuItem menuItem = new MenuItem (menu, SWT.PUSH, index);
		menuItem.setText ("Generate Codes");
		menuItem.setImage(Activator.getImage("GENERATECODES"));
		menuItem.addSelectionListener(new SelectionAdapter(){
			@Override
			public void widgetSelected (SelectionEvent event) {
				// A resource must be selected in the workbench; getCurrentProject returns null
				// otherwise, and then the user is warned and nothing is generated.
				IProject project = getCurrentProject ();
				if (project == null) {
					MessageUtil.showWarningMessage(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "Please select a project");
					return;
				}
				String project_path = project.getLocation().toString();
				// With the project at /home/ws/Plant, the model file is /home/ws/Plant/Plant.xml.
				String xml_path = project_path + File.separator + project.getName() + ".xml";
				
				// Common sits beside the workspace root folder, so workspace /home/ws gives
				// /home/Common/ModelSources.
				String codes_path = ResourcesPlugin.getWorkspace().getRoot().getLocation().toFile().getParent() + File.separator + "Common" + File.separator + "ModelSources";
				// Scripts come from Common/bat, a sibling of ModelSources under the same parent
				// folder.
				String bat_path = ResourcesPlugin.getWorkspace().getRoot().getLocation().toFile().getParent() + File.separator + "Common" + File.separator + "bat";
				File codes_dir = new File(codes_path);
				File bat_dir = new File(bat_path);
				// save file before generate codes
				IEditorPart editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
				// Saving first means the XML file copied below holds the editor's pending changes
				// rather than the last saved state.
				if (editor instanceof DigitalTwinEditor) ((DigitalTwinEditor)editor).save_();				
				File project_gen = new File(project_path + File.separator + "GeneratedCodes");
				// mkdir creates only the last folder and does nothing when it already exists, so a
				// second run reuses GeneratedCodes and overwrites its files.
				project_gen.mkdir();
				File project_bat = new File(project_path + File.separator + "bat");
				project_bat.mkdir();
				File root_folder = new File(project_path + File.separator + "root" + File.separator + ".s2i" + File.separator + "bin");
				String sub_path_directory = project_path + File.separator + "root" + File.separator + "files";
				File sub_folder = new File(sub_path_directory);
				
				if(root_folder.exists()) {
					System.out.println("root folder is exist");
				} else {
					// mkdirs creates root, .s2i and bin in one call when none of them exist yet.
					root_folder.mkdirs();
				}
				
				if(sub_folder.exists()) {
					System.out.println("sub folder is exist");
				} else {
					sub_folder.mkdirs();
				}
				
				//codes_path --> ModelSources
				for (File file : codes_dir.listFiles()) {
					File dest = new File(project_gen.getAbsolutePath() + File.separator + file.getName());
					// s2i 관련 파일 copy
					File copy_dest = new File(sub_path_directory + File.separator + file.getName());	
					System.out.println("file : " + file.getAbsolutePath()) ;
					System.out.println("dest : " + dest.getAbsolutePath());
					System.out.println("copy_dest : " + copy_dest.getAbsolutePath());
					try {
						copyFile (file, dest);
						copyFile (file, copy_dest);
					} catch (IOException e) {e.printStackTrace();}
				}
				
				// copy bat
				for(File file : bat_dir.listFiles()) {
					File destBin = new File(project_bat.getAbsolutePath() + File.separator + file.getName());
					try {	copyFile(file, destBin);	}
					catch(IOException e) {
						e.printStackTrace();
					}
				}
				
				
				// This and the later ../Common paths are relative, so they resolve against the
				// JVM's working directory, unlike codes_path, which is built from the workspace
				// root.
				String common_compiledir = "../Common" + File.separator + "CompileDir";
				System.out.println("common_compiledir : " + common_compiledir );
				String copy_common_dir = project_path + File.separator + "root";
				System.out.println("copy_common_dir : " + copy_common_dir );
				// Only the top-level files of CompileDir land directly in project/root.
				copy_dir_files(common_compiledir, copy_common_dir);
				
				String ignorePath = "../Common" + File.separator + "ignore";
				// The ignore files are placed in the project folder itself, next to Plant.xml in
				// the example above.
				copy_dir_files(ignorePath, project_path);
				
				String common_bindir = "../Common" + File.separator + "BinDir";
				String copy_common_bindir = project_path + File.separator + "root" + File.separator + ".s2i" + File.separator + "bin";
				copy_dir_files(common_bindir, copy_common_bindir);
				
				File xml_file  = new File(xml_path);
				System.out.println("xml_file  : " + xml_file.getPath());
				File xml_copy = new File(project_gen.getAbsolutePath() + File.separator + "ModelStructure.xml");
				System.out.println("xml_copy  : " + xml_copy.getPath());
				File git_copy_xml = new File(sub_path_directory + File.separator + "ModelStructure.xml");
				System.out.println("git_copy_xml : " + git_copy_xml.getPath());
				
				try {
					copyFile(xml_file, xml_copy);
					// The second copy is taken from xml_copy before either copy is modified, so
					// both start from the same text and each is rewritten exactly once below.
					copyFile(xml_copy, git_copy_xml);
				}catch(IOException e) {
					e.printStackTrace();
				}
				
				try {
					XmlUtil.modifyXmlForGeneratedCodes(xml_copy.getAbsolutePath());	
					XmlUtil.modifyXmlForGeneratedCodes(git_copy_xml.getAbsolutePath());
					} catch (Exception e1) { e1.printStackTrace();}
				
				// Refresh files
				try {
                    // The files were written with java.io, so without this refresh the workspace
                    // would not show them until a manual refresh.
                    project.refreshLocal (IResource.DEPTH_INFINITE, new NullProgressMonitor ());
                } catch (CoreException e) {
                	e.printStackTrace();
                }
			}
		});
	}
	
	/**
	 * Copies in 1024-byte chunks and truncates any existing dest; a 2500-byte file is written as
	 * 1024, 1024 and 452 bytes, and read returning -1 ends the loop. The finally block closes
	 * whatever streams were opened, and an IOException still reaches the caller.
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
     * Only the first element of a structured selection counts. A selected file or folder maps to
     * its enclosing project; anything else, including a non-structured selection such as text,
     * gives null.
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
     * Copies the direct entries of folder_path into dest_path under the same names. A subdirectory
     * entry cannot be opened as a stream, so its IOException is printed and the loop continues
     * with the next entry.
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
