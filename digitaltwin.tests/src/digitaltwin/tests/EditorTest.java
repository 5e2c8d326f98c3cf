/*
 * Opens the fixture model and checks what the editor builds from it: the edit parts with their
 * bounds, the port links, couplings and bendpoints, and the palette's drawers. It then checks the
 * property sources of a model and of the diagram. Finally it checks that a command on the editor's
 * stack dirties the editor, undoes and redoes, and is written to disk by save.
 */
package digitaltwin.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import digitaltwin.commands.DigitalTwinChangeLayoutCommand;
import digitaltwin.model.Connection;
import digitaltwin.model.DigitalTwinModel;
import digitaltwin.model.PortModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.palette.MarqueeToolEntry;
import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteEntry;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.SelectionToolEntry;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.ui.views.properties.IPropertySource;
import org.junit.Test;

/** Jobs 6, 15 and 16: the editor opens, shows and saves a model file. */
public class EditorTest extends ModelFileTest {
	/**
	 * Collects the entry labels in palette order.
	 */
	private static List<String> labels(PaletteContainer container) {
		List<String> labels = new ArrayList<String>();
		for (Object entry : container.getChildren())
			labels.add(((PaletteEntry) entry).getLabel());
		return labels;
	}

	@Test
	public void opensComponentsPortsCouplingsAndBendpoints() {
		GraphicalEditPart g1 = Ui.part(editor, "G1");
		assertEquals("Generator", ((DigitalTwinModel) g1.getModel()).getType_name());
		assertEquals(new Rectangle(200, 50, 120, 80), g1.getFigure().getBounds());
		// Four components and six ports, all direct children of the diagram.
		assertEquals(10, Ui.viewer(editor).getContents().getChildren().size());
		// The port links from stop and job both end at G1.
		assertEquals(2, g1.getTargetConnections().size());

		GraphicalEditPart job = Ui.part(editor, "job");
		assertEquals(1, ((PortModel) job.getModel()).getType());
		// Port bounds come straight from the file's x, y, width and height.
		assertEquals(new Rectangle(470, 80, 30, 30), job.getFigure().getBounds());
		for (Object o : job.getSourceConnections()) {
			ConnectionEditPart conn = (ConnectionEditPart) o;
			Connection model = (Connection) conn.getModel();
			// Each of job's connections keeps its one file bendpoint as the routing constraint of
			// its figure.
			List<?> bends = (List<?>) ((PolylineConnection) conn.getFigure()).getRoutingConstraint();
			assertEquals(1, bends.size());
			if (model.getConnectionType() == Connection.CONNECTION_NODE)
				assertEquals(Ui.part(editor, "in"), conn.getTarget());
			else
				assertEquals(g1, conn.getTarget());
		}
		// One coupling and one port link.
		assertEquals(2, job.getSourceConnections().size());

		PaletteRoot palette = Ui.viewer(editor).getEditDomain().getPaletteViewer().getPaletteRoot();
		PaletteContainer tools = (PaletteContainer) palette.getChildren().get(0);
		assertTrue(tools.getChildren().get(0) instanceof SelectionToolEntry);
		assertTrue(tools.getChildren().get(1) instanceof MarqueeToolEntry);
		// Drawer 2 holds the model tools and drawer 3 the connection tool, the indexes
		// EditingTest's paletteFactory relies on.
		PaletteContainer models = (PaletteContainer) palette.getChildren().get(2);
		assertEquals("Digital Twin Model", models.getLabel());
		// Compared as sets, so the order of the model tools does not matter.
		assertEquals(new HashSet<String>(Arrays.asList("Generator", "Transducer", "Buffer", "Processor")), new HashSet<String>(labels(models)));
		PaletteContainer connections = (PaletteContainer) palette.getChildren().get(3);
		assertEquals("Connecting Elements", connections.getLabel());
		assertEquals(Arrays.asList("connection"), labels(connections));
	}

	@Test
	public void propertiesGiveColourAndCapital() {
		GraphicalEditPart g1 = Ui.part(editor, "G1");
		IPropertySource model = (IPropertySource) g1.getAdapter(IPropertySource.class);
		assertEquals("Color", model.getPropertyDescriptors()[0].getDisplayName());
		// Setting the colour through the property source also repaints the figure's background.
		model.setPropertyValue(DigitalTwinModel.PROPERTY_COLOR, new RGB(10, 20, 30));
		assertEquals(new RGB(10, 20, 30), model.getPropertyValue(DigitalTwinModel.PROPERTY_COLOR));
		assertEquals(new RGB(10, 20, 30), g1.getFigure().getBackgroundColor().getRGB());

		IPropertySource diagram = (IPropertySource) Ui.viewer(editor).getContents().getAdapter(IPropertySource.class);
		// The diagram's first property is Capital; its id is taken from the descriptor rather than
		// named here.
		Object capital = diagram.getPropertyDescriptors()[0].getId();
		assertEquals("Capital", diagram.getPropertyDescriptors()[0].getDisplayName());
		diagram.setPropertyValue(capital, "42");
		// A non-numeric value is not taken: the earlier 42 stays.
		diagram.setPropertyValue(capital, "abc");
		assertEquals("42", diagram.getPropertyValue(capital));
	}

	@Test
	public void undoRedoAndSave() throws Exception {
		DigitalTwinModel b1 = (DigitalTwinModel) Ui.part(editor, "B1").getModel();
		// Moves B1 from 200,250 to 260,300 with a command put straight on the stack, no request
		// involved.
		DigitalTwinChangeLayoutCommand command = new DigitalTwinChangeLayoutCommand();
		command.setModel(b1);
		command.setConstraint(new Rectangle(260, 300, 120, 80));
		CommandStack stack = Ui.stack(editor);
		stack.execute(command);
		assertTrue(editor.isDirty());
		stack.undo();
		assertEquals(new Rectangle(200, 250, 120, 80), b1.getLayout());
		stack.redo();
		assertEquals(new Rectangle(260, 300, 120, 80), b1.getLayout());
		editor.doSave(null);
		assertFalse(editor.isDirty());
		File saved = file.getLocation().toFile();
		assertEquals("260", Ui.value(saved, "//Component[@Name='B1']/@x"));
		// Depth 0 checks only this file: the workspace's record of it matches what save wrote to
		// disk.
		assertTrue(file.isSynchronized(0));
	}
}
