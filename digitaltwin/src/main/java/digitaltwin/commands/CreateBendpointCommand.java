/*
 * Adds a bendpoint to a connection and mirrors it in the XML document of the active
 * DigitalTwinEditor; undo removes it from both. The bendpoint's two relative dimensions and its
 * position come from the inherited d1, d2 and index fields. The XML entry is found by one port for
 * a CONNECTION_PORT link, and by the source and target pair for any other link.
 */
package digitaltwin.commands;

import digitaltwin.editors.DigitalTwinEditor;
import digitaltwin.model.Connection;
import digitaltwin.model.ConnectionBendpoint;
import digitaltwin.model.PortModel;

import javax.xml.xpath.XPathExpressionException;

import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;

public class CreateBendpointCommand extends BendpointCommand {

	/*
	 * (non-Javadoc)
	 * @see digitaltwin.commands.BendpointCommand#execute()
	 */
	public void execute() {
		ConnectionBendpoint cbp = new ConnectionBendpoint();
		cbp.setRelativeDimensions(d1, d2);
		// The model changes before the XML, and the XPathExpressionException below is only
		// printed, so a failed XML write still leaves the bendpoint in the connection.
		connection.addBendpoint(index, cbp);
		
		
		IEditorPart editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
		DigitalTwinEditor digital_editor;
		
		if(editor instanceof DigitalTwinEditor) {
			digital_editor = (DigitalTwinEditor)editor;
			try {
				
				PortModel source= null;
				PortModel target = null;
				
				// instanceof is false for null, so the XML is touched only when at least one end
				// port is set.
				if(connection.getSourcePort() instanceof PortModel || connection.getTargetPort() instanceof PortModel) {
					
					if(connection.getSourcePort() != null) {					
						source = connection.getSourcePort();
					}
					
					if(connection.getTargetPort() != null) {					
						target = connection.getTargetPort();
					}
						
					// A CONNECTION_PORT link joins one port to its twin, so its XML entry is keyed by
					// that single port; other links use the source and target pair.
					if(connection.getConnectionType() == Connection.CONNECTION_PORT) {						
						PortModel port = null;
						
						// When both ports are set, the source is used.
						if(source != null) {
							port = source;
						}else if (target != null){
							port = target;
						}
						
						digital_editor.getXmlutil().addBendPointInConnectionForPort(port, d1, d2 ,index);
					}else {				
						digital_editor.getXmlutil().addBendPointInConnection(source, target, d1, d2 ,index);
					}
					
				}
			} catch (XPathExpressionException e) {
				e.printStackTrace();
			}
		}	
		
		super.execute();
	}

	/*
	 * (non-Javadoc)
	 * @see digitaltwin.commands.BendpointCommand#undo()
	 */
	public void undo() {
		super.undo();
		
		// The XML entry goes too, found as execute stored it.
		IEditorPart editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
		if(editor instanceof DigitalTwinEditor) {
			PortModel source = connection.getSourcePort();
			PortModel target = connection.getTargetPort();
			try {
				if(connection.getConnectionType() == Connection.CONNECTION_PORT)
					((DigitalTwinEditor)editor).getXmlutil().removeBendpointForPort(source != null ? source : target, d1, d2, index);
				else
					((DigitalTwinEditor)editor).getXmlutil().removeBendpoint(source, target, d1, d2, index);
			} catch (XPathExpressionException e) {
				e.printStackTrace();
			}
		}
		// The bendpoint leaves the model last, after the XML lookup that uses the same index.
		connection.removeBendpoint(index);
	}

}
