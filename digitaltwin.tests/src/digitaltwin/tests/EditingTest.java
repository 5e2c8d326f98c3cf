/*
 * Drives the editor with the same requests its palette tools, double-clicks, drags and deletes
 * produce. Each request goes to the edit part that would receive it, and the resulting command
 * runs on the editor's command stack. Each test then checks the model, the edit parts and the XML
 * saved to disk, in most tests again after undo and redo. Dialogs that a command opens are
 * answered by Ui steps queued before it runs and checked with done afterwards. Every test starts
 * from Ui.MODEL opened fresh by ModelFileTest, so a count such as ten diagram children means four
 * components plus six ports.
 */
package digitaltwin.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import digitaltwin.commands.ConnectionCreateCommand;
import digitaltwin.commands.DigitalTwinCreateCommand;
import digitaltwin.dialog.DigitalModelDialog;
import digitaltwin.dialog.PortDialog;
import digitaltwin.factory.NodeCreationFactory;
import digitaltwin.model.Connection;
import digitaltwin.model.ConnectionBendpoint;
import digitaltwin.model.Diagram;
import digitaltwin.model.DigitalTwinModel;
import digitaltwin.model.Employe;
import digitaltwin.model.Node;
import digitaltwin.model.PortModel;

import java.io.File;
import java.util.List;

import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.requests.BendpointRequest;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.gef.tools.CreationTool;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/** Jobs 7 to 14 and 19: requests sent to the editor's own parts, as its tools send them. */
public class EditingTest extends ModelFileTest {
	/**
	 * Saves through the editor and returns the workspace file's path on disk, so XPath checks read
	 * what was really written; the File only names a path, so reading it later reads whatever the
	 * latest save left there.
	 */
	private File saved() {
		editor.doSave(null);
		return file.getLocation().toFile();
	}

	/**
	 * Asks the part for a command as a tool would and executes it on the editor's stack, which
	 * makes it undoable; the command is returned so callers can check its type.
	 */
	private Command run(Request request, EditPart part) {
		Command command = part.getCommand(request);
		Ui.stack(editor).execute(command);
		return command;
	}

	/**
	 * Finds a creation tool by drawer index and label and hands back its factory, so requests
	 * carry the very factory the user's tool would; drawer 2 holds the models and drawer 3 the
	 * connection tool, and an unknown label fails with that label.
	 */
	private CreationFactory paletteFactory(int drawer, String label) {
		PaletteContainer container = (PaletteContainer) Ui.viewer(editor).getEditDomain().getPaletteViewer().getPaletteRoot().getChildren().get(drawer);
		for (Object entry : container.getChildren())
			if (label.equals(((ToolEntry) entry).getLabel()))
				return (CreationFactory) ((ToolEntry) entry).getToolProperty(CreationTool.PROPERTY_CREATION_FACTORY);
		throw new AssertionError(label);
	}

	/**
	 * Types a name into the dialog's first editable field and confirms with OK.
	 */
	private static void name(Shell shell, String name) {
		Ui.texts(shell).get(0).setText(name);
		Ui.press(shell, "OK");
	}

	/**
	 * Dismisses a warning dialog.
	 */
	private static void warned(Shell shell) {
		Ui.press(shell, "OK");
	}

