package digitaltwin.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.geometry.Dimension;

/**
 * The Connection which describes the 
 * connections between nodes
 */
public class Connection extends Element implements Cloneable, Serializable {
	
	/** property names */
	public static final int CONNECTION_PORT = 1;
	public static final int CONNECTION_NODE = 2;
	public static final String PROP_BENDPOINT = "BENDPOINT";
	
	private int connectionType;
	
	protected Node sourceNode;
	protected Node targetNode;
	
	private PortModel sourcePort;
	private PortModel targetPort;
	
	protected List<ConnectionBendpoint> bendpoints = new ArrayList<ConnectionBendpoint>();
	
	/**
	 * A node that is a PortModel is also recorded as the matching port end, so port connections
	 * keep both the node and the port reference.
	 */
	public Connection(Node sourceNode, Node targetNode, int connectionType) {
		this.sourceNode = sourceNode;
		this.targetNode = targetNode;
		this.connectionType = connectionType;
		
		if (sourceNode instanceof PortModel) setSourcePort((PortModel) sourceNode);
		if (targetNode instanceof PortModel) setTargetPort((PortModel) targetNode);
	}
	
	public Node getSourceNode() {
		return sourceNode;
	}
	
	public Node getTargetNode() {
		return targetNode;
	}
	
	public PortModel getSourcePort() {
		return sourcePort;
	}

	public void setSourcePort(PortModel sourcePort) {
		this.sourcePort = sourcePort;
	}

	public PortModel getTargetPort() {
		return targetPort;
	}

	public void setTargetPort(PortModel targetPort) {
		this.targetPort = targetPort;
	}
	
	/**
	 * Every bendpoint change fires PROP_BENDPOINT with null old and new values, so listeners must
	 * reread the list.
	 */
	public void addBendpoint(int index, ConnectionBendpoint point) {
		getBendpoints().add(index, point);
		firePropertyChange(PROP_BENDPOINT, null, null);
	}
	
	public void removeBendpoint(int index) {
		getBendpoints().remove(index);
		firePropertyChange(PROP_BENDPOINT, null, null);
	}
	
	public List<ConnectionBendpoint> getBendpoints() {
		return bendpoints;
	}
	
	public void setBendpointRelativeDimensions(int index, Dimension d1, Dimension d2) {
		ConnectionBendpoint cbp = getBendpoints().get(index);
		cbp.setRelativeDimensions(d1, d2);
		firePropertyChange(PROP_BENDPOINT, null, null);
	}
	
	/**
	 * This replaces the list without firing a change event.
	 */
	public void setBendpoints(List bendpoints) {
		this.bendpoints = bendpoints;
	}
	
	/**
	 * A coupling is listed by its two ports and by their twins; this puts it in those lists.
	 */
	public void addToLists() {
		sourcePort.addConnList(this);
		targetPort.addConnList(this);
		sourcePort.getDigital().addConn(this);
		targetPort.getDigital().addConn(this);
	}
	
	public void removeFromLists() {
		sourcePort.removeConnList(this);
		targetPort.removeConnList(this);
		sourcePort.getDigital().getConn_list().remove(this);
		targetPort.getDigital().getConn_list().remove(this);
	}
	
	public void connect() {
		sourceNode.addConnections(this);
		targetNode.addConnections(this);
	}
	
	public void disconnect() {
		sourceNode.removeConnection(this);
		targetNode.removeConnection(this);
	}
	
	/**
	 * Null ends and self-loops are rejected before anything changes. The connection is detached
	 * from the old nodes before the ends are replaced, so the old nodes no longer list it. The
	 * port ends follow the new nodes, as in the constructor, and are null for an end that is not
	 * a port.
	 */
	public void reconnect(Node sourceNode, Node targetNode) {
		if (sourceNode != null && targetNode != null && sourceNode != targetNode) {
			disconnect();
			this.sourceNode = sourceNode;
			this.targetNode = targetNode;
			setSourcePort(sourceNode instanceof PortModel ? (PortModel) sourceNode : null);
			setTargetPort(targetNode instanceof PortModel ? (PortModel) targetNode : null);
			connect();
		}
		else {
			throw new IllegalArgumentException();
		}
	}

	public void setConnectionType(int connectionType) {
		this.connectionType = connectionType;
	}
	
	public int getConnectionType() {
		return connectionType;
	}
	
}
