/*
 * Supplies SWT fonts: three size and style variants of one face through SWTResourceManager, and
 * getMobr, which registers fonts/mobr.ttf with the current Display before building a font from it.
 */
package digitaltwin.util;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;
import org.eclipse.wb.swt.SWTResourceManager;

/**
 * 	  1. 폰트지정에 관련된 util 입니다.
 */
public class FontUtil {
	
	/**
	 * 2. 폰트를 정의한 메서드 입니다.
	 * @return 폰트를 반환합니다.
	 */
	public static Font getNanumFont(){
		return SWTResourceManager.getFont("\ufffd\uad79\ufffd\ub2ce\u6028\uc88a\ubd53", 10, SWT.NORMAL);
	}
	
	public static Font getNanumFont_BOLD(){
		return SWTResourceManager.getFont("\ufffd\uad79\ufffd\ub2ce\u6028\uc88a\ubd53", 10, SWT.BOLD);
	}
	
	public static Font getNanumFont_Small(){
		return SWTResourceManager.getFont("\ufffd\uad79\ufffd\ub2ce\u6028\uc88a\ubd53", 8, SWT.NORMAL);
	}
	
	/**
	 * Returns null when loadFont fails; the Font is built with new rather than taken from a cache,
	 * so each call hands the caller a fresh Font to dispose.
	 */
	public static Font getMobr(){
		Font font = null;
		File file = new File("fonts/mobr.ttf");
		boolean loadFont = Display.getCurrent().loadFont(file.toString());
		if (loadFont) {
			font = new Font(Display.getCurrent(),
					"DX\u5360\uc3d9\uc619\u5360\uc3d9\uc619\u5360\uc3d9\uc619\u5360\uc3d9\uc619\u5360\ud3dcxB", 10, SWT.NORMAL);
		}
		return font;
	}
}
