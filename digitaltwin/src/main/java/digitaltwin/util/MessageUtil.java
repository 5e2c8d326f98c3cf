package digitaltwin.util;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

public class MessageUtil {
	
	/**
	 * Opens a modal warning dialog and blocks until it is closed.
	 */
	public static void showWarningMessage(Shell shell, String message) {
		MessageDialog.openWarning(shell,
				"Warning",
				message);
	}
	
}
