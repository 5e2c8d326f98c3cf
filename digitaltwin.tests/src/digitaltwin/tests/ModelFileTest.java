package digitaltwin.tests;

import digitaltwin.editors.DigitalTwinEditor;

import org.eclipse.core.resources.IFile;
import org.junit.After;
import org.junit.Before;

/** Base of the editor's tests: Ui.MODEL in project m, opened in the editor. */
public abstract class ModelFileTest {
	protected IFile file;
	protected DigitalTwinEditor editor;

	@Before
	public void openModel() throws Exception {
		file = Ui.modelFile("m", Ui.MODEL);
		editor = Ui.open(file);
	}

	@After
	public void cleanUp() throws Exception {
		Ui.deleteAll();
	}
}
