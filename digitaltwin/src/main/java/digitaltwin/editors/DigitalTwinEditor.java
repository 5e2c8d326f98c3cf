package digitaltwin.editors;

import digitaltwin.factory.DigitalTwinEditPartFactory;
import digitaltwin.factory.PaletteFactory;
import digitaltwin.model.Diagram;
import digitaltwin.util.XmlUtil;

import java.util.EventObject;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.ui.parts.GraphicalEditorWithFlyoutPalette;
import org.eclipse.gef.ui.parts.GraphicalViewerKeyHandler;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;

/**
 * The graphical editor of a model file: the diagram is read from the file's XML, every command
 * changes both, and save writes the XML back to the file.
 */
public class DigitalTwinEditor extends GraphicalEditorWithFlyoutPalette {

	private Diagram diagram = new Diagram();
	private XmlUtil xmlutil = new XmlUtil();
	private PaletteRoot paletteRoot;

	public DigitalTwinEditor() {
		setEditDomain(new DefaultEditDomain(this));
	}

	/**
	 * Only workspace files can be opened.
	 */
	protected void setInput(IEditorInput input) {
		super.setInput(input);
		setPartName(input.getName());
		try {
			xmlutil.loadDoc(getFile().getLocation().toOSString());
			xmlutil.getDiagram(diagram);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void configureGraphicalViewer() {
		super.configureGraphicalViewer();
		GraphicalViewer viewer = getGraphicalViewer();
		viewer.setRootEditPart(new ScalableFreeformRootEditPart());
		viewer.setEditPartFactory(new DigitalTwinEditPartFactory());
		viewer.setKeyHandler(new GraphicalViewerKeyHandler(viewer));
	}

	protected void initializeGraphicalViewer() {
		super.initializeGraphicalViewer();
		GraphicalViewer viewer = getGraphicalViewer();
		viewer.setContents(diagram);
		viewer.addDropTargetListener(new MyTemplateTransferDropTargetListener(viewer));
	}

	protected PaletteRoot getPaletteRoot() {
		if (paletteRoot == null)
			paletteRoot = PaletteFactory.getPaletteRoot();
		return paletteRoot;
	}

	public void commandStackChanged(EventObject event) {
		firePropertyChange(PROP_DIRTY);
		super.commandStackChanged(event);
	}

	public void doSave(IProgressMonitor monitor) {
		save_();
	}

	/**
	 * Writes the XML document to the input file, refreshes the file in the workspace and marks the
	 * command stack saved, which clears the dirty mark.
	 */
	public void save_() {
		IFile file = getFile();
		try {
			xmlutil.save(file.getLocation().toOSString());
			file.refreshLocal(IResource.DEPTH_ZERO, null);
			getCommandStack().markSaveLocation();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public XmlUtil getXmlutil() {
		return xmlutil;
	}

	private IFile getFile() {
		return ((IFileEditorInput) getEditorInput()).getFile();
	}
}