	@Test
	public void createModelFromPalette() throws Exception {
		Diagram diagram = (Diagram) Ui.viewer(editor).getContents().getModel();
		CreateRequest request = new CreateRequest();
		request.setFactory(paletteFactory(2, "Transducer"));
		request.setLocation(new Point(400, 400));
		// The command is built before any step is queued, so the model's dialog only shows when it
		// executes; cancelling there must leave the ten children untouched.
		Command cancelled = Ui.viewer(editor).getContents().getCommand(request);
		Ui ui = new Ui().then(DigitalModelDialog.class, shell -> Ui.press(shell, "Cancel")).start();
		Ui.stack(editor).execute(cancelled);
		ui.done();
		assertEquals(10, diagram.getChildrenArray().size());

		request = new CreateRequest();
		request.setFactory(paletteFactory(2, "Transducer"));
		request.setLocation(new Point(400, 400));
		// Three tries: an empty name and a name already taken (B1) are each refused with a
		// warning, and the dialog comes back until T1 is accepted.
		ui = new Ui().then(DigitalModelDialog.class, shell -> name(shell, "")).then(MessageDialog.class, EditingTest::warned)
				.then(DigitalModelDialog.class, shell -> name(shell, "B1")).then(MessageDialog.class, EditingTest::warned)
				.then(DigitalModelDialog.class, shell -> name(shell, "T1")).start();
		Command command = run(request, Ui.viewer(editor).getContents());
		ui.done();
		assertTrue(command instanceof DigitalTwinCreateCommand);

		DigitalTwinModel t1 = (DigitalTwinModel) Ui.part(editor, "T1").getModel();
		// Placed at the request's location with a 120 by 80 size.
		assertEquals(new Rectangle(400, 400, 120, 80), t1.getLayout());
		assertEquals(3, t1.getAttributeList().size());
		assertEquals(3, t1.getPort().size());
		// Each new port is linked to T1; inputs (type 0) sit left of x 400 and outputs (type 1)
		// right of 400 + 120 = 520.
		for (PortModel port : t1.getPort()) {
			assertSame(t1, port.getConn().getTargetNode());
			assertEquals(port.getType() == 0, port.getLayout().x < 400);
			assertEquals(port.getType() == 1, port.getLayout().x > 520);
		}
		File xml = saved();
		assertEquals(1, Ui.count(xml, "//Component[@Name='T1' and @Class='C_Transducer' and @x='400']"));
		assertEquals(3, Ui.count(xml, "//Component[@Name='T1']/Attribute"));
		assertEquals(2, Ui.count(xml, "//Component[@Name='T1']/Port/In"));
		assertEquals(1, Ui.count(xml, "//Component[@Name='T1']/Port/Out"));

		// undo takes its ports and its Component too; redo puts the same back without asking
		Ui.stack(editor).undo();
		assertEquals(10, diagram.getChildrenArray().size());
		assertEquals(0, Ui.count(saved(), "//Component[@Name='T1']"));
		Ui.stack(editor).redo();
		// 14 = the ten fixture children + T1 + its three ports, which are diagram children of
		// their own.
		assertEquals(14, diagram.getChildrenArray().size());
		// Each of the three port links ends at T1's part again.
		assertEquals(3, Ui.part(editor, "T1").getTargetConnections().size());
		assertEquals(3, Ui.count(saved(), "//Component[@Name='T1']/Port/*"));
		// xml names the same path as the file saved just above, so this re-reads the redone
		// attributes.
		assertEquals(3, Ui.count(xml, "//Component[@Name='T1']/Attribute"));
	}

	@Test
	public void editModelByDoubleClick() throws Exception {
		// Couples B1.next into G1's stop first, so G1 has a coupling arriving as well as job's
		// leaving one, and the rename must carry both.
		Ui.stack(editor).execute(connect("next", "stop"));
		GraphicalEditPart part = Ui.part(editor, "G1");
		// The first try renames G1 to B1, which is taken, so a warning shows and the dialog opens
		// again with three editable fields.
		Ui ui = new Ui().then(DigitalModelDialog.class, shell -> name(shell, "B1")).then(MessageDialog.class, EditingTest::warned)
				.then(DigitalModelDialog.class, shell -> {
					List<org.eclipse.swt.widgets.Text> texts = Ui.texts(shell);
					assertEquals(3, texts.size());
					// The third field lands in MaxCust, the second attribute: DistParam keeps 1.0
					// and TestMode keeps 0 below.
					texts.get(2).setText("77");
					name(shell, "G9");
				}).start();
		// REQ_OPEN is what a double-click sends to the part under the mouse.
		part.performRequest(new Request(RequestConstants.REQ_OPEN));
		ui.done();
		DigitalTwinModel g9 = (DigitalTwinModel) part.getModel();
		assertEquals("G9", g9.getName());
		assertEquals("1.0", g9.getAttributeList().get(0).getValue());
		assertEquals("77", g9.getAttributeList().get(1).getValue());
		assertEquals("0", g9.getAttributeList().get(2).getValue());
		assertTrue(editor.isDirty());
		File xml = saved();
		assertEquals("77", Ui.value(xml, "//Component[@Name='G9']/Attribute[@Name='MaxCust']/@Value"));
		assertEquals("1.0", Ui.value(xml, "//Component[@Name='G9']/Attribute[@Name='DistParam']/@Value"));
		assertEquals(0, Ui.count(xml, "//Component[@Name='G1']"));
		// its couplings, from it and to it, follow the new name into the file
		Ui.page().closeAllEditors(false);
		editor = Ui.open(file);
		// in still receives the coupling from G9's job, and stop the one from B1.next.
		assertEquals(1, Ui.part(editor, "in").getTargetConnections().size());
		assertEquals(1, Ui.part(editor, "stop").getTargetConnections().size());
	}

