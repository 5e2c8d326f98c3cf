/*
 * Stand-in (stubs/): JFace dropped this class, and GEF 3.2 still calls it. Only the members GEF
 * calls are here; each check throws AssertionFailedException when it fails.
 */
package org.eclipse.jface.util;

public final class Assert {

	public static class AssertionFailedException extends RuntimeException {
		private static final long serialVersionUID = 1L;

		public AssertionFailedException(String detail) {
			super(detail);
		}
	}

	private Assert() {
	}

	public static void isNotNull(Object object) {
		isNotNull(object, "");
	}

	public static void isNotNull(Object object, String message) {
		if (object == null)
			throw new AssertionFailedException("null argument: " + message);
	}

	public static boolean isTrue(boolean expression) {
		return isTrue(expression, "");
	}

	public static boolean isTrue(boolean expression, String message) {
		if (!expression)
			throw new AssertionFailedException("assertion failed: " + message);
		return expression;
	}
}
