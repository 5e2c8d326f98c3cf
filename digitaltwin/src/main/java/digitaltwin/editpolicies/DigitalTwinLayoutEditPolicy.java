package digitaltwin.editpolicies;

import digitaltwin.commands.EmployeCreateCommand;
import digitaltwin.commands.PortCreateCommand;
import digitaltwin.model.Employe;
import digitaltwin.model.PortModel;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.XYLayoutEditPolicy;
import org.eclipse.gef.requests.CreateRequest;

/**
 * A model's layout: a request for a PortModel adds a port beside the model, one for an Employe
 * gives the model that Employe. The constraint is relative to the model.
 */
public class DigitalTwinLayoutEditPolicy extends XYLayoutEditPolicy {

	protected Command getCreateCommand(CreateRequest request) {
		Object type = request.getNewObjectType();
		Rectangle constraint = (Rectangle) getConstraintFor(request);
		if (type == PortModel.class) {
			PortCreateCommand command = new PortCreateCommand();
			command.setDigitalTwin(getHost().getModel());
			command.setPort(request.getNewObject());
			command.setLayout(constraint);
			return command;
		}
		if (type == Employe.class) {
			EmployeCreateCommand command = new EmployeCreateCommand();
			command.setService(getHost().getModel());
			command.setEmploye(request.getNewObject());
			command.setLayout(constraint);
			return command;
		}
		return null;
	}

	protected Command createChangeConstraintCommand(EditPart child, Object constraint) {
		return null;
	}
}
