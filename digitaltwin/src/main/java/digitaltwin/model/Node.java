package digitaltwin.model;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;

/**
 * A node of the diagram: it has a name, a layout, a parent, children, and the connections where it
 * is the source or the target. Each change fires the matching property.
 */
public class Node extends Element {
	public static final String PROPERTY_LAYOUT = "NodeLayout";
	public static final String PROPERTY_ADD = "NodeAddChild";
	public static final String PROPERTY_REMOVE = "NodeRemoveChild";
	public static final String PROPERTY_RENAME = "NodeRename";
	public static final String SOURCE_CONNECTION = "SourceConnectionAdded";
	public static final String TARGET_CONNECTION = "TargetConnectionAdded";

	private String name;
	private Rectangle layout;
	private Node parent;
	private List<Node> children = new ArrayList<Node>();
	private List<Connection> sourceConnections = new ArrayList<Connection>();
	private List<Connection> targetConnections = new ArrayList<Connection>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		String oldName = this.name;
		this.name = name;
		firePropertyChange(PROPERTY_RENAME, oldName, name);
	}

	public Rectangle getLayout() {
		return layout;
	}

	public void setLayout(Rectangle layout) {
		Rectangle oldLayout = this.layout;
		this.layout = layout;
		firePropertyChange(PROPERTY_LAYOUT, oldLayout, layout);
	}

	public Node getParent() {
		return parent;
	}

	public void setParent(Node parent) {
		this.parent = parent;
	}

	/**
	 * The child takes this node as its parent.
	 */
	public boolean addChild(Node child) {
		boolean added = children.add(child);
		if (added) {
			child.setParent(this);
			firePropertyChange(PROPERTY_ADD, null, child);
		}
		return added;
	}

	public boolean removeChild(Node child) {
		boolean removed = children.remove(child);
		if (removed)
			firePropertyChange(PROPERTY_REMOVE, child, null);
		return removed;
	}

	public boolean contains(Node child) {
		return children.contains(child);
	}

	public List<Node> getChildrenArray() {
		return children;
	}

	/**
	 * The connection is listed as a source or a target connection, by the end this node is.
	 */
	public void addConnections(Connection conn) {
		if (conn.getSourceNode() == this) {
			sourceConnections.add(conn);
			firePropertyChange(SOURCE_CONNECTION, null, conn);
		} else if (conn.getTargetNode() == this) {
			targetConnections.add(conn);
			firePropertyChange(TARGET_CONNECTION, null, conn);
		}
	}

	public void removeConnection(Connection conn) {
		if (sourceConnections.remove(conn))
			firePropertyChange(SOURCE_CONNECTION, conn, null);
		if (targetConnections.remove(conn))
			firePropertyChange(TARGET_CONNECTION, conn, null);
	}

	public List<Connection> getSourceConnectionsArray() {
		return sourceConnections;
	}

	public List<Connection> getTargetConnectionsArray() {
		return targetConnections;
	}
}
