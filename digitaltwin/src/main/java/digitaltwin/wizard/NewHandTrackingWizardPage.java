package digitaltwin.wizard;

import org.eclipse.jface.viewers.ISelection;

/**
 * The name page of the New Hand Tracking project wizard.
 */
public class NewHandTrackingWizardPage extends DigitalTwinWizardPage {

	public NewHandTrackingWizardPage(ISelection selection) {
		super("page");
		setTitle("New Hand Tracking Project Wizard");
		setMessage("create Hand Tracking Project");
	}
}
