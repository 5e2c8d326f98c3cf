/*
 * Creation factory for connection tools that builds no object itself and reports the int
 * connection type given at construction as its object type.
 */
package digitaltwin.factory;

import org.eclipse.gef.requests.CreationFactory;

public class ConnectionCreationFactory implements CreationFactory {

	private int connectionType;
	
	public ConnectionCreationFactory(int connectionType) {
		super();
		this.connectionType = connectionType;
	}

	public Object getNewObject() {
		return null;
	}

	public Object getObjectType() {
		return connectionType;
	}

}
