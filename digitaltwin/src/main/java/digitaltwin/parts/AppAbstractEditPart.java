package digitaltwin.parts;

import digitaltwin.editors.NodePropertySource;
import digitaltwin.model.Node;

import java.beans.PropertyChangeListener;

import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.ui.views.properties.IPropertySource;

/**
 * Base of the node parts: it listens to its model while active, and gives the Properties view a
 * NodePropertySource of its model.
 */
public abstract class AppAbstractEditPart extends AbstractGraphicalEditPart implements PropertyChangeListener {

	public void activate() {
		super.activate();
		((Node) getModel()).addPropertyChangeListener(this);
	}

	public void deactivate() {
		((Node) getModel()).removePropertyChangeListener(this);
		super.deactivate();
	}

	@SuppressWarnings("rawtypes")
	public Object getAdapter(Class key) {
		if (key == IPropertySource.class)
			return new NodePropertySource((Node) getModel());
		return super.getAdapter(key);
	}
}
