/*
 * Creations are accepted only for DigitalTwinModel. Moves and resizes are accepted only for models
 * and ports.
 */
package digitaltwin.editpolicies;

import digitaltwin.commands.AbstractLayoutCommand;
import digitaltwin.commands.DigitalTwinChangeLayoutCommand;
import digitaltwin.commands.DigitalTwinCreateCommand;
import digitaltwin.commands.PortChangeLayoutCommand;
import digitaltwin.model.DigitalTwinModel;
import digitaltwin.model.PortModel;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.XYLayoutEditPolicy;
import org.eclipse.gef.requests.CreateRequest;

/**
 * The canvas's layout: a palette entry's request creates a model, and moving or resizing a model
 * or a port changes its layout.
 */
public class DiagramLayoutEditPolicy extends XYLayoutEditPolicy {

	protected Command getCreateCommand(CreateRequest request) {
		// Any other object type gives null, which GEF treats as a create that is not allowed.
		if (request.getNewObjectType() != DigitalTwinModel.class)
			return null;
		DigitalTwinCreateCommand command = new DigitalTwinCreateCommand();
		command.setDiagram(getHost().getModel());
		command.setDigital(request.getNewObject());
		// getConstraintFor gives the rectangle in the diagram's coordinates. A plain click leaves
		// the width negative, so the model gets a 120 by 80 box at the click point.
		Rectangle constraint = (Rectangle) getConstraintFor(request);
		// A click gives no size.
		if (constraint.width < 0)
			constraint.setSize(120, 80);
		command.setLayout(constraint);
		return command;
	}

	protected Command createChangeConstraintCommand(EditPart child, Object constraint) {
		AbstractLayoutCommand command;
		// Any other child gets null, so it cannot be moved or resized on the canvas.
		if (child.getModel() instanceof DigitalTwinModel)
			command = new DigitalTwinChangeLayoutCommand();
		else if (child.getModel() instanceof PortModel)
			command = new PortChangeLayoutCommand();
		else
			return null;
		command.setModel(child.getModel());
		command.setConstraint((Rectangle) constraint);
		return command;
	}
}
