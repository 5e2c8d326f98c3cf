/*
 * Runs each New-project wizard in a WizardDialog on the workbench shell and checks the project it
 * leaves in the workspace. Scripted steps built with Ui answer each dialog in turn: they type the
 * project name into the first text field and press Finish. The model wizard must write name.xml,
 * whose ModelStructure root has the expected attributes and exactly one child, an NModel named
 * after the file. Each Python wizard must copy every top-level entry of its template folder and
 * write a .project with the PyDev nature and builder. The last test finishes with no name, then
 * confirms the warning and cancels.
 */
package digitaltwin.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.PlatformUI;
import org.junit.After;
import org.junit.Test;

/** Jobs 2 to 5: the New-project wizards, as File > New opens them. */
public class WizardTest {

	@After
	public void cleanUp() throws Exception {
		Ui.deleteAll();
	}

	/**
	 * findWizard gives null for an unknown id, so a wrong id fails here with a
	 * NullPointerException. The script is started before open() because open() blocks until the
	 * dialog closes. The result is Window.OK after Finish and Window.CANCEL after Cancel.
	 */
	private int runWizard(String id, Ui ui) throws Exception {
		INewWizard wizard = (INewWizard) PlatformUI.getWorkbench().getNewWizardRegistry().findWizard(id).createWizard();
		wizard.init(PlatformUI.getWorkbench(), StructuredSelection.EMPTY);
		WizardDialog dialog = new WizardDialog(Ui.page().getWorkbenchWindow().getShell(), wizard);
		ui.start();
		int code = dialog.open();
		ui.done();
		return code;
	}

	/**
	 * Finish must close the dialog with OK, and the project with that name must then exist and be
	 * open.
	 */
	private IProject create(String id, String name) throws Exception {
		int code = runWizard(id, new Ui().then(WizardDialog.class, shell -> {
			Ui.texts(shell).get(0).setText(name);
			Ui.press(shell, "Finish");
		}));
		assertEquals(Window.OK, code);
		IProject project = Ui.root().getProject(name);
		assertTrue(project.isOpen());
		return project;
	}

	@Test
	public void digitalTwinWizardWritesModelFile() throws Exception {
		IProject project = create("digitaltwin.wizard.DigitaltwinWizard", "demo");
		File xml = project.getFile("demo.xml").getLocation().toFile();
		assertTrue(project.getFile("demo.xml").exists());
		assertEquals("S_CLIENT", Ui.value(xml, "/ModelStructure/@MsgType"));
		assertEquals("IO_Type", Ui.value(xml, "/ModelStructure/@PortValue"));
		assertEquals(1, Ui.count(xml, "/ModelStructure/NModel[@Name='demo.xml']"));
		assertEquals(1, Ui.count(xml, "/ModelStructure/*"));
	}

	private void checkPythonProject(String id, String template) throws Exception {
		IProject project = create(id, "py");
		// The path is resolved against the test's working directory, and list() returns null if
		// the folder is missing. Only top-level names are compared, not their contents.
		for (String file : new File("../Common/" + template).list())
			assertTrue(file, project.getFile(file).exists());
		String description = Files.readString(project.getFile(".project").getLocation().toFile().toPath());
		assertTrue(description.contains("<nature>org.python.pydev.pythonNature</nature>"));
		assertTrue(description.contains("<name>org.python.pydev.PyDevBuilder</name>"));
	}

	@Test
	public void objectDetectionWizardCopiesTemplate() throws Exception {
		checkPythonProject("digitaltwin.wizard.NewObjectDetectionWizard", "ObjectDetection");
	}

	@Test
	public void handTrackingWizardCopiesTemplate() throws Exception {
		checkPythonProject("digitaltwin.wizard.NewHandTrackingWizard", "HandTracking");
	}

	@Test
	public void hairSegmentationWizardCopiesTemplate() throws Exception {
		checkPythonProject("digitaltwin.wizard.NewHairSegmentationWizard", "HairSegmentation");
	}

	@Test
	public void emptyNameWarnsAndKeepsWizardOpen() throws Exception {
		// A one-element array lets the lambda record a result, because a captured local must be
		// effectively final.
		boolean[] stillOpen = new boolean[1];
		int code = runWizard("digitaltwin.wizard.DigitaltwinWizard", new Ui()
				.then(WizardDialog.class, shell -> Ui.press(shell, "Finish"))
				.then(MessageDialog.class, shell -> Ui.press(shell, "OK"))
				.then(WizardDialog.class, shell -> {
					// Reaching this third step shows that the wizard shell came back after the
					// warning was dismissed.
					stillOpen[0] = true;
					Ui.press(shell, "Cancel");
				}));
		assertTrue(stillOpen[0]);
		assertEquals(Window.CANCEL, code);
		// Cancelling after the warning must leave no project in the workspace and no demo folder
		// on disk.
		assertEquals(0, Ui.root().getProjects().length);
		assertFalse(new File(Ui.root().getLocation().toFile(), "demo").exists());
	}
}
