package digitaltwin.wizard;

import org.eclipse.jface.viewers.ISelection;

/**
 * The name page of the New Object Detection project wizard.
 */
public class NewObjectDetectionWizardPage extends DigitalTwinWizardPage {

	public NewObjectDetectionWizardPage(ISelection selection) {
		super("page");
		setTitle("New Object Detection Project Wizard");
		setMessage("create Object Detection Project");
	}
}
