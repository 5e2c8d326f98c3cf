/*
 * Supplies fixed RGB colors for drawing: three grays and white, port and connection shades, and
 * one distinct color for each component kind.
 */
package digitaltwin.util;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

/**
 * 	  1. 색상에 관련된 util 입니다.
 */
public class ColorUtil {

	/**
	 * Every getter here builds a new Color on Display.getCurrent(), so each call must come from
	 * the UI thread and returns a separate instance.
	 */
	public static Color getGray() {
		Color gray = new Color(Display.getCurrent(),189,189,189);
		return gray;
	}
	
	public static Color getDarkGray() {
		Color darkGray = new Color(Display.getCurrent(),116,116,116);
		return darkGray;
	}
	
	/**
	 * Input ports use a light gray (213) and output ports a dark gray (76), so the two port sides
	 * differ in brightness; the connection gray (166) falls between them.
	 */
	public static Color getInputPortColor() {
		Color color = new Color(Display.getCurrent(),213,213,213);
		return color;
	}
	
	public static Color getPortConnection() {
		Color color = new Color(Display.getCurrent(),166,166,166);
		return color;
	}
	
	public static Color getOutputPortColor() {
		Color color = new Color(Display.getCurrent(),76,76,76);
		return color;
	}
	
	public static Color getWhite() {
		Color white = new Color(Display.getCurrent(),255,255,255);
		return white;
	}
	/**
	 * Each component kind gets its own hue: dark red for processor, blue for generator,
	 * yellow-brown for transducer and green for buffer.
	 */
	public static Color getProcessorColor() {
		Color color = new Color(Display.getCurrent(),152,0,0);
		return color;
	}
	
	public static Color getGeneratorColor() {
		Color color = new Color(Display.getCurrent(),67,116,217);
		return color;
	}
	
	public static Color getTransducerColor() {
		Color color = new Color(Display.getCurrent(),204,166,61);
		return color;
	}
	
	public static Color getBufferColor() {
		Color color = new Color(Display.getCurrent(),107,153,0);
		return color;
	}
	
}
