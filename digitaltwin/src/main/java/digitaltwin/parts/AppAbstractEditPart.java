/*
 * Registers the part as a listener on its Node when activated and unregisters it before
 * deactivation, so Node events reach only live parts. Each event is routed by its property name to
 * one refresh: connection events rebuild the source or target connection parts, add and remove
 * events rebuild the children, and anything else redraws the figure.
 */
package digitaltwin.parts;

import digitaltwin.editors.NodePropertySource;
import digitaltwin.model.Node;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.ui.views.properties.IPropertySource;

/**
 * Base of the node parts: it listens to its model while active and refreshes what changed, shows
 * the model's connections, and gives the Properties view a NodePropertySource of its model.
 */
public abstract class AppAbstractEditPart extends AbstractGraphicalEditPart implements PropertyChangeListener {

	public void activate() {
		super.activate();
		((Node) getModel()).addPropertyChangeListener(this);
	}

	/**
	 * The listener is removed before super runs, so no refresh can reach a part that is being torn
	 * down.
	 */
	public void deactivate() {
		((Node) getModel()).removePropertyChangeListener(this);
		super.deactivate();
	}

	@SuppressWarnings("rawtypes")
	protected List getModelSourceConnections() {
		return ((Node) getModel()).getSourceConnectionsArray();
	}

	@SuppressWarnings("rawtypes")
	protected List getModelTargetConnections() {
		return ((Node) getModel()).getTargetConnectionsArray();
	}

	public void propertyChange(PropertyChangeEvent evt) {
		String property = evt.getPropertyName();
		// Any property name other than these four falls through to refreshVisuals.
		if (Node.SOURCE_CONNECTION.equals(property))
			refreshSourceConnections();
		else if (Node.TARGET_CONNECTION.equals(property))
			refreshTargetConnections();
		else if (Node.PROPERTY_ADD.equals(property) || Node.PROPERTY_REMOVE.equals(property))
			refreshChildren();
		else
			refreshVisuals();
	}

	@SuppressWarnings("rawtypes")
	public Object getAdapter(Class key) {
		// A new NodePropertySource is built for every request, so it always wraps the current
		// model.
		if (key == IPropertySource.class)
			return new NodePropertySource((Node) getModel());
		return super.getAdapter(key);
	}
}