	@Test
	public void moveModelMovesItsPorts() throws Exception {
		// A move request lists the dragged parts and one shared delta, as the selection tool
		// builds it.
		ChangeBoundsRequest request = new ChangeBoundsRequest(RequestConstants.REQ_MOVE);
		GraphicalEditPart part = Ui.part(editor, "G1");
		request.setEditParts(part);
		request.setMoveDelta(new Point(30, 20));
		run(request, part);
		// 200,50 + (30,20) = 230,70, and G1's stop port at 50,80 moves by the same delta to
		// 80,100.
		assertEquals(new Rectangle(230, 70, 120, 80), ((Node) part.getModel()).getLayout());
		assertEquals(new Rectangle(80, 100, 30, 30), ((Node) Ui.part(editor, "stop").getModel()).getLayout());
		File xml = saved();
		assertEquals("230", Ui.value(xml, "//Component[@Name='G1']/@x"));
		assertEquals("100", Ui.value(xml, "//In[@Name='stop']/@y"));
		// job's x is 470 + 30 = 500 in the file.
		assertEquals("500", Ui.value(xml, "//Out[@Name='job']/@x"));

		Ui.stack(editor).undo();
		assertEquals(new Rectangle(200, 50, 120, 80), ((Node) part.getModel()).getLayout());
		assertEquals(new Rectangle(50, 80, 30, 30), ((Node) Ui.part(editor, "stop").getModel()).getLayout());
		xml = saved();
		assertEquals("200", Ui.value(xml, "//Component[@Name='G1']/@x"));
		assertEquals("80", Ui.value(xml, "//In[@Name='stop']/@y"));
	}

	@Test
	public void movePort() throws Exception {
		ChangeBoundsRequest request = new ChangeBoundsRequest(RequestConstants.REQ_MOVE);
		// Only the port moves: req at 600,280 plus (-40,10) gives 560,290.
		GraphicalEditPart part = Ui.part(editor, "req");
		request.setEditParts(part);
		request.setMoveDelta(new Point(-40, 10));
		run(request, part);
		assertEquals(new Rectangle(560, 290, 30, 30), ((Node) part.getModel()).getLayout());
		File xml = saved();
		assertEquals("560", Ui.value(xml, "//In[@Name='req']/@x"));
		assertEquals("290", Ui.value(xml, "//In[@Name='req']/@y"));

		Ui.stack(editor).undo();
		assertEquals(new Rectangle(600, 280, 30, 30), ((Node) part.getModel()).getLayout());
		assertEquals("600", Ui.value(saved(), "//In[@Name='req']/@x"));
	}

	/**
	 * Replays the two phases of the connection tool: the start request goes to the source part
	 * with that same part as target, its command is stored as the start command, and the end
	 * request goes to the target part, whose answer is returned. That answer may be null or not
	 * executable when the pair is refused. Names resolve through Ui.part, so job means G1's port.
	 */
	private Command connect(String from, String to) {
		CreateConnectionRequest request = new CreateConnectionRequest();
		request.setFactory(paletteFactory(3, "connection"));
		request.setType(RequestConstants.REQ_CONNECTION_START);
		request.setSourceEditPart(Ui.part(editor, from));
		request.setTargetEditPart(Ui.part(editor, from));
		request.setStartCommand(Ui.part(editor, from).getCommand(request));
		request.setType(RequestConstants.REQ_CONNECTION_END);
		request.setTargetEditPart(Ui.part(editor, to));
		return Ui.part(editor, to).getCommand(request);
	}

