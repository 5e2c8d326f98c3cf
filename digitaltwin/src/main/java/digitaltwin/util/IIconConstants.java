/*
 * Defines string key constants whose values equal their own field names, so a key and the constant
 * naming it always match.
 */
package digitaltwin.util;

public class IIconConstants {
	
	public static final String IC_DT_ROUND = "IC_DT_ROUND";
	public static final String IC_ARROW = "IC_ARROW";
	public static final String IC_B = "IC_B";
	public static final String IC_G = "IC_G";
	public static final String IC_P = "IC_P";
	public static final String IC_T = "IC_T";
	public static final String IC_ARROW_ROUND = "IC_ARROW_ROUND";
	public static final String GENERATECODES = "GENERATECODES";
	
}
