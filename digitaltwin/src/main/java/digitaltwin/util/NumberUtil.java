/*
 * Classifies strings as numeric using Integer and Double parsing.
 */
package digitaltwin.util;

public class NumberUtil {

	/**
	 * Double.parseDouble also accepts forms such as "NaN" and "Infinity", which count as numbers
	 * here.
	 */
	public static boolean isNumber(String value) {
		boolean isCheck = false;

		try {
			Integer.parseInt(value);
			isCheck = true;
		} catch (NumberFormatException e) {
		}
		try {
			Double.parseDouble(value);
			isCheck = true;
		} catch (NumberFormatException e) {
		}
		return isCheck;
	}
	
	/**
	 * "3" gives int, "3.5" or "1e3" double, and "abc", empty or null give string; "3000000000"
	 * overflows int and so is double.
	 */
	public static String getType(String value) {
		String type = "string";

		if(value != null && !value.isEmpty()) {
			try {
				Integer.parseInt(value);
				type = "int";
			} catch (NumberFormatException e) {
			}
			// A whole number stays "int"; only other numbers are "double".
			if (!type.equals("int")) try {
				Double.parseDouble(value);
				type = "double";
			} catch (NumberFormatException e) {
			}
		}
		return type;
	}
	
}
