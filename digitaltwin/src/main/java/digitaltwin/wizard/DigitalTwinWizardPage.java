package digitaltwin.wizard;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

// This class represents a GUI page used for creating a new Digital Twin model
public class DigitalTwinWizardPage extends WizardPage {

    // Private field to hold the text field for inputting the name
    private Text text;
    

    // Constructor for the DigitalTwinWizardPage class
    protected DigitalTwinWizardPage(String pageName) {
        super(pageName); // Call the superclass constructor
		setMessage("create Digital Twin Model"); // Set the page message
        setTitle("New DigitalTwinModel Wizard"); // Set the page title
    }

    /**
     * Resizes the whole wizard dialog shell, not just this page.
     */
    @Override
    public void createControl(Composite parent) {
    	// Set the size of the wizard page's shell
		getShell().setSize(474, 273);
		
        // Create a container for the page controls
		Composite container = new Composite(parent, SWT.NONE);
		// The wizard displays whatever is registered here as this page's control.
		setControl(container);
		// Two columns: the right-aligned label, then the text field taking the spare width.
		container.setLayout(new GridLayout(2, false));

        // Label for the name field
		Label lblName = new Label(container, SWT.NONE);
        lblName.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
	    lblName.setText("Name: ");
		
	    // Text field for entering the name
		text = new Text(container, SWT.BORDER);
		GridData gd_text = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		text.setLayoutData(gd_text);

	}
	
	// This method returns the entered name from the text field
	public String getName() {
		// Text exists only after createControl has run. Returns the input untrimmed.
		return text.getText();
	}
}
