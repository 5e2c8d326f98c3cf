package digitaltwin.parts;

import digitaltwin.editpolicies.DiagramLayoutEditPolicy;
import digitaltwin.model.Diagram;

import java.util.List;

import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.FreeformLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.gef.EditPolicy;

/**
 * The canvas: every model and port of the diagram is a child laid out by its x/y.
 */
public class DiagramPart extends AppAbstractEditPart {

	protected IFigure createFigure() {
		FreeformLayer layer = new FreeformLayer();
		layer.setLayoutManager(new FreeformLayout());
		layer.setBorder(new MarginBorder(3));
		return layer;
	}

	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new DiagramLayoutEditPolicy());
	}

	@SuppressWarnings("rawtypes")
	protected List getModelChildren() {
		return ((Diagram) getModel()).getChildrenArray();
	}
}