	@Test
	public void coupleOutToInOnly() throws Exception {
		// Starting at an In port, joining a port to itself, or ending on a model (B2, which yields
		// no command at all) is refused; only Out to In is accepted below.
		assertFalse(connect("req", "next").canExecute());
		assertFalse(connect("stop", "job").canExecute());
		assertFalse(connect("job", "job").canExecute());
		assertNull(connect("next", "B2"));

		ConnectionCreateCommand command = (ConnectionCreateCommand) connect("next", "req");
		// A port-to-port coupling is typed CONNECTION_NODE, unlike the CONNECTION_PORT links that
		// tie each port to its model.
		assertEquals(Connection.CONNECTION_NODE, command.getConnectionType());
		Ui.stack(editor).execute(command);
		ConnectionEditPart coupling = (ConnectionEditPart) Ui.part(editor, "req").getTargetConnections().get(0);
		assertSame(Ui.part(editor, "next"), coupling.getSource());
		// The coupling is also listed on the model that owns the target port, P1.
		assertTrue(((DigitalTwinModel) Ui.part(editor, "P1").getModel()).getConn_list().contains(coupling.getModel()));
		// Written with the model and port names of both ends.
		assertEquals(1, Ui.count(saved(), "//Coupling[@From='B1' and @FromP='next' and @To='P1' and @ToP='req']"));

		Ui.stack(editor).undo();
		assertEquals(0, Ui.part(editor, "req").getTargetConnections().size());
		assertFalse(((DigitalTwinModel) Ui.part(editor, "P1").getModel()).getConn_list().contains(coupling.getModel()));
		assertEquals(0, Ui.count(saved(), "//Coupling[@From='B1']"));
		// redo brings back the same coupling, so later commands still find it
		Ui.stack(editor).redo();
		// The very same Connection object, not an equal copy.
		assertSame(coupling.getModel(), ((EditPart) Ui.part(editor, "req").getTargetConnections().get(0)).getModel());
		assertEquals(1, Ui.count(saved(), "//Coupling[@From='B1']"));
	}

	/**
	 * Returns the port's outgoing connection of the given type; job has two, its coupling and its
	 * link to G1, and a missing one fails with the port's name.
	 */
	private ConnectionEditPart link(String port, int type) {
		for (Object o : Ui.part(editor, port).getSourceConnections())
			if (((Connection) ((EditPart) o).getModel()).getConnectionType() == type)
				return (ConnectionEditPart) o;
		throw new AssertionError(port);
	}

	@Test
	public void deleteCouplingButNotPortLink() throws Exception {
		GroupRequest request = new GroupRequest(RequestConstants.REQ_DELETE);
		// A port's link to its model cannot be deleted on its own.
		assertFalse(link("job", Connection.CONNECTION_PORT).getCommand(request).canExecute());
		run(request, link("job", Connection.CONNECTION_NODE));
		assertEquals(0, Ui.part(editor, "in").getTargetConnections().size());
		// job keeps its link to G1 after losing the coupling.
		assertEquals(1, Ui.part(editor, "job").getSourceConnections().size());
		assertEquals(0, Ui.count(saved(), "//Coupling"));

		// undo writes the coupling and its bendpoint back
		Ui.stack(editor).undo();
		assertEquals(1, Ui.part(editor, "in").getTargetConnections().size());
		// The restored coupling still carries its fixture bendpoint: d1_height 100, index 0.
		assertEquals(1, Ui.count(saved(), "//Coupling[@From='G1' and @ToP='in']/BendPoint[@d1_height='100' and @index='0']"));

		// a deleted coupling does not come back with its model's undone delete
		Ui.stack(editor).redo();
		// Redo deletes the coupling again; then G1 itself is deleted and that delete undone, which
		// must not bring back the coupling removed earlier.
		run(request, Ui.part(editor, "G1"));
		Ui.stack(editor).undo();
		assertEquals(0, Ui.part(editor, "in").getTargetConnections().size());
		assertEquals(0, Ui.count(saved(), "//Coupling"));
	}

