/*
 * Runs the plugin's project menu items the way the workbench would. It finds the dynamic
 * contribution registered under org.eclipse.ui.menus for a class name, fills a throwaway menu with
 * it and selects its first item. The items act on the project selected in Project Explorer. The
 * tests check that code generation saves the open editor and writes the generated files, that the
 * root commit copies its batch files over older ones, and that with only the editor active each
 * item warns and creates nothing.
 */
package digitaltwin.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import digitaltwin.commands.DigitalTwinChangeLayoutCommand;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.navigator.CommonNavigator;
import org.junit.Test;

/** Jobs 17 and 18: the project menu items, chosen with the project selected in Project Explorer. */
public class MenuTest extends ModelFileTest {
	/** Selects the project in Project Explorer and chooses the menu item plugin.xml registers. */
	private void choose(String className) throws Exception {
		// Showing the view makes it the active part, so the selection made next becomes the
		// workbench's; flush lets that selection reach listeners before the item runs.
		CommonNavigator explorer = (CommonNavigator) Ui.page().showView(IPageLayout.ID_PROJECT_EXPLORER);
		explorer.selectReveal(new StructuredSelection(file.getProject()));
		Ui.flush();
		click(className);
	}

	/** Chooses the menu item plugin.xml registers, whatever the workbench's selection is. */
	private void click(String className) throws Exception {
		// Only dynamic children are searched; their class attribute names the contribution item.
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor("org.eclipse.ui.menus")) {
			for (IConfigurationElement item : element.getChildren("dynamic")) {
				if (className.equals(item.getAttribute("class"))) {
					Menu menu = new Menu(Ui.page().getWorkbenchWindow().getShell());
					((IContributionItem) item.createExecutableExtension("class")).fill(menu, 0);
					// The first item the contribution fills is the one chosen.
					menu.getItem(0).notifyListeners(SWT.Selection, new Event());
					// The menu exists only to host the item while it is chosen.
					menu.dispose();
					return;
				}
			}
		}
		// Fails with the class name when plugin.xml registers no such item.
		throw new AssertionError(className);
	}

	private File inProject(String path) {
		// Paths under the project's folder on disk.
		return new File(file.getProject().getLocation().toFile(), path);
	}

	@Test
	public void generateCodes() throws Exception {
		// An unsaved move of P1 to x 710, to see whether generating saves first.
		DigitalTwinChangeLayoutCommand command = new DigitalTwinChangeLayoutCommand();
		command.setModel(Ui.part(editor, "P1").getModel());
		command.setConstraint(new Rectangle(710, 250, 120, 80));
		Ui.stack(editor).execute(command);
		choose("digitaltwin.GenerateCodesMenu");
		// Generating saved the editor, so it is no longer dirty and the file on disk holds 710.
		assertFalse(editor.isDirty());

		File model = file.getLocation().toFile();
		assertEquals("710", Ui.value(model, "//Component[@Name='P1']/@x"));
		// The model file keeps all three bendpoints: G1's job link, P1's job link and the
		// coupling.
		assertEquals(3, Ui.count(model, "//BendPoint"));
		for (String path : new String[] { "GeneratedCodes/model.py", "bat/run.bat", "root/.s2i/bin/run", "root/requirements.txt", ".gitignore", "root/files/model.py" })
			assertTrue(path, inProject(path).isFile());
		for (String path : new String[] { "GeneratedCodes/ModelStructure.xml", "root/files/ModelStructure.xml" }) {
			File xml = inProject(path);
			// The generated structure carries no XML declaration.
			assertFalse(Files.readString(xml.toPath()).contains("<?xml"));
			assertEquals(4, Ui.count(xml, "//Component"));
			// Layout and Access attributes, ports and bendpoints are all stripped.
			assertEquals(0, Ui.count(xml, "//*[@x or @y or @width or @height or @Access]"));
			assertEquals(0, Ui.count(xml, "//Port | //BendPoint"));
			assertEquals(1, Ui.count(xml, "//Coupling[@From='G1' and @ToP='in']"));
			// IDs are renumbered per component class in file order: the buffers B1 and B2 get 0
			// and 1 in place of 5 and 7, and the lone processor P1 gets 0 in place of 3.
			assertEquals("0", Ui.value(xml, "//Component[@Name='B1']/Attribute[@Name='ID']/@Value"));
			assertEquals("1", Ui.value(xml, "//Component[@Name='B2']/Attribute[@Name='ID']/@Value"));
			assertEquals("0", Ui.value(xml, "//Component[@Name='P1']/Attribute[@Name='ID']/@Value"));
		}
		// The folder also exists in the workspace's resource tree, not only on disk.
		assertTrue(file.getProject().getFolder("GeneratedCodes").exists());
	}

	@Test
	public void rootCommitCopiesBat() throws Exception {
		File bat = inProject("bat");
		choose("digitaltwin.RootCommit");
		assertTrue(new File(bat, "run.bat").isFile());
		// Overwrites the copy, so the second run must replace it.
		Files.writeString(new File(bat, "run.bat").toPath(), "changed");
		choose("digitaltwin.RootCommit");
		// The reference copy is read from ../Common/bat relative to the test's working directory.
		assertEquals(Files.readString(new File("../Common/bat/run.bat").toPath()), Files.readString(new File(bat, "run.bat").toPath()));
		assertTrue(new File(bat, "commit.bat").isFile());
	}

	@Test
	public void menusWarnWithoutAProject() throws Exception {
		for (String menu : new String[] { "digitaltwin.GenerateCodesMenu", "digitaltwin.RootCommit" }) {
			// Activating the editor makes the selection something other than a project, so the
			// item must warn.
			Ui.page().activate(editor);
			Ui ui = new Ui().then(MessageDialog.class, shell -> Ui.press(shell, "OK")).start();
			click(menu);
			ui.done();
		}
		// Neither menu created its folder.
		assertFalse(inProject("GeneratedCodes").exists() || inProject("bat").exists());
	}
}
