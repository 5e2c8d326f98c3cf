package digitaltwin.util;

import java.io.File;

import org.eclipse.core.resources.ResourcesPlugin;

/**
 * 	   1. 프로젝트 내에서 경로값들을 제공하는 Util 입니다.
 */
public class PathUtil {
	
	private static final String COMMON = "Common";
	private static final String XML = "xml";
	private static final String MODELSOURCES = "ModelSources";
	private static final String OBJECTDETECTION = "ObjectDetection";
	private static final String HandTracking = "HandTracking";
	private static final String HairSegmentation = "HairSegmentation";
	
	public static String getHairsegmentation() {
		return getCommonPath() + "\\" + HairSegmentation;
	}
	
	/**
	 * Common is a sibling of the workspace folder. For example, a workspace at ".../ws" gives
	 * ".../Common".
	 */
	public static String getCommonPath() {
		String cwd = ResourcesPlugin.getWorkspace().getRoot().getLocation().toString();
		
		File file = new File(cwd);
		String par_dir = file.getParent();
		
		// Separators are hard-coded as backslashes, so every path below follows the Windows form.
		return par_dir + "\\" + COMMON;
	}
	
	public static String getCommonXmlPath() {		
		return getCommonPath() + "\\" + XML;
	}
	
	public static String getCommonObjectDetection() {		
		return getCommonPath() + "\\" + OBJECTDETECTION;
	}

	public static String getCommonModelSources() {		
		return getCommonPath() + "\\" + MODELSOURCES;
	}
	
	public static String getHandTracking() {
		return getCommonPath() + "\\" + HandTracking;
	}
	
}
