package digitaltwin.commands;

import digitaltwin.editors.DigitalTwinEditor;
import digitaltwin.model.PortModel;

import javax.xml.xpath.XPathExpressionException;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;

/**
 * Change the location or the size of a Port.
 * 
 */
public class PortChangeLayoutCommand extends AbstractLayoutCommand {
	
	private PortModel model;
	private Rectangle layout;
	private Rectangle oldLayout;
	
	public void execute() {
		// The layout is set before modifyPort, which receives only the port.
		model.setLayout(layout);
		
		//Editor Maintain (XML Diagram Document)
		IEditorPart editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
		DigitalTwinEditor digital_editor;
				
		if(editor instanceof DigitalTwinEditor) {
			digital_editor = (DigitalTwinEditor)editor;	
			
			try {
				digital_editor.getXmlutil().modifyPort(model);
			} catch (XPathExpressionException e) {
				e.printStackTrace();
			}
			
		}
		
	}
	
	public void setConstraint(Rectangle rect) {
		layout = rect;
	}

	/**
	 * The argument must be a PortModel, or the cast throws ClassCastException. Its layout now is
	 * the one undo goes back to.
	 */
	public void setModel(Object model) {
		this.model = (PortModel) model;
		this.oldLayout = this.model.getLayout();
	}
	
	public void undo() {
		model.setLayout(oldLayout);
		
		IEditorPart editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
		if(editor instanceof DigitalTwinEditor) {
			try {
				((DigitalTwinEditor)editor).getXmlutil().modifyPort(model);
			} catch (XPathExpressionException e) {
				e.printStackTrace();
			}
		}
	}

}
