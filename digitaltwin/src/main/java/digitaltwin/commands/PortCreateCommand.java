package digitaltwin.commands;

import digitaltwin.dialog.PortDialog;
import digitaltwin.model.Connection;
import digitaltwin.model.DigitalTwinModel;
import digitaltwin.model.PortModel;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;

/**
 * GEF command that names a new port through a dialog, places it beside a digital twin model and
 * links the two with a connection.
 */
public class PortCreateCommand extends Command 
{
	private DigitalTwinModel digital = null;
	private PortModel port = null;
	
	public PortCreateCommand() {
	}
	
	/**
	 * Objects of any other type are ignored, so the field keeps its old value and canExecute stays
	 * false while it is null.
	 */
	public void setPort(Object object) {
		if(object instanceof PortModel) {
			this.port = (PortModel)object;
		}
	}
	
	public void setDigitalTwin(Object object) {
		if(object instanceof DigitalTwinModel) {
			this.digital = (DigitalTwinModel)object;
		}
	}
	
	public void setLayout(Rectangle layout) {
		if(port == null) {
		 return;
		}
		port.setLayout(layout);
	}
	
	public boolean canExecute() {
		if(port != null && digital != null) {
			return true;
		}
		return false;
	}
	
	public void execute() {
		// Relies on canExecute having passed, since port and digital are dereferenced unchecked.
		// Cancelling leaves the port unnamed and unattached.
		PortDialog portDialog = new PortDialog(Display.getCurrent().getActiveShell(), port.getType());
		int open = portDialog.open();
		
		if(open == Window.OK) {
			port.setName(portDialog.getName());
			
			Rectangle layout = digital.getLayout();
			Rectangle p_layout = port.getLayout();
			// The port's stored layout is relative to the model. Example: model (200,100,160,120)
			// and port at (20,40) give center (80,60), x = 200-100 = 100, y = 100+40 = 140.
			int x = 0, y = layout.y + p_layout.y;
			int center_x = layout.width / 2;
			int center_y = layout.height / 2;
			
			// left half goes to the left of the model, right half to its right
			if((p_layout.x < center_x && p_layout.y < center_y) || (p_layout.x < center_x && p_layout.y >= center_y )) {
				x = layout.x - 100;
			}
			else if((p_layout.x >= center_x && p_layout.y < center_y) || (p_layout.x >= center_x && p_layout.y >= center_y)) {
				x = layout.x + layout.width + 50;
			}
			port.setLayout(new Rectangle(x, y, 30, 30));
			
			// The port goes to the model's parent, not into the model itself, and undo takes it
			// from there.
			digital.getParent().addChild(port);
			Connection connection = new Connection(port, digital, Connection.CONNECTION_PORT);
			connection.connect();
			digital.addPortList(port);
			port.setConn(connection);
			port.setDigital(digital);
		}
	}
	
	public boolean canUndo() {
		if(digital != null && port != null)
			return digital.getParent().contains(port);
		else
			return false;
	}

	/**
	 * The port leaves the model's parent, its link and the model's port list.
	 */
	public void undo() {
		port.getConn().disconnect();
		digital.getParent().removeChild(port);
		digital.removePort(port);
	}
	
	/**
	 * Puts back the same port, link and place without asking again.
	 */
	public void redo() {
		digital.getParent().addChild(port);
		port.getConn().connect();
		digital.addPortList(port);
	}
}
