package digitaltwin.commands;

import digitaltwin.editors.DigitalTwinEditor;
import digitaltwin.model.Connection;
import digitaltwin.model.Node;
import digitaltwin.model.PortModel;

import javax.xml.xpath.XPathExpressionException;

import org.eclipse.gef.commands.Command;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;

/**
 * Creates a connection from an output port to an input port
 * and records the coupling in the XML document of the editor.
 * 
 */
public class ConnectionCreateCommand extends Command {
	private Node sourceNode;
	private Node targetNode;
	private Connection conn;
	/**
	 * Stays 0 until setConnectionType is called; CONNECTION_NODE marks a coupling between twins,
	 * and CONNECTION_PORT is the fixed link from a port to its twin.
	 */
	private int connectionType;
	
	//소스 및 타겟 
	public void setSourceNode(Node sourceNode) {
		this.sourceNode = sourceNode;
	}
	public void setTargetNode(Node targetNode) {
		this.targetNode = targetNode;
	}
	
	
	/**
	 * Allowed only from an output port (type 1) to an input port (type 0) of a different node; any
	 * unset or non-port end refuses the command.
	 */
	public boolean canExecute() {
		if (sourceNode == null || targetNode == null)
			return false;
		
		if (sourceNode.equals(targetNode)) {
			return false;
		}
		
		//source는 o, target은 i 
		if(!(sourceNode instanceof PortModel)) {
			return false;
		}
		
		PortModel port_source;
		PortModel port_target;
		
		if(sourceNode instanceof PortModel && targetNode instanceof PortModel) {
			port_source = (PortModel)sourceNode;
			port_target = (PortModel)targetNode;
			
			//source는 1(OUTPORT), target은 0(INPORT) 
			if(port_source.getType() == 1 && port_target.getType() == 0) {
				return true;
			}else {
				return false;
			}
			
		}else {
			return false;
		}
		
	}
	
	
	/**
	 * The model is linked first and the XML second; an XPath failure is only printed and the model
	 * link stays.
	 */
	public void execute() {
		
		//Port끼리 서로 연결 중일 때 conn 설정 
		
		//Connection 생성; redo takes the same connection again
		if(conn == null) conn = new Connection(sourceNode, targetNode, connectionType);
		conn.connect();
		
		//source 지정 
		PortModel source=(PortModel)sourceNode;
		
		//target 지정  
		PortModel target=(PortModel)targetNode;
		
		//Connection 붙이기
		source.addConnList(conn);
		target.addConnList(conn);
		
		//COUPLING 타입이면 DigitalTwinModel의 Connection 목록에 추가 
		if(Connection.CONNECTION_NODE == connectionType) {	
			source.getDigital().addConn(conn);
			target.getDigital().addConn(conn);
			
			conn.setSourcePort(source);
			conn.setTargetPort(target);
		}
		
		//-------XML Doc 생성----------
		IEditorPart editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
		DigitalTwinEditor digital_editor;
		
		if(editor instanceof DigitalTwinEditor) {
			digital_editor =  (DigitalTwinEditor)editor;
			
			try {
				digital_editor.getXmlutil().addCoupling(source, target);
			} catch (XPathExpressionException e) {
				e.printStackTrace();	
			}
		}
		//--------------------------------
		
	}
	
	
	/**
	 * True only after execute has created conn.
	 */
	public boolean canUndo() {
		if (sourceNode == null || targetNode == null || conn == null) {
			return false;
		} else {
			return true;
		}
	}
	
	
	/**
	 * Takes the coupling out of the diagram, the ports' and twins' connection lists and the XML.
	 */
	public void undo() {
			//USING GEF
			conn.disconnect();
			
			conn.removeFromLists();
			
			IEditorPart editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
			if(editor instanceof DigitalTwinEditor) {
				try {
					((DigitalTwinEditor)editor).getXmlutil().removeCoupling(conn.getSourcePort(), conn.getTargetPort());
				} catch (XPathExpressionException e) {
					e.printStackTrace();	
				}
			}
	}
	
	//Connection Type 설정 
		public void setConnectionType(int connectionType) {
			this.connectionType = connectionType;
		}
		//Connection Type 설정 값 반환 
		public int getConnectionType() {
			return this.connectionType;
		}
	
	
}
