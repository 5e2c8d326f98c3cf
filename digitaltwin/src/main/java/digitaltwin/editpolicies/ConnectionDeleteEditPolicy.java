/*
 * The host's model is handed to the command as the link, and the command decides whether it goes.
 */
package digitaltwin.editpolicies;

import digitaltwin.commands.ConnectionDeleteCommand;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ConnectionEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

/**
 * Delete gives ConnectionDeleteCommand, which refuses port links.
 */
public class ConnectionDeleteEditPolicy extends ConnectionEditPolicy {

	protected Command getDeleteCommand(GroupRequest request) {
		ConnectionDeleteCommand command = new ConnectionDeleteCommand();
		command.setLink(getHost().getModel());
		return command;
	}
}
