/*
 * A dialog that asks for a port name, titled for an input port when type is 0 and for an output
 * port for any other type. OK is refused while the name field is empty; otherwise the text is
 * stored and getName returns it after the dialog closes.
 */
package digitaltwin.dialog;

import digitaltwin.util.MessageUtil;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class PortDialog extends TitleAreaDialog 
{
	private int type;
	private String name;
	private Text text_name;

	public PortDialog(Shell parentShell) {
		super(parentShell);
	}
	
	public PortDialog(Shell parentShell, int type) {
		super(parentShell);
		setHelpAvailable(false);
		this.type = type;
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite)super.createDialogArea(parent);
		Composite container = new Composite(area, SWT.NONE);
		container.setLayout(new GridLayout(2, false));
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		
		Label lblTest = new Label(container, SWT.NONE);
		lblTest.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		lblTest.setText("Name : ");
		
		text_name = new Text(container, SWT.BORDER);
		text_name.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		return area;
	}
	
	public void create() {
		// The title area exists only after super.create, so the title and message are set
		// afterwards.
		super.create();
		
		String title = "";
		String message = "";
		if (type == 0) {
			title = "InputPort Dialog";
			message = "create Input Port";
		} else {
			title = "OutputPort Dialog";
			message = "create Output Port";
		}
		setTitle(title);
		setMessage(message);
	}
	
	@Override
	protected Point getInitialSize() {
		return super.getInitialSize();
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("Port Dialog");
	}

	@Override
	protected void okPressed() {
		// An empty name shows a warning and returns early, which keeps the dialog open and leaves
		// name unset.
		if(text_name.getText().length() == 0) {
			MessageUtil.showWarningMessage(getShell(), "Please enter Port Name");
			return;
		}
		name = text_name.getText();
		super.okPressed();
	}

	/**
	 * null until OK has been pressed with a non-empty name.
	 */
	public String getName() {
		return name;
	}
}
