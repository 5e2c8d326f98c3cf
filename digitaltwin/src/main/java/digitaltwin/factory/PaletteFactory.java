/*
 * Builds the editor's tool palette, with getPaletteRoot as the entry point. It adds a group with
 * the selection and marquee tools, a separator, a drawer with one creation tool per model kind
 * read from ModelStructureUtil, and a drawer with a single connection tool. Each add method
 * appends a new drawer to the root it is given, so calling one again adds a second drawer. Icons
 * are picked by entry label, and a label with no matching icon gets none.
 */
package digitaltwin.factory;

import digitaltwin.activator.Activator;
import digitaltwin.model.Connection;
import digitaltwin.model.DigitalTwinModel;
import digitaltwin.util.ModelStructureUtil;

import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

import org.eclipse.gef.palette.ConnectionCreationToolEntry;
import org.eclipse.gef.palette.CreationToolEntry;
import org.eclipse.gef.palette.MarqueeToolEntry;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteGroup;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.PaletteSeparator;
import org.eclipse.gef.palette.SelectionToolEntry;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Tool paletter of factory
 */
public class PaletteFactory {
	
	public static PaletteRoot getPaletteRoot() {
		final PaletteRoot root = new PaletteRoot();
		PaletteGroup manipGroup = new PaletteGroup("Manipulation d'objets");
		root.add(manipGroup);
		SelectionToolEntry selectionToolEntry = new SelectionToolEntry();
		selectionToolEntry.setSmallIcon(Activator.getImageDescriptor("IC_ARROW"));
		manipGroup.add(selectionToolEntry);
		manipGroup.add(new MarqueeToolEntry());
		
		PaletteSeparator sep2 = new PaletteSeparator();
		root.add(sep2);
		
		addDigitalModelGroup(root);
		addConnection(root);
		// Makes the selection tool the one active when the palette opens.
		root.setDefaultEntry(selectionToolEntry);
		
		return root;
	}
	
	/**
	 * Create the model drawer, add it to root and fill it with one entry per model
	 * @param root
	 * @return the drawer
	 */
	public static PaletteDrawer addDigitalModelGroup(PaletteRoot root) {
		PaletteDrawer instGroup = new PaletteDrawer("Digital Twin Model");
		root.add(instGroup);
		// loadDoc runs on each palette build, before the list is read from the same instance.
		ModelStructureUtil.getInstance().loadDoc();
		HashMap<String, Integer> map = ModelStructureUtil.getInstance().getModelListForPalette();
		Set<String> keys = map.keySet();
		// Each key is both the tool label and the icon lookup, and its value is passed on as the
		// model type; entry order follows HashMap iteration, which has no fixed order.
		for(String key:keys) {
			instGroup.add(
					new CreationToolEntry(
							key, 
							"create " + key, 
							new NodeCreationFactory(
									DigitalTwinModel.class,
									map.get(key)), 
							getImageDescriptorByID(key), 
							getImageDescriptorByID(key)));
		}
		// The entries already built keep their own label and type value, so emptying the map
		// afterwards leaves the tools as they are.
		map.clear();
		
		return instGroup;
	}
	
	/**
	 * Get the image descriptor of model by id
	 * @param key
	 * @return the image descriptor, or null for an unknown key
	 */
	private static ImageDescriptor getImageDescriptorByID(String key) {
		// Keys are compared with the component names after their prefix is removed; for example
		// "C_Buffer" becomes "Buffer" and matches the key "Buffer". "Coupling" is compared as it
		// stands, and any other key returns null.
		ImageDescriptor img = null;
		if(Objects.equals("C_Generator".replace("C_", ""), key)) {
			img = Activator.getImageDescriptor("IC_G");
		}else if(Objects.equals("C_Buffer".replace("C_", ""), key)) {
			img = Activator.getImageDescriptor("IC_B");
		}else if(Objects.equals("C_Transducer".replace("C_", ""), key)) {
			img = Activator.getImageDescriptor("IC_T");
		}else if(Objects.equals("C_Processor".replace("C_", ""), key)) {
			img = Activator.getImageDescriptor("IC_P");
		}else if(Objects.equals("Coupling", key)){
			img = Activator.getImageDescriptor("IC_ARROW_ROUND");
		}
		
		return img;
	}
	
	/**
	 * Add connection elements for linking digital twin components
	 * @param root
	 * @return the drawer
	 */
	public static PaletteDrawer addConnection(PaletteRoot root) {
		PaletteDrawer instGroup = new PaletteDrawer("Connecting Elements");
		root.add(instGroup);
		// The factory carries Connection.CONNECTION_NODE, so this tool's object type is the
		// node-to-node connection code.
		instGroup.add(new ConnectionCreationToolEntry(
					"connection", 
					"connect nodes",
					new ConnectionCreationFactory(Connection.CONNECTION_NODE), 
					getImageDescriptorByID("Coupling"), 
					getImageDescriptorByID("Coupling")));
		
		return instGroup;
	}

}