	@Test
	public void deleteModelWithPortsLinksAndCouplings() throws Exception {
		GroupRequest request = new GroupRequest(RequestConstants.REQ_DELETE);
		// A port alone cannot be deleted, only together with its model.
		assertFalse(Ui.part(editor, "job").getCommand(request).canExecute());
		Diagram diagram = (Diagram) Ui.viewer(editor).getContents().getModel();
		Node job = (Node) Ui.part(editor, "job").getModel();
		Ui.stack(editor).execute(connect("job", "stop")); // G1 to itself
		run(request, Ui.part(editor, "G1"));
		// 10 minus G1, stop and job gives 7.
		assertEquals(7, diagram.getChildrenArray().size());
		assertFalse(diagram.contains(job));
		assertEquals(0, Ui.part(editor, "in").getTargetConnections().size());
		File xml = saved();
		assertEquals(0, Ui.count(xml, "//Component[@Name='G1']"));
		assertEquals(0, Ui.count(xml, "//Coupling"));

		// undo puts back its ports, their links, its couplings and all of them in the file
		Ui.stack(editor).undo();
		assertEquals(10, diagram.getChildrenArray().size());
		assertTrue(diagram.contains(job));
		// job's port link is found in the viewer's registry by its model and must again end at
		// G1's part.
		assertSame(Ui.part(editor, "G1"), ((ConnectionEditPart) Ui.viewer(editor).getEditPartRegistry().get(((PortModel) job).getConn())).getTarget());
		assertEquals(1, Ui.part(editor, "in").getTargetConnections().size());
		assertEquals(1, Ui.part(editor, "stop").getTargetConnections().size());
		xml = saved();
		assertEquals(1, Ui.count(xml, "//Coupling[@To='G1']"));
		// G1's position and the port's own bendpoint come back as well.
		assertEquals(1, Ui.count(xml, "//Component[@Name='G1' and @x='200']/Port/Out[@Name='job']/BendPoint[@d1_height='-30']"));
		assertEquals(3, Ui.count(xml, "//Component[@Name='G1']/Attribute"));
		assertEquals(1, Ui.count(xml, "//Coupling[@From='G1' and @ToP='in']/BendPoint[@d1_height='100']"));
	}

	/** Creates a bendpoint, moves it, then drags it back onto the line, as the user does. */
	private void bendpoints(ConnectionEditPart part, String bendsXPath) throws Exception {
		Connection model = (Connection) part.getModel();
		PolylineConnection figure = (PolylineConnection) part.getFigure();
		BendpointRequest request = new BendpointRequest();
		request.setSource(part);
		request.setType(RequestConstants.REQ_CREATE_BENDPOINT);
		request.setIndex(0);
		// 60 pixels straight below the source anchor, so the new bendpoint's first relative
		// dimension is 0 by 60.
		Point location = figure.getSourceAnchor().getReferencePoint().getTranslated(0, 60);
		request.setLocation(location);
		run(request, part);
		// The fixture bendpoint plus the new one.
		assertEquals(2, model.getBendpoints().size());
		File xml = saved();
		assertEquals(2, Ui.count(xml, bendsXPath));
		// the new one is first on the line: it takes index 0, the one already there moves up
		assertEquals(1, Ui.count(xml, bendsXPath + "[@index='0']"));
		// Its offset from the source is the 60 chosen above.
		assertEquals("60", Ui.value(xml, bendsXPath + "[@index='0']/@d1_height"));
		Ui.stack(editor).undo();
		assertEquals(1, Ui.count(saved(), bendsXPath));
		Ui.stack(editor).redo();
		assertEquals(1, Ui.count(saved(), bendsXPath + "[@index='0' and @d1_height='60']"));
		// Lets the figure reroute so its points include the new bendpoint before the next request
		// uses them.
		Ui.flush();

		request.setType(RequestConstants.REQ_MOVE_BENDPOINT);
		// Dragging it 40 further down makes its offset 60 + 40 = 100.
		request.setLocation(location.getTranslated(0, 40));
		run(request, part);
		ConnectionBendpoint moved = model.getBendpoints().get(0);
		Dimension d1 = moved.getFirstRelativeDimension();
		assertEquals(new Dimension(0, 100), d1);
		xml = saved();
		assertEquals(1, Ui.count(xml, bendsXPath + "[@d1_width='0' and @d1_height='100']"));
		Ui.flush();

		// Points 0 and 2 are the source end and the bendpoint after the moved one, so their
		// midpoint lies on the straight line that would remain without it.
		Point before = figure.getPoints().getFirstPoint();
		Point after = figure.getPoints().getPoint(2);
		Point onLine = new Point((before.x + after.x) / 2, (before.y + after.y) / 2);
		// Figure points are in the figure's coordinates, while request locations are absolute.
		figure.translateToAbsolute(onLine);
		request.setLocation(onLine);
		// GEF's bendpoint policy decides during move feedback whether the drop point lies on the
		// straight line and then answers the move with a delete command, so feedback is shown
		// before asking for the command and erased after.
		part.showSourceFeedback(request);
		Command delete = part.getCommand(request);
		part.eraseSourceFeedback(request);
		Ui.stack(editor).execute(delete);
		assertEquals(1, model.getBendpoints().size());
		xml = saved();
		assertEquals(1, Ui.count(xml, bendsXPath));
		assertEquals(0, Ui.count(xml, bendsXPath + "[@d1_width='0' and @d1_height='100']"));
		// The remaining bendpoint is renumbered to index 0, its place in the list.
		assertEquals("0", Ui.value(xml, bendsXPath + "/@index"));
		Ui.stack(editor).undo();
		assertEquals(1, Ui.count(saved(), bendsXPath + "[@index='0' and @d1_height='100']"));
	}

