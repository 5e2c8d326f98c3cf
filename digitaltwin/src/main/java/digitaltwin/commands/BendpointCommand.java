package digitaltwin.commands;

import digitaltwin.model.Connection;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.gef.commands.Command;

/**
 * Base of the bendpoint commands: the connection, the bendpoint's index on it, and its offsets
 * from the source (d1) and the target (d2) end.
 */
public class BendpointCommand extends Command {
	protected Connection connection;
	protected int index;
	protected Dimension d1;
	protected Dimension d2;

	public void setConnection(Connection connection) {
		this.connection = connection;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setRelativeDimensions(Dimension dim1, Dimension dim2) {
		d1 = dim1;
		d2 = dim2;
	}
}
