package digitaltwin.wizard;

import org.eclipse.jface.viewers.ISelection;

/**
 * The name page of the New Hair Segmentation project wizard.
 */
public class NewHairSegmentationWizardPage extends DigitalTwinWizardPage {

	public NewHairSegmentationWizardPage(ISelection selection) {
		super("page");
		setTitle("New Hair Segmentation Project Wizard");
		setMessage("create Hair Segmentation Project");
	}
}
