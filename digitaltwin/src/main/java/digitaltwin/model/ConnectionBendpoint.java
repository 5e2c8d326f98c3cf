package digitaltwin.model;

import java.io.Serializable;

import org.eclipse.draw2d.geometry.Dimension;

/**
 * A bendpoint of a connection, kept as its offsets from the source (first) and the target
 * (second) end, as draw2d's RelativeBendpoint takes them.
 */
public class ConnectionBendpoint implements Serializable {
	private Dimension d1;
	private Dimension d2;

	public void setRelativeDimensions(Dimension dim1, Dimension dim2) {
		d1 = dim1;
		d2 = dim2;
	}

	public Dimension getFirstRelativeDimension() {
		return d1;
	}

	public Dimension getSecondRelativeDimension() {
		return d2;
	}
}
