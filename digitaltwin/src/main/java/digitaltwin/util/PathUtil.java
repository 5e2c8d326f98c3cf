/*
 * Builds absolute paths under a Common folder that sits beside the Eclipse workspace directory,
 * recomputing the workspace location on every call.
 */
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
		return getCommonPath() + File.separator + HairSegmentation;
	}
	
	public static String getCommonPath() {
		// For a workspace at /home/u/ws the parent is /home/u, so getCommonPath returns
		// /home/u/Common and getCommonXmlPath returns /home/u/Common/xml; the other getters add
		// their own folder name the same way.
		String workspace_path = ResourcesPlugin.getWorkspace().getRoot().getLocation().toString();
		
		File file = new File(workspace_path);
		String par_dir = file.getParent();
		
		// Paths are joined with the platform's separator, so they work on Windows and Linux alike.
		return par_dir + File.separator + COMMON;
	}
	
	public static String getCommonXmlPath() {		
		return getCommonPath() + File.separator + XML;
	}
	
	public static String getCommonObjectDetection() {		
		return getCommonPath() + File.separator + OBJECTDETECTION;
	}

	public static String getCommonModelSources() {		
		return getCommonPath() + File.separator + MODELSOURCES;
	}
	
	public static String getHandTracking() {
		return getCommonPath() + File.separator + HandTracking;
	}
	
}
