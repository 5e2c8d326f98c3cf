package digitaltwin.commands;

import digitaltwin.editors.DigitalTwinEditor;
import digitaltwin.model.ConnectionBendpoint;
import digitaltwin.model.PortModel;

import javax.xml.xpath.XPathExpressionException;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;

/**
 * Moves the bendpoint at index to the new offsets, in the model and in the XML document of the
 * active editor; undo puts the old offsets back in both.
 */
public class MoveBendpointCommand extends BendpointCommand {

	private Dimension old_d1;
	private Dimension old_d2;

	public void execute() {
		ConnectionBendpoint cbp = connection.getBendpoints().get(index);
		old_d1 = cbp.getFirstRelativeDimension();
		old_d2 = cbp.getSecondRelativeDimension();
		moveBendpoint(old_d1, old_d2, d1, d2);
	}

	public void undo() {
		moveBendpoint(d1, d2, old_d1, old_d2);
	}

	private void moveBendpoint(Dimension from_d1, Dimension from_d2, Dimension to_d1, Dimension to_d2) {
		connection.setBendpointRelativeDimensions(index, to_d1, to_d2);

		IEditorPart editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
		if (editor instanceof DigitalTwinEditor) {
			PortModel source = connection.getSourcePort();
			PortModel target = connection.getTargetPort();
			try {
				// With both ports known the bendpoint belongs to a coupling; otherwise to a port's
				// own link.
				if (source != null && target != null)
					((DigitalTwinEditor) editor).getXmlutil().modifyBendpoint(source, target, from_d1, from_d2, to_d1, to_d2, index);
				else
					((DigitalTwinEditor) editor).getXmlutil().modifyBendpointForPort(source != null ? source : target, from_d1, from_d2, to_d1, to_d2, index);
			} catch (XPathExpressionException e) {
				e.printStackTrace();
			}
		}
	}
}