	@Test
	public void bendpointsOfCoupling() throws Exception {
		// job resolves to G1's port, whose coupling to B1.in holds the fixture bendpoint.
		bendpoints(link("job", Connection.CONNECTION_NODE), "//Coupling/BendPoint");
	}

	@Test
	public void bendpointsOfPortLink() throws Exception {
		// P1's Out has the name of G1's, which comes first in the file
		PortModel job = ((DigitalTwinModel) Ui.part(editor, "P1").getModel()).getPort().get(1);
		// Port 1 of P1 is its Out, after req; its link's edit part is looked up in the viewer's
		// registry by the link model.
		bendpoints((ConnectionEditPart) Ui.viewer(editor).getEditPartRegistry().get(job.getConn()), "//Component[@Name='P1']/Port/Out/BendPoint");
	}

	@Test
	public void addPortAndEmployeToModel() throws Exception {
		GraphicalEditPart b2 = Ui.part(editor, "B2");
		DigitalTwinModel model = (DigitalTwinModel) b2.getModel();
		CreateRequest request = new CreateRequest();
		// Type 1 makes an Out port.
		request.setFactory(new NodeCreationFactory(PortModel.class, 1));
		// on the model's vertical center line, which goes to the right
		request.setLocation(new Point(761, 60));
		// An empty name is refused with a warning before out is accepted.
		Ui ui = new Ui().then(PortDialog.class, shell -> name(shell, "")).then(MessageDialog.class, EditingTest::warned)
				.then(PortDialog.class, shell -> name(shell, "out")).start();
		run(request, b2);
		ui.done();
		// B2 had no ports, so the new one is first.
		PortModel port = model.getPort().get(0);
		assertEquals("out", port.getName());
		assertEquals(1, port.getType());
		assertSame(model, port.getConn().getTargetNode());
		// Placed past B2's right side at 700 + 120 = 820, with the outputs.
		assertTrue(port.getLayout().x > 820);
		// The port shows up as a child of the diagram, not of B2.
		assertTrue(Ui.viewer(editor).getContents().getChildren().contains(Ui.part(editor, "out")));

		Ui.stack(editor).undo();
		assertTrue(model.getPort().isEmpty());
		assertFalse(((Diagram) Ui.viewer(editor).getContents().getModel()).contains(port));
		assertEquals(0, b2.getTargetConnections().size());
		Ui.stack(editor).redo();
		// Redo brings back the same port object and its link.
		assertSame(port, model.getPort().get(0));
		assertEquals(1, b2.getTargetConnections().size());

		request = new CreateRequest();
		// This factory, with no type given, makes an Employe, which becomes B2's own child rather
		// than a diagram child.
		request.setFactory(new NodeCreationFactory(Employe.class));
		request.setLocation(new Point(720, 60));
		run(request, b2);
		assertTrue(model.getChildrenArray().get(0) instanceof Employe);
	}
}
