package digitaltwin.activator;

import digitaltwin.editors.DigitalTwinEditor;
import digitaltwin.util.FontUtil;

import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 *
 */
public class Activator extends AbstractUIPlugin {

	/** The plug-in ID */
	public static final String PLUGIN_ID = "digitaltwin";
	
	/**
	 * Holds the last DigitalTwinEditor found by getOpenEditorPath; it stays null until that method
	 * sees one, and is not cleared when another editor becomes active.
	 */
	public static DigitalTwinEditor digitalEditor = null;

	static{
		//나눔고딕 볼드체
		JFaceResources.getFontRegistry().put(JFaceResources.BANNER_FONT, FontUtil.getNanumFont_BOLD().getFontData());
	}
	
	/** The shared instance */
	private static Activator plugin;

	/**
	 * The constructor
	 */
	public Activator() {
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.plugin.AbstractUIPlugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// getDefault returns null until this runs, so getImage and getImageDescriptor fail if
		// called before the plug-in has started.
		plugin = this;
		
		// Icons are registered once at start-up, so only the keys put in registerIcons can be
		// looked up later.
		registerIcons();
	}
	
	
	/**
	 * Returns the absolute file-system path of the file in the active DigitalTwinEditor, or "" for
	 * any other editor. Must run on the UI thread, and the editor input must be a FileEditorInput
	 * or the cast fails.
	 */
	public static String getOpenEditorPath() {
		
		IEditorPart editor = PlatformUI.getWorkbench()
                .getActiveWorkbenchWindow().getActivePage().getActiveEditor();
		
		
		if(editor instanceof DigitalTwinEditor) {
			digitalEditor = (DigitalTwinEditor) editor;
			System.out.println("DigitalTwinEditor Generate!");
			IEditorInput editorInput = digitalEditor.getEditorInput();
			IPath editorpath = ((FileEditorInput)editorInput).getFile().getLocation();
			
			return editorpath.toFile().getAbsolutePath();
		}else {
			return "";
		}
	}

	/**
	 * Register all icons used within the plug-in to the image registry
	 * 상단의 펠레트에 쓰일 ICON들 (아이콘 재등록 필요한 경우 해당 png 파일 지정)
	 */
	private void registerIcons() {

		// Paths are relative to the root of the bundle with ID PLUGIN_ID.
		getImageRegistry().put("IC_DT_ROUND", getDescriptor("icons/ic_DT_round2.png"));
		getImageRegistry().put("IC_ARROW", getDescriptor("icons/ic_arrow.png"));
	
		getImageRegistry().put("IC_B", getDescriptor("icons/ic_B.png"));
		
		getImageRegistry().put("IC_G", getDescriptor("icons/ic_G.png"));
		
		getImageRegistry().put("IC_P", getDescriptor("icons/ic_P.png"));

		getImageRegistry().put("IC_T", getDescriptor("icons/ic_T.png"));
	
	
		getImageRegistry().put("IC_ARROW_ROUND", getDescriptor("icons/ic_arrow_round.png"));
		
		getImageRegistry().put("IC_ARROW", getDescriptor("icons/ic_arrow.png"));
		
		
		getImageRegistry().put("GENERATECODES", getDescriptor("icons/generate.png"));
	}

	/**
	 * Returns the shared instance
	 *
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		return plugin;
	}

	/**
	 * Helper method to create an Image Descriptor from relative file paths
	 *
	 * @param path the path of the image
	 * @return the ImageDescriptor
	 */
	private ImageDescriptor getDescriptor(String path) {
		return AbstractUIPlugin.imageDescriptorFromPlugin(PLUGIN_ID, path);
	}

	/** 
	 * Method to get the image descriptor of a specified ID
	 * 
	 * @param imageID ID of the image you want to retrieve
	 * @return the image descriptor
	 */
	public static ImageDescriptor getImageDescriptor(String imageID) {
		return getDefault().getImageRegistry().getDescriptor(imageID);
	}
	
	/** 
	 * Method to get the image of a specified ID
	 * 
	 * @param imageID ID of the image you want to retrieve
	 * @return the image
	 */
	public static Image getImage(String imageID) {
		// The image is created on first request and owned by the registry; callers must not
		// dispose it.
		return getDefault().getImageRegistry().get(imageID);
	}
	

}
