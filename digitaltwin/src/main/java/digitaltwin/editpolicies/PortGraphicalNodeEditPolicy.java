/*
 * Reconnecting either end of an existing connection is refused.
 */
package digitaltwin.editpolicies;

import digitaltwin.commands.ConnectionCreateCommand;
import digitaltwin.model.Node;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.ReconnectRequest;

/**
 * The connection tool: the port clicked first is the source, the second one the target.
 * ConnectionCreateCommand decides whether the pair may be coupled.
 */
public class PortGraphicalNodeEditPolicy extends GraphicalNodeEditPolicy {

	/**
	 * The request's new object type must be an Integer, the connection type, or the cast fails.
	 * Storing the command as the start command lets the completing click find the same command and
	 * add the target.
	 */
	protected Command getConnectionCreateCommand(CreateConnectionRequest request) {
		ConnectionCreateCommand command = new ConnectionCreateCommand();
		command.setSourceNode((Node) getHost().getModel());
		command.setConnectionType((Integer) request.getNewObjectType());
		request.setStartCommand(command);
		return command;
	}

	protected Command getConnectionCompleteCommand(CreateConnectionRequest request) {
		ConnectionCreateCommand command = (ConnectionCreateCommand) request.getStartCommand();
		command.setTargetNode((Node) getHost().getModel());
		return command;
	}

	/**
	 * Returning null here and below means a connection's ends cannot be dragged to other nodes.
	 */
	protected Command getReconnectTargetCommand(ReconnectRequest request) {
		return null;
	}

	protected Command getReconnectSourceCommand(ReconnectRequest request) {
		return null;
	}
}
