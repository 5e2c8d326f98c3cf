package digitaltwin.parts;

import digitaltwin.activator.Activator;
import digitaltwin.dialog.DigitalModelDialog;
import digitaltwin.editors.DigitalTwinEditor;
import digitaltwin.editpolicies.DeleteEditPolicy;
import digitaltwin.editpolicies.DigitalTwinLayoutEditPolicy;
import digitaltwin.figure.DigitalTwinFigure;
import digitaltwin.model.DigitalTwinModel;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;

/**
 * A model of the diagram. Its ports are the diagram's children; here it is the target of their
 * links. A double-click opens DigitalModelDialog on it.
 */
public class DigitalTwinModelPart extends AppAbstractEditPart {

	protected IFigure createFigure() {
		// getType_name also gives the model the colour of its type.
		return new DigitalTwinFigure(((DigitalTwinModel) getModel()).getType_name());
	}

	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new DigitalTwinLayoutEditPolicy());
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new DeleteEditPolicy());
	}

	protected void refreshVisuals() {
		DigitalTwinModel model = (DigitalTwinModel) getModel();
		DigitalTwinFigure figure = (DigitalTwinFigure) getFigure();
		figure.setName(model.getName());
		figure.setBackgroundColor(model.getColor());
		figure.setLayout(model.getLayout());
	}

	/**
	 * On OK the model takes the dialog's name, and its attributes, which the dialog has edited,
	 * are written with it into the editor's XML through the command stack.
	 */
	public void performRequest(Request request) {
		if (!RequestConstants.REQ_OPEN.equals(request.getType()))
			return;
		DigitalTwinModel model = (DigitalTwinModel) getModel();
		String pre_name = model.getName();
		DigitalModelDialog dialog = new DigitalModelDialog(getViewer().getControl().getShell(), model, model.getType(), pre_name);
		if (dialog.open() != Window.OK)
			return;
		getViewer().getEditDomain().getCommandStack().execute(new Command("Edit " + pre_name) {
			public void execute() {
				model.setName(dialog.getName());
				IEditorPart editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
				if (editor instanceof DigitalTwinEditor) {
					try {
						((DigitalTwinEditor) editor).getXmlutil().setAttributes(Activator.getOpenEditorPath(), pre_name, dialog.getName(), dialog.getAttributeList());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			// The dialog has already changed the attributes in place, so there is nothing to undo to.
			public boolean canUndo() {
				return false;
			}
		});
	}
}
