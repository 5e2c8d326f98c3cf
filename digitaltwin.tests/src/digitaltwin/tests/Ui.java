/*
 * Gives the tests two kinds of help. An instance queues pairs of a window class and an action;
 * once started, a display timer polls every 50 milliseconds and hands the first visible shell
 * whose data is an instance of the next queued class to that action. The timer keeps running
 * inside a modal dialog's nested event loop, and it handles one step per tick until done checks
 * that every step ran. The static methods find widgets and press buttons, create and delete
 * workspace projects, and open the fixture in the editor. They also reach the editor's viewer,
 * command stack and named parts, and read saved files with XPath.
 */
package digitaltwin.tests;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.Consumer;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.commands.CommandStack;

import digitaltwin.editors.DigitalTwinEditor;
import digitaltwin.model.Node;
import org.w3c.dom.NodeList;

/**
 * Test helpers: answers the dialogs a job opens, in order, and reads the files it writes.
 */
public class Ui {
	/**
	 * Pending steps, head first; each holds a Class and a Consumer<Shell>.
	 */
	private final Deque<Object[]> steps = new ArrayDeque<Object[]>();

	/** When a window of this class shows, the action gets its shell. */
	public Ui then(Class<?> window, Consumer<Shell> action) {
		// Steps are matched in the order they are added.
		steps.add(new Object[] { window, action });
		return this;
	}

	/**
	 * The first error thrown by a step, kept for done to rethrow.
	 */
	private Throwable failure;

	public Ui start() {
		// A timer runs on the UI thread where dialogs must be driven, and a modal dialog's own
		// event loop still fires it.
		Display.getCurrent().timerExec(50, this::poll);
		return this;
	}

	/** Stops answering; fails when a step failed or was never reached. */
	public void done() {
		// Read before clearing; clearing also ends polling, since poll stops rescheduling once
		// steps is empty.
		boolean allDone = steps.isEmpty();
		steps.clear();
		if (failure != null)
			throw new AssertionError(failure);
		assertTrue("a dialog step was not reached", allDone);
	}

	@SuppressWarnings("unchecked")
	private void poll() {
		// With no steps left the timer is not renewed, which ends polling.
		if (steps.isEmpty())
			return;
		Display display = Display.getCurrent();
		// Rescheduled before the step runs, so a step whose button opens another modal dialog
		// still sees the timer fire inside it.
		display.timerExec(50, this::poll);
		for (Shell shell : display.getShells()) {
			// JFace windows store themselves as their shell's data, so the class test picks a
			// dialog by its Java type.
			if (!shell.isDisposed() && shell.isVisible() && ((Class<?>) steps.peek()[0]).isInstance(shell.getData())) {
				try {
					((Consumer<Shell>) steps.poll()[1]).accept(shell);
				} catch (Throwable t) {
					// a failed step closes its dialogs, so the job under test returns
					failure = t;
					// The remaining steps are dropped.
					steps.clear();
					for (Shell open : display.getShells())
						if (open.getData() instanceof Dialog)
							open.close();
				}
				// At most one step per tick, giving the answered dialog time to close.
				return;
			}
		}
	}

	public static void press(Shell shell, String label) {
		for (Button button : find(shell, Button.class)) {
			// Mnemonic ampersands are removed before comparing, and disabled buttons are skipped;
			// no match fails with the label.
			if (button.getText().replace("&", "").equals(label) && button.isEnabled()) {
				button.notifyListeners(SWT.Selection, new Event());
				return;
			}
		}
		throw new AssertionError("no button " + label);
	}

	/** The text fields one can type in, in the dialog's order. */
	public static List<Text> texts(Shell shell) {
		List<Text> texts = find(shell, Text.class);
		// Read-only fields are dropped, so index 0 is the first field a user can type in.
		texts.removeIf(text -> (text.getStyle() & SWT.READ_ONLY) != 0);
		return texts;
	}

