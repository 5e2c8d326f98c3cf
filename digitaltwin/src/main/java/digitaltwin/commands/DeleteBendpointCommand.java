/*
 * Removes the bendpoint at the inherited index from a connection and from its entry in the active
 * DigitalTwinEditor's XML. The removed object is kept, so undo can put it back at the same index
 * and write it to the XML again. The XML key is the source and target pair when both ports are
 * set, and otherwise the single port that is present.
 */
package digitaltwin.commands;

import digitaltwin.editors.DigitalTwinEditor;
import digitaltwin.model.ConnectionBendpoint;
import digitaltwin.model.PortModel;

import javax.xml.xpath.XPathExpressionException;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;

public class DeleteBendpointCommand extends BendpointCommand {

	private ConnectionBendpoint deletedBendpoint;
	
	/*
	 * (non-Javadoc)
	 * @see digitaltwin.commands.BendpointCommand#execute()
	 */
	public void execute() {
		// Read before the removal at the end of execute, while index still points at this
		// bendpoint.
		deletedBendpoint = connection.getBendpoints().get(index);
		
		//XML Modify
		IEditorPart editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
		DigitalTwinEditor digital_editor;
		
		if(editor instanceof DigitalTwinEditor) {
			digital_editor = (DigitalTwinEditor)editor;
			
			PortModel source = connection.getSourcePort();
			PortModel target = connection.getTargetPort();
			
			PortModel port = null;
			
			//하나만 가져와 
			try {
				if(source != null && target != null ) {
					
					// For the pair key, the dimensions are taken from the bendpoint being removed.
					Dimension d1 = deletedBendpoint.getFirstRelativeDimension();
					Dimension d2 = deletedBendpoint.getSecondRelativeDimension();
					
					digital_editor.getXmlutil().removeBendpoint(source, target, d1, d2, index);
				}else {
					if(source!=null) {
						port = source;
					}else {
						port = target;
					}
					
					digital_editor.getXmlutil().removeBendpointForPort(port, d1, d2, index);
				}
				
			} catch (XPathExpressionException e) {
				e.printStackTrace();
			}
			
		}
		
		// The model entry goes after the XML lookup, which uses the same index.
		connection.removeBendpoint(index);
	}

	/*
	 * (non-Javadoc)
	 * @see digitaltwin.commands.BendpointCommand#undo()
	 */
	public void undo() {
		// The same bendpoint goes back at its index, in the model and in the XML.
		connection.addBendpoint(index, deletedBendpoint);
		
		IEditorPart editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
		if(editor instanceof DigitalTwinEditor) {
			PortModel source = connection.getSourcePort();
			PortModel target = connection.getTargetPort();
			Dimension d1 = deletedBendpoint.getFirstRelativeDimension();
			Dimension d2 = deletedBendpoint.getSecondRelativeDimension();
			try {
				// Undo chooses the XML key by the same rule as execute, so the entry is written
				// back under the key it was removed from.
				if(source != null && target != null)
					((DigitalTwinEditor)editor).getXmlutil().addBendPointInConnection(source, target, d1, d2, index);
				else
					((DigitalTwinEditor)editor).getXmlutil().addBendPointInConnectionForPort(source != null ? source : target, d1, d2, index);
			} catch (XPathExpressionException e) {
				e.printStackTrace();
			}
		}
	}

}
