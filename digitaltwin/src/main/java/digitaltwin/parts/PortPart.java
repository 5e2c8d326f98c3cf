/*
 * Shows a PortModel as a PortFigure whose kind and colour are fixed when the figure is created,
 * while its name and layout are applied again on every refresh. Links attach at the ellipse
 * outline of the figure, both for existing connections and for the feedback shown while a
 * connection is being created.
 */
package digitaltwin.parts;

import digitaltwin.editpolicies.DeleteEditPolicy;
import digitaltwin.editpolicies.PortGraphicalNodeEditPolicy;
import digitaltwin.figure.PortFigure;
import digitaltwin.model.PortModel;
import digitaltwin.util.ColorUtil;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.EllipseAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;

/**
 * An In (light) or Out (dark) port: the source of its link to its model, and an end of couplings.
 */
public class PortPart extends AppAbstractEditPart implements NodeEditPart {

	protected IFigure createFigure() {
		PortModel port = (PortModel) getModel();
		PortFigure figure = new PortFigure();
		figure.setType(port.getType());
		// Type 0 takes the input colour; any other value takes the output colour.
		figure.setBackColor(port.getType() == 0 ? ColorUtil.getInputPortColor() : ColorUtil.getOutputPortColor());
		return figure;
	}

	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new DeleteEditPolicy());
		// Installed in the graphical node role, which GEF uses for requests to create or reconnect
		// connections at this port.
		installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, new PortGraphicalNodeEditPolicy());
	}

	protected void refreshVisuals() {
		PortModel port = (PortModel) getModel();
		PortFigure figure = (PortFigure) getFigure();
		figure.setText(port.getName());
		figure.setLayout(port.getLayout());
	}

	public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connection) {
		// A new anchor is made on each call; it places the end on the figure's ellipse, in line
		// with the reference point of the other end.
		return new EllipseAnchor(getFigure());
	}

	public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connection) {
		return new EllipseAnchor(getFigure());
	}

	public ConnectionAnchor getSourceConnectionAnchor(Request request) {
		return new EllipseAnchor(getFigure());
	}

	public ConnectionAnchor getTargetConnectionAnchor(Request request) {
		return new EllipseAnchor(getFigure());
	}
}
