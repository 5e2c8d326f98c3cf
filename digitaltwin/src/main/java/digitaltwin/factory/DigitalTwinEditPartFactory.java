/*
 * Unknown model objects get no edit part.
 */
package digitaltwin.factory;

import digitaltwin.model.Connection;
import digitaltwin.model.Diagram;
import digitaltwin.model.DigitalTwinModel;
import digitaltwin.model.PortModel;
import digitaltwin.parts.ConnectionPart;
import digitaltwin.parts.DiagramPart;
import digitaltwin.parts.DigitalTwinModelPart;
import digitaltwin.parts.PortPart;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

/**
 * Gives each model object of the editor its edit part; other objects get none.
 */
public class DigitalTwinEditPartFactory implements EditPartFactory {

	/**
	 * The checks run in order and the first match wins. Anything unmatched returns null.
	 */
	public EditPart createEditPart(EditPart context, Object model) {
		EditPart part = null;
		if (model instanceof Diagram)
			part = new DiagramPart();
		else if (model instanceof DigitalTwinModel)
			part = new DigitalTwinModelPart();
		else if (model instanceof PortModel)
			part = new PortPart();
		else if (model instanceof Connection)
			part = new ConnectionPart();
		if (part != null)
			part.setModel(model);
		return part;
	}
}