	/**
	 * Depth-first, each control before its children, so the list follows the widget tree's order.
	 */
	public static <T> List<T> find(Composite parent, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Composite)
				found.addAll(find((Composite) child, type));
		}
		return found;
	}

	public static void flush() {
		Display display = Display.getCurrent();
		// Runs queued UI events until none remain, so layout, repaints and selection changes
		// settle.
		while (display.readAndDispatch())
			;
	}

	public static IWorkbenchPage page() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	}

	public static IWorkspaceRoot root() {
		return ResourcesPlugin.getWorkspace().getRoot();
	}

	/** A new project holding <name>.xml with the given content. */
	public static IFile modelFile(String name, String xml) throws Exception {
		// deleteAll removes every project after each test, so the name is free again for the next
		// one.
		IProject project = root().getProject(name);
		project.create(null);
		project.open(null);
		IFile file = project.getFile(name + ".xml");
		// true forces the create even if the local file system is out of sync.
		file.create(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), true, null);
		return file;
	}

	/** Generator G1 (job -> B1.in, one bendpoint; its job link has one), Buffers B1 and B2, Processor P1 (its Out is a job too, its link has one). */
	public static final String MODEL = "<ModelStructure MsgType='S_CLIENT' PortValue='IO_Type'><NModel Name='m.xml'>"
			+ "<Component Name='G1' Type='Atomic' Class='C_Generator' x='200' y='50' width='120' height='80'>"
			+ "<Attribute Name='DistParam' Value='1.0' Access='Public' Type='float'/>"
			+ "<Attribute Name='MaxCust' Value='100' Access='Public' Type='int'/>"
			+ "<Attribute Name='TestMode' Value='0' Access='Private' Type='int'/>"
			+ "<Port><In Name='stop' x='50' y='80' width='30' height='30'/>"
			+ "<Out Name='job' x='470' y='80' width='30' height='30'>"
			+ "<BendPoint d1_width='20' d1_height='-30' d2_width='-100' d2_height='-20' index='1'/></Out></Port></Component>"
			+ "<Component Name='B1' Type='Atomic' Class='C_Buffer' x='200' y='250' width='120' height='80'>"
			+ "<Attribute Name='ID' Value='5' Access='Private' Type='int'/>"
			+ "<Attribute Name='BufNum' Value='10' Access='Public' Type='int'/>"
			+ "<Port><In Name='in' x='50' y='280' width='30' height='30'/>"
			+ "<Out Name='next' x='470' y='280' width='30' height='30'/></Port></Component>"
			+ "<Component Name='P1' Type='Atomic' Class='C_Processor' x='700' y='250' width='120' height='80'>"
			+ "<Attribute Name='ID' Value='3' Access='Private' Type='int'/><Port><In Name='req' x='600' y='280' width='30' height='30'/>"
			+ "<Out Name='job' x='900' y='280' width='30' height='30'>"
			+ "<BendPoint d1_width='30' d1_height='-60' d2_width='170' d2_height='-60' index='1'/></Out></Port></Component>"
			+ "<Component Name='B2' Type='Atomic' Class='C_Buffer' x='700' y='50' width='120' height='80'>"
			+ "<Attribute Name='ID' Value='7' Access='Private' Type='int'/><Port/></Component>"
			+ "<Coupling From='G1' FromP='job' To='B1' ToP='in'>"
			+ "<BendPoint d1_width='10' d1_height='100' d2_width='430' d2_height='-100' index='0'/></Coupling>"
			+ "</NModel></ModelStructure>";

	/** Opens the file as a double-click does, with the editor's figures laid out. */
	public static DigitalTwinEditor open(IFile file) throws Exception {
		DigitalTwinEditor editor = (DigitalTwinEditor) IDE.openEditor(page(), file);
		// Lets the new editor lay out its figures before tests read their bounds.
		flush();
		return editor;
	}

	public static GraphicalViewer viewer(DigitalTwinEditor editor) {
		// The editor hands out its viewer and its command stack through getAdapter.
		return (GraphicalViewer) editor.getAdapter(GraphicalViewer.class);
	}

	public static CommandStack stack(DigitalTwinEditor editor) {
		return (CommandStack) editor.getAdapter(CommandStack.class);
	}

	/** The edit part of the diagram's node with this name. */
	public static GraphicalEditPart part(DigitalTwinEditor editor, String name) {
		// Only the diagram's direct children are searched, in order, so a repeated name such as
		// job gives the first, G1's, and a child nested in a model is never found.
		for (Object child : viewer(editor).getContents().getChildren()) {
			if (name.equals(((Node) ((EditPart) child).getModel()).getName()))
				return (GraphicalEditPart) child;
		}
		throw new AssertionError("no part " + name);
	}

	public static void deleteAll() throws Exception {
		// false closes without saving, so nothing a test left dirty is written back.
		page().closeAllEditors(false);
		// Deletes each project's content on disk as well, forcing past files that are out of sync.
		for (IProject project : root().getProjects())
			project.delete(true, true, null);
	}

	/** The number of nodes the XPath expression selects in the file on disk. */
	public static int count(java.io.File file, String expression) throws Exception {
		// The file is parsed anew on each call, so it reflects the latest save.
		return ((NodeList) XPathFactory.newInstance().newXPath().evaluate(expression,
				DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file), XPathConstants.NODESET)).getLength();
	}

	public static String value(java.io.File file, String expression) throws Exception {
		// The string form of what the expression selects, as XPath's string conversion gives it.
		return XPathFactory.newInstance().newXPath().evaluate(expression,
				DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file));
	}
}
