/*
 * Draws a Connection model as a polyline routed through its bendpoints, and picks its look from
 * the connection type once, when the figure is built. While active, the part listens to its
 * Connection and rebuilds the routing constraint only on bendpoint events; it ignores all other
 * events.
 */
package digitaltwin.parts;

import digitaltwin.editpolicies.ConnectionBendpointEditPolicy;
import digitaltwin.editpolicies.ConnectionDeleteEditPolicy;
import digitaltwin.model.Connection;
import digitaltwin.model.ConnectionBendpoint;
import digitaltwin.util.ColorUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.BendpointConnectionRouter;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PolygonDecoration;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.RelativeBendpoint;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.editparts.AbstractConnectionEditPart;
import org.eclipse.gef.editpolicies.ConnectionEndpointEditPolicy;

/**
 * A port link (type 1, grey) or a coupling (an arrow to its In port), routed through its
 * bendpoints.
 */
public class ConnectionPart extends AbstractConnectionEditPart implements PropertyChangeListener {

	public void activate() {
		super.activate();
		((Connection) getModel()).addPropertyChangeListener(this);
	}

	public void deactivate() {
		((Connection) getModel()).removePropertyChangeListener(this);
		super.deactivate();
	}

	protected IFigure createFigure() {
		PolylineConnection connection = new PolylineConnection();
		connection.setConnectionRouter(new BendpointConnectionRouter());
		// Only port-type links get the port colour; every other type gets an arrowhead at its
		// target end instead. The type is read only here, so a later change of type does not
		// restyle the figure.
		if (((Connection) getModel()).getConnectionType() == Connection.CONNECTION_PORT)
			connection.setForegroundColor(ColorUtil.getPortConnection());
		else
			connection.setTargetDecoration(new PolygonDecoration());
		return connection;
	}

	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.CONNECTION_ROLE, new ConnectionDeleteEditPolicy());
		// This policy shows handles at both ends of a selected connection.
		installEditPolicy(EditPolicy.CONNECTION_ENDPOINTS_ROLE, new ConnectionEndpointEditPolicy());
		installEditPolicy(EditPolicy.CONNECTION_BENDPOINTS_ROLE, new ConnectionBendpointEditPolicy());
	}

	protected void refreshVisuals() {
		List<RelativeBendpoint> figureConstraint = new ArrayList<RelativeBendpoint>();
		for (ConnectionBendpoint cbp : ((Connection) getModel()).getBendpoints()) {
			// Each bendpoint is tied to the figure, so its position is worked out again from the
			// current end points whenever either end moves. An empty model list leaves a straight
			// line.
			RelativeBendpoint rbp = new RelativeBendpoint(getConnectionFigure());
			rbp.setRelativeDimensions(cbp.getFirstRelativeDimension(), cbp.getSecondRelativeDimension());
			figureConstraint.add(rbp);
		}
		getConnectionFigure().setRoutingConstraint(figureConstraint);
	}

	public void propertyChange(PropertyChangeEvent evt) {
		if (Connection.PROP_BENDPOINT.equals(evt.getPropertyName()))
			refreshVisuals();
	}
}
