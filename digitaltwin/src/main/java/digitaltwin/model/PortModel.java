package digitaltwin.model;

import java.util.ArrayList;
import java.util.List;

/**
 * An In (type 0) or Out (type 1) port of a DigitalTwinModel. conn is the link to its model, and
 * the couplings to other ports are kept in the connection list.
 */
public class PortModel extends Node {
	private int type;
	private DigitalTwinModel digital;
	private Connection conn;
	private List<Connection> connList = new ArrayList<Connection>();

	public PortModel(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public DigitalTwinModel getDigital() {
		return digital;
	}

	public void setDigital(DigitalTwinModel digital) {
		this.digital = digital;
	}

	public Connection getConn() {
		return conn;
	}

	public void setConn(Connection conn) {
		this.conn = conn;
	}

	public void addConnList(Connection connection) {
		connList.add(connection);
	}

	public void removeConnList(Connection connection) {
		connList.remove(connection);
	}
}
