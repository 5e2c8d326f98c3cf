/*
 * Only DigitalTwinModel, PortModel and Employe are built. Any other class gives null.
 */
package digitaltwin.factory;

import digitaltwin.model.DigitalTwinModel;
import digitaltwin.model.Employe;
import digitaltwin.model.PortModel;

import org.eclipse.gef.requests.CreationFactory;

/**
 * Builds a new model of the given class; DigitalTwinModel and PortModel take the given type.
 */
public class NodeCreationFactory implements CreationFactory {

	private Class<?> template;
	/**
	 * With the one-argument constructor this stays 0, which PortModel reads as an In port.
	 */
	private int type;

	public NodeCreationFactory(Class<?> template) {
		this.template = template;
	}

	public NodeCreationFactory(Class<?> template, int type) {
		this.template = template;
		this.type = type;
	}

	public Object getNewObject() {
		if (template == DigitalTwinModel.class)
			return new DigitalTwinModel(type);
		if (template == PortModel.class)
			return new PortModel(type);
		// Employe is built without the type.
		if (template == Employe.class)
			return new Employe();
		return null;
	}

	public Object getObjectType() {
		return template;
	}
}
