package digitaltwin.commands;

import digitaltwin.editors.DigitalTwinEditor;
import digitaltwin.model.DigitalTwinModel;
import digitaltwin.model.PortModel;

import java.util.HashMap;
import java.util.List;

import javax.xml.xpath.XPathExpressionException;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;

/**
 * Change the location or the size of the DigitalTwinModel.
 * 
 */
public class DigitalTwinChangeLayoutCommand extends AbstractLayoutCommand {
	
	private DigitalTwinModel model;
	private Rectangle layout;		// the new layout
	private Rectangle oldLayout;	// the original layout
	
	public DigitalTwinChangeLayoutCommand(){
		
	}
	
	/**
	 * Both arguments are ignored, so setModel and setConstraint are still required.
	 */
	public DigitalTwinChangeLayoutCommand(String changed_name, HashMap<String, String> map) {
	}
	
	public void execute() {
		
		//Model의 Layout을 파라미터로 받은 Layout으로 교체 
		int change_x = layout.x - oldLayout.x;
		int change_y = layout.y - oldLayout.y;
		
		//하위 자식들의 경우 또한 전부 반영 (Port의 경우) 
		List<PortModel> portList = model.getPort();
		
		// Ports move by the twin's offset, and their size is reset to 30x30. Example: twin
		// (100,50) to (160,40) moves a port from (-50,80) to (10,70).
		if(portList.size() > 0) {
			for (PortModel port : portList) {
				Rectangle layout_port = port.getLayout();
				port.setLayout(new Rectangle(layout_port.x + change_x, layout_port.y + change_y, 30, 30));
			}
		}
		
		
		//Editor Maintain (XML Diagram Document)
		IEditorPart editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
		DigitalTwinEditor digital_editor;
				
		if(editor instanceof DigitalTwinEditor) {
			digital_editor = (DigitalTwinEditor)editor;

			try {
				// The model still has its old layout during this call; the new one is passed
				// separately.
				digital_editor.getXmlutil().modifyDigitalModel(model, layout);
			} catch (XPathExpressionException e) {
				e.printStackTrace();
			}
					
		}
		
		
		model.setLayout(layout);
		
		
		
		
	}
	
	public void setConstraint(Rectangle rect) {
		layout = rect;
	}

	public void setModel(Object model) {
		this.model= (DigitalTwinModel) model;
		// The old layout is taken here, so setModel must be called before the model moves.
		this.oldLayout= this.model.getLayout();
	}
	
	
	/*
	 * The twin, its ports and its XML entry go back by the same offset.
	 */
	
	public void undo() {
		for (PortModel port : model.getPort()) {
			Rectangle layout_port = port.getLayout();
			port.setLayout(new Rectangle(layout_port.x - layout.x + oldLayout.x, layout_port.y - layout.y + oldLayout.y, 30, 30));
		}
		
		IEditorPart editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
		if(editor instanceof DigitalTwinEditor) {
			try {
				// As in execute, the model still has the layout being left.
				((DigitalTwinEditor)editor).getXmlutil().modifyDigitalModel(model, oldLayout);
			} catch (XPathExpressionException e) {
				e.printStackTrace();
			}
		}
		model.setLayout(oldLayout);
		
	}

}
