package digitaltwin.figure;

import digitaltwin.util.ColorUtil;
import digitaltwin.util.FontUtil;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * A model of the diagram: a box filled with the model's colour that shows its name and, below
 * it, its type name.
 */
public class DigitalTwinFigure extends Figure {
	private Label labelName = new Label();
	private Label labelType = new Label();

	public DigitalTwinFigure(String typeName) {
		setLayoutManager(new XYLayout());
		setOpaque(true);
		setBorder(new LineBorder(ColorUtil.getDarkGray(), 1));
		labelName.setFont(FontUtil.getNanumFont_BOLD());
		labelName.setForegroundColor(ColorUtil.getWhite());
		labelType.setFont(FontUtil.getNanumFont_Small());
		labelType.setForegroundColor(ColorUtil.getWhite());
		labelType.setText(typeName);
		add(labelName);
		add(labelType);
	}

	public void setName(String name) {
		labelName.setText(name);
	}

	/**
	 * The figure must already have a parent whose layout uses constraints; the labels are centred
	 * in the new bounds.
	 */
	public void setLayout(Rectangle rect) {
		getParent().setConstraint(this, rect);
		setConstraint(labelName, new Rectangle(0, rect.height / 2 - 20, rect.width, 20));
		setConstraint(labelType, new Rectangle(0, rect.height / 2, rect.width, 20));
	}
}
