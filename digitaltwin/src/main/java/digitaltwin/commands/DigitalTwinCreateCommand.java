package digitaltwin.commands;

import digitaltwin.dialog.DigitalModelDialog;
import digitaltwin.editors.DigitalTwinEditor;
import digitaltwin.model.Attribute;
import digitaltwin.model.Connection;
import digitaltwin.model.Diagram;
import digitaltwin.model.DigitalTwinModel;
import digitaltwin.model.PortModel;
import digitaltwin.util.ModelStructureUtil;
import digitaltwin.util.XmlUtil;

import java.util.List;

import javax.xml.xpath.XPathExpressionException;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;

/**
 * Command that adds a new DigitalTwinModel to a Diagram
 * 
 */
public class DigitalTwinCreateCommand extends Command {
	private Diagram diagram = null;
	private DigitalTwinModel digital = null;
	
	private String bufNum;
	private String distParam;
	private String testMode;
	private String avRatio;
	private String maxCust;
	private String fileName;
	private String proctype;
	private String procNum;

	public void setDigital(Object s) {
		if (s instanceof DigitalTwinModel)
			digital = (DigitalTwinModel) s;
	}

	public void setDiagram(Object diagram) {
		if (diagram instanceof Diagram)
			this.diagram = (Diagram) diagram;
	}

	/**
	 * Has an effect only after setDigital has been called.
	 */
	public void setLayout(Rectangle r) {
		if (digital == null)
			return;
		digital.setLayout(r);
	}

	public boolean canExecute() {
		if (digital == null || diagram == null)
			return false;
		else
			return true;
	}

	/**
	 * Nothing changes unless the dialog ends with OK. Display.getCurrent is non-null only on the
	 * UI thread.
	 */
	public void execute() {
		
		DigitalModelDialog dialog = new DigitalModelDialog(Display.getCurrent().getActiveShell(),digital.getType());
		int open = dialog.open();
		
		if(IDialogConstants.OK_ID == open) {

			int type = digital.getType();

			// The parent must be set before addPort, which adds ports to digital.getParent().
			digital.setParent(diagram);
			digital.setName(dialog.getName());
			
			List<Attribute> attributes = dialog.getAttributeList();
			attributes.remove("ValueType");
			
			for (Attribute attribute : attributes) {

				digital.addAttribute(attribute);
				
			}
			
			//Model 객체에 INPORT 및 OUTPORT 등을 붙여주기 
			//ClassName (String) : change the type to "Component Class Name"
			String className =	XmlUtil.changeTypeToClassName(type);
			
			//ModelStructureUtil 생성 -> 여기는 컴포넌트 구조에 대한 내용이 담겨있음.
			ModelStructureUtil structure = ModelStructureUtil.getInstance();
			
			
			//들어오는 포트 
			List<String> in_port = structure.getComponent_InPort(className);
			
			Rectangle layout = digital.getLayout();
			
			//디지털 트윈 객체 왼쪽에 PORT들 붙이기
			int x = layout.x - 150;
			// Input ports go in a column 150 left of the twin. num grows by 30 per port and is
			// added to y each time, so with layout.y 100 the ports land at y 130, 160, 220, 310.
			int y = layout.y + 30;
			int num = 0;
			
			for(String in : in_port) {
				
				//저장 및 객체 붙이기 
				y = y + num;				
				addPort(x, y, 0, in);
				
				num += 30;
			}
			
			List<String> out_port = structure.getComponent_OutPort(className);
			
			//나가는 포트 
			x = layout.x + layout.width + 150;
			y = layout.y + 30;
			num=0;
			
			for(String in : out_port) {
				
				//저장 및 객체 붙이기 
				y = y + num;				
				addPort(x, y, 1, in);
				
				num += 30;
			}
			//ModelStructureUtils 에서 해당 Type의 포트를 가져와서 유동적으로 붙일 수 있게..
			
			IEditorPart editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
			
			
			try {
				// The XML entry is written after the ports exist, so they are included.
				if(editor instanceof DigitalTwinEditor) {
					DigitalTwinEditor digital_editor = (DigitalTwinEditor)editor;
					XmlUtil xmlutil = digital_editor.getXmlutil();
					
					//create DIGITAL TWIN MODEL with its ports
					xmlutil.addDigitalModel(digital);
	
					
				}
			} catch (XPathExpressionException e) {
				e.printStackTrace();
			}
			//추가 
			diagram.addChild(digital);
			
		}
		
	}
	
	/**
	 * Creates a 30x30 port in the diagram and ties it to the twin with a single CONNECTION_PORT
	 * link.
	 */
	private void addPort(int x, int y, int type, String name) {
		//하단에 Port 객체 추가 
		PortModel port = new PortModel(type);	
		port.setName(name);
		
		port.setLayout(new Rectangle(x, y, 30, 30));
		digital.getParent().addChild(port);
		
		//Connection 생성 (PORT type)
		Connection connection = new Connection(port, digital, Connection.CONNECTION_PORT);
		connection.connect();
		
		digital.addPortList(port);
		
		//포트와 디지털 트윈은 1대1 연결
		port.setConn(connection);
		port.setDigital(digital);
		
	}

	public boolean canUndo() {
		if (diagram == null || digital == null) {
			return false;
		} else {
			// True only while the twin is in the diagram, so not when the dialog was cancelled.
			return diagram.contains(digital);
		}

	}

	/**
	 * Its ports and their links leave the diagram with it, and its Component leaves the XML.
	 */
	public void undo() {
		for (PortModel port : digital.getPort()) {
			port.getConn().disconnect();
			diagram.removeChild(port);
		}
		diagram.removeChild(digital);
		
		IEditorPart editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
		if(editor instanceof DigitalTwinEditor) {
			try {
				((DigitalTwinEditor)editor).getXmlutil().removeDigitalModel(digital.getName());
			} catch (XPathExpressionException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Puts back the same twin and ports without asking again, in the order of execute.
	 */
	public void redo() {
		for (PortModel port : digital.getPort()) {
			diagram.addChild(port);
			port.getConn().connect();
		}
		
		IEditorPart editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
		if(editor instanceof DigitalTwinEditor) {
			try {
				((DigitalTwinEditor)editor).getXmlutil().addDigitalModel(digital);
			} catch (XPathExpressionException e) {
				e.printStackTrace();
			}
		}
		diagram.addChild(digital);
	}
}
