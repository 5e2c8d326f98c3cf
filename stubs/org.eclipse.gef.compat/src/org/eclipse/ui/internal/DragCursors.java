/*
 * Stand-in (stubs/): the workbench dropped this class, and GEF 3.2's flyout palette calls it while
 * the palette is dragged to the left or right side. It hands out the display's own system cursors.
 */
package org.eclipse.ui.internal;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Display;

public class DragCursors {
	public static final int INVALID = 0;
	public static final int LEFT = 1;
	public static final int RIGHT = 2;

	public static Cursor getCursor(int drag) {
		int style = SWT.CURSOR_NO;
		if (drag == LEFT)
			style = SWT.CURSOR_SIZEW;
		else if (drag == RIGHT)
			style = SWT.CURSOR_SIZEE;
		return Display.getCurrent().getSystemCursor(style);
	}
}
