/*
 * Create and move requests get their offsets from the pointer location. Delete takes the offsets
 * stored on the bendpoint.
 */
package digitaltwin.editpolicies;

import digitaltwin.commands.BendpointCommand;
import digitaltwin.commands.CreateBendpointCommand;
import digitaltwin.commands.DeleteBendpointCommand;
import digitaltwin.commands.MoveBendpointCommand;
import digitaltwin.model.Connection;
import digitaltwin.model.ConnectionBendpoint;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.BendpointEditPolicy;
import org.eclipse.gef.requests.BendpointRequest;

/**
 * Creating, moving and deleting a connection's bendpoints. A bendpoint is kept as its offsets from
 * the two ends of the connection.
 */
public class ConnectionBendpointEditPolicy extends BendpointEditPolicy {

	protected Command getCreateBendpointCommand(BendpointRequest request) {
		return prepare(new CreateBendpointCommand(), request);
	}

	protected Command getMoveBendpointCommand(BendpointRequest request) {
		return prepare(new MoveBendpointCommand(), request);
	}

	/**
	 * The offsets are those stored on the bendpoint, so the XML entry can be found by them.
	 */
	protected Command getDeleteBendpointCommand(BendpointRequest request) {
		BendpointCommand command = new DeleteBendpointCommand();
		Connection connection = (Connection) request.getSource().getModel();
		// get throws if the request's index is outside the connection's bendpoint list.
		ConnectionBendpoint cbp = connection.getBendpoints().get(request.getIndex());
		command.setConnection(connection);
		command.setIndex(request.getIndex());
		command.setRelativeDimensions(cbp.getFirstRelativeDimension(), cbp.getSecondRelativeDimension());
		return command;
	}

	/**
	 * The request location and both anchor reference points are copied, so the request and the
	 * anchors are not changed. All three are then translated into the connection figure's
	 * coordinates, so their differences are in the same space. For example, location (150,100)
	 * with source (100,80) and target (200,120) gives d1 = (50,20) and d2 = (-50,-20).
	 */
	private Command prepare(BendpointCommand command, BendpointRequest request) {
		Point location = request.getLocation().getCopy();
		getConnection().translateToRelative(location);
		Point ref1 = getConnection().getSourceAnchor().getReferencePoint().getCopy();
		Point ref2 = getConnection().getTargetAnchor().getReferencePoint().getCopy();
		getConnection().translateToRelative(ref1);
		getConnection().translateToRelative(ref2);
		command.setConnection((Connection) request.getSource().getModel());
		command.setIndex(request.getIndex());
		command.setRelativeDimensions(location.getDifference(ref1), location.getDifference(ref2));
		return command;
	}
}
