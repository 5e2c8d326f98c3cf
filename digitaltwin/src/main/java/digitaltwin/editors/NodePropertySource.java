/*
 * Shows a model node in the Eclipse Properties view. The descriptors offered depend on the node's
 * concrete type, and values are read and written by property id, each id casting the node to the
 * type that owns it.
 */
package digitaltwin.editors;

import digitaltwin.model.Diagram;
import digitaltwin.model.DigitalTwinModel;
import digitaltwin.model.Employe;
import digitaltwin.model.Node;

import java.util.ArrayList;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.ui.views.properties.ColorPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

/**
 * Properties of nodes.
 * Available different color 
 * according to the service type.
 */
public class NodePropertySource implements IPropertySource {
	/**
	 * The node shown in the sheet; every getter and setter casts it according to the property id
	 * asked for.
	 */
	private Node node;
	public NodePropertySource(Node node) {
		this.node = node;
	}

	@Override
	public Object getEditableValue() {
		return null;
	}

	@Override
	public IPropertyDescriptor[] getPropertyDescriptors() {
		// At most one descriptor is offered: a color for a twin model, a capital for a diagram,
		// and none for any other node, which then shows an empty sheet.
		ArrayList<IPropertyDescriptor> properties = new ArrayList<IPropertyDescriptor>();
		if (node instanceof DigitalTwinModel) {
			properties.add(new ColorPropertyDescriptor(DigitalTwinModel.PROPERTY_COLOR, "Color"));
		} else if (node instanceof Diagram) {
			properties.add(new TextPropertyDescriptor(Diagram.PROPERTY_CAPITAL, "Capital"));
		}
		return properties.toArray(new IPropertyDescriptor[0]);
	}

	@Override
	public Object getPropertyValue(Object id) {
		// The id decides the cast, so an id must only be asked of a node of the matching type or a
		// ClassCastException follows; the color is returned as an RGB because
		// ColorPropertyDescriptor edits RGB values.
		if (id.equals(DigitalTwinModel.PROPERTY_COLOR)) return ((DigitalTwinModel)node).getColor().getRGB();
		if (id.equals(DigitalTwinModel.PROPERTY_FLOOR)) return Integer.toString(((DigitalTwinModel)node).getType());
		// The capital goes out as a string because its descriptor is a text cell.
		if (id.equals(Diagram.PROPERTY_CAPITAL)) return Integer.toString(((Diagram) node).getCapital());
		if (id.equals("EmployePrenom")) return ((Employe) node).getPrenom();
		return null;
	}

	@Override
	public boolean isPropertySet(Object id) {
		return false;
	}

	@Override
	public void resetPropertyValue(Object id) {
		
	}

	@Override
	public void setPropertyValue(Object id, Object value) {
		if (id.equals(DigitalTwinModel.PROPERTY_COLOR)) {
			// The color dialog hands back an RGB, which is turned into an SWT Color before
			// setColor fires the change event.
			Color newColor = new Color(null, (RGB)value);
			((DigitalTwinModel)node).setColor(newColor);
		} else if (id.equals(DigitalTwinModel.PROPERTY_FLOOR)) {
			try {
				Integer.parseInt((String)value);
			} catch (NumberFormatException e) {
				// modified value that not can be converted into int type, just drop it
			}
		} else if (id.equals(Diagram.PROPERTY_CAPITAL)) {
			try {
				// Text that does not parse as an int leaves the capital unchanged; for example
				// "12" sets 12, while "12a" is ignored.
				Integer capital = Integer.parseInt((String)value);
				((Diagram) node).setCapital(capital);
			} catch (NumberFormatException e) {
				// modified value that not can be converted into int type, just drop it
			}
		}
	}

}
