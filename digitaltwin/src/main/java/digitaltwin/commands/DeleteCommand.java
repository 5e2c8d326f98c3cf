package digitaltwin.commands;

import digitaltwin.editors.DigitalTwinEditor;
import digitaltwin.model.Connection;
import digitaltwin.model.DigitalTwinModel;
import digitaltwin.model.Node;
import digitaltwin.model.PortModel;
import digitaltwin.util.XmlUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import javax.xml.xpath.XPathExpressionException;

import org.eclipse.gef.commands.Command;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;

/**
 * Only DigitalTwinModel nodes can be deleted; their ports and links are removed with them.
 */
public class DeleteCommand extends Command {
	private Node model;
	private Node parentModel;
	/** The couplings execute took away, which undo puts back. */
	private List<Connection> couplings;
	
	public DeleteCommand(){
		
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#canExecute()
	 */
	public boolean canExecute() {
		//Model이 DigitalTwinModel이어야만 삭제 가능 
		if (model instanceof DigitalTwinModel) 
			return true;
		else
			return false;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#execute()
	 */
	public void execute() {
		// Order: ports with their twin links, then couplings and their XML entries, then the twin
		// from its parent, then the twin from the XML.
		if (model instanceof DigitalTwinModel) {
			
			//XML Modify
			IEditorPart editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
			DigitalTwinEditor digital_editor;
			
			if(editor instanceof DigitalTwinEditor) {
				digital_editor = (DigitalTwinEditor)editor;
				
				DigitalTwinModel digital = (DigitalTwinModel) model;
				
				
				XmlUtil xmlutil = digital_editor.getXmlutil();
				
				//Deletion of 1) Port  2) Connection 3) Coupling in XML 
				//디지털 트윈 연결 객체에 소속하는 Port 삭제 
				
				List<PortModel> ports = digital.getPort();
				
				for(int i=0; i<ports.size(); i++) {
					
					PortModel port = ports.get(i);
					
					//1) 디지털 트윈 자식 port 중 각 port가 가진 link(연결선) 삭제, 포트 삭제 
					port.getConn().disconnect();
					
					// Ports are children of the twin's parent, not of the twin, so they are
					// removed there.
					digital.getParent().removeChild(port);
				}
				
				//2) digital twin 객체에서 CONNECTION 삭제; each coupling, once even when both its
				// ends are on this twin, also leaves the lists of its ports and of both twins
				List<Connection> conn_list = couplings = new ArrayList<Connection>(new LinkedHashSet<Connection>(digital.getConn_list()));
				
				for(int i=0; i<conn_list.size(); i++) {
					
					Connection connection = conn_list.get(i);
					
					connection.disconnect();
					connection.removeFromLists();
					
					//3) XML Delete Connection 
					try {
						// The XML coupling is found by its source and target port pair.
						xmlutil.removeCoupling(connection.getSourcePort(), connection.getTargetPort());
						
					} catch (XPathExpressionException e) {
						e.printStackTrace();
					}
					
				}
			
				// parentModel must be set through setParentModel before execute.
				parentModel.removeChild(digital);
				
				
				//4) 디지털 트윈 객체 삭제 (XML) 
				try {
					// The twin is located in the XML by its name.
					xmlutil.removeDigitalModel(digital.getName());
					
				} catch (XPathExpressionException e) {
					e.printStackTrace();
				}
				
			}
			
		}
		
	}

	/**
	 * A non-Node argument is ignored and the previous model is kept.
	 */
	public void setModel(Object model) {
		if (model instanceof Node)
			this.model = (Node) model;
	}
	
	public void setParentModel(Object model) {
		if (model instanceof Node)
			parentModel = (Node) model;
	}

	/**
	 * Puts back, in the order of a create, the ports with their links, the twin, then its
	 * couplings, and writes the twin and its couplings, with their bendpoints, to the XML again.
	 */
	public void undo() {
		DigitalTwinModel digital = (DigitalTwinModel) model;
		for (PortModel port : digital.getPort()) {
			digital.getParent().addChild(port);
			port.getConn().connect();
		}
		parentModel.addChild(model);
		for (Connection connection : couplings) {
			connection.connect();
			connection.addToLists();
		}
		
		IEditorPart editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
		if(editor instanceof DigitalTwinEditor) {
			XmlUtil xmlutil = ((DigitalTwinEditor)editor).getXmlutil();
			try {
				xmlutil.addDigitalModel(digital);
				for (PortModel port : digital.getPort())
					xmlutil.addBendpoints(port.getConn());
				for (Connection connection : couplings) {
					xmlutil.addCoupling(connection.getSourcePort(), connection.getTargetPort());
					xmlutil.addBendpoints(connection);
				}
			} catch (XPathExpressionException e) {
				e.printStackTrace();
			}
		}
	}

}
