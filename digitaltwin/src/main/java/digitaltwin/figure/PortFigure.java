/*
 * Draw2D figure for a port: an ellipse with a label on top, placed by an XYLayout whose
 * constraints are recomputed from the figure's bounds each time it paints.
 */
package digitaltwin.figure;

import digitaltwin.util.ColorUtil;

import org.eclipse.draw2d.Ellipse;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

public class PortFigure extends Figure {
	private Label label;
	private Ellipse ellipse;
	private int type = 0;
	
	public PortFigure() {
		XYLayout layout = new XYLayout();
		setLayoutManager(layout);
		
		label = new Label();
		ellipse = new Ellipse();
		ellipse.setBackgroundColor(new Color(Display.getCurrent(),250,244,192));
		ellipse.setForegroundColor(ColorUtil.getDarkGray());
		add(ellipse);
		add(label);
		
		setOpaque(true);
	}

	@Override
	protected void paintFigure(Graphics graphics){
		super.paintFigure(graphics);
		Rectangle r = getBounds().getCopy();
		
		// The ellipse is inset by 2 pixels at top and left and 3 at right and bottom; a 20x20 port
		// gets an ellipse at (2,2) sized 15x15, while the label covers the whole figure.
		setConstraint(ellipse, new Rectangle(2, 2, r.width-5, r.height-5));
		setConstraint(label, new Rectangle(0, 0, r.width, r.height));
		
		ellipse.invalidate();
		label.invalidate();
	}
	
	public void setBackColor(Color color) {
		ellipse.setBackgroundColor(color);
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	public void setLayout(Rectangle rect) {
		// The figure must already be added to a parent using a constraint-based layout, because
		// getParent is null before that.
		this.getParent().setConstraint(this, rect);
	}
	
	public void setText(String text) {
		label.setText(text);
	}
	
}
