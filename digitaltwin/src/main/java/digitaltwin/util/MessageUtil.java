package digitaltwin.util;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

public class MessageUtil {
	
	/**
	 * Opens a modal warning dialog and blocks until it is closed, despite the getter-style name.
	 */
	public static void getWarningMessage(Shell shell, String message) {
		MessageDialog.openWarning(shell,
				"Warning",
				message);
	}
	
}
