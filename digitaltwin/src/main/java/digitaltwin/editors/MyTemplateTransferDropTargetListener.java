/*
 * Supplies the creation factory for a template dropped on the viewer: the template is taken as a
 * Class and wrapped in a NodeCreationFactory.
 */
package digitaltwin.editors;

import digitaltwin.factory.NodeCreationFactory;

import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.dnd.TemplateTransferDropTargetListener;
import org.eclipse.gef.requests.CreationFactory;

public class MyTemplateTransferDropTargetListener extends
		TemplateTransferDropTargetListener {

	public MyTemplateTransferDropTargetListener(EditPartViewer viewer) {
		super(viewer);
	}
	
	/**
	 * The cast expects every dropped template to be a Class, so any other template object fails
	 * with ClassCastException.
	 */
	protected CreationFactory getFactory(Object template) {
		return new NodeCreationFactory((Class)template);
	}

}
