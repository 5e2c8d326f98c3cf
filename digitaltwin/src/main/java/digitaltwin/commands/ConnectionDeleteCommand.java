package digitaltwin.commands;

import digitaltwin.editors.DigitalTwinEditor;
import digitaltwin.model.Connection;
import digitaltwin.model.PortModel;

import javax.xml.xpath.XPathExpressionException;

import org.eclipse.gef.commands.Command;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;

/**
 * Deletes a connection and its coupling in the XML document. 
 * 
 */

public class ConnectionDeleteCommand extends Command {
	private Connection conn;
	
	
	public void setLink(Object model) {
		conn = (Connection) model;
	}
	
	
	/**
	 * CONNECTION_PORT links tie a port to its own twin, so they cannot be deleted alone; they go
	 * away with the twin in DeleteCommand.
	 */
	public boolean canExecute() {
		if(conn == null) {
			return false;
		}
		
		//라인 타입을 가져와서, 라인의 타입이 PORT type(1)인 경우, 삭제 불가능 
		if(conn.getConnectionType() == Connection.CONNECTION_PORT) {
			return false;
		}
		
		return true;
	}
	
	
	/**
	 * The coupling also leaves its ports' and twins' connection lists.
	 */
	public void execute() {
		//USING GEF
		conn.disconnect();
		conn.removeFromLists();
		
		IEditorPart editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
		DigitalTwinEditor digital_editor;
		
		if(editor instanceof DigitalTwinEditor) {
			digital_editor = (DigitalTwinEditor)editor;
			
			// These ports are set only for couplings, which ConnectionCreateCommand records.
			PortModel source = conn.getSourcePort();
			PortModel target = conn.getTargetPort();
			
			try {
				digital_editor.getXmlutil().removeCoupling(source, target);
			} catch (XPathExpressionException e) {
				e.printStackTrace();
			}
			
		}		
		
	}
	
	public boolean canUndo() {
		if(conn == null) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Reconnects the same Connection object, puts it back in the lists, and writes its coupling
	 * and bendpoints to the XML again.
	 */
	public void undo() {
		//USING GEF
				conn.connect();
				conn.addToLists();
				
				IEditorPart editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
				if(editor instanceof DigitalTwinEditor) {
					try {
						((DigitalTwinEditor)editor).getXmlutil().addCoupling(conn.getSourcePort(), conn.getTargetPort());
						((DigitalTwinEditor)editor).getXmlutil().addBendpoints(conn);
					} catch (XPathExpressionException e) {
						e.printStackTrace();
					}
				}
	}
	

}
