/*
 * The host's model and its parent part's model are both given to DeleteCommand, so it knows the
 * object and the node that holds it.
 */
package digitaltwin.editpolicies;

import digitaltwin.commands.DeleteCommand;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

/**
 * Delete gives DeleteCommand, which refuses anything but a model.
 */
public class DeleteEditPolicy extends ComponentEditPolicy {

	protected Command createDeleteCommand(GroupRequest deleteRequest) {
		DeleteCommand command = new DeleteCommand();
		command.setModel(getHost().getModel());
		command.setParentModel(getHost().getParent().getModel());
		return command;
	}
}
