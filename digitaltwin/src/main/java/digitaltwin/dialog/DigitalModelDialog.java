/*
 * A dialog for naming a digital twin model and editing its Public attributes, each as a value type
 * (int or float) and a value. The model comes from one of two places: a template fetched by type
 * from ModelStructureUtil when isFirst is set (third constructor), or the model handed to the
 * second constructor. createDialogArea builds one label, combo and text row per Public attribute
 * and links each combo to its text field. okPressed rejects an empty name or, in the active
 * DigitalTwinEditor, a name already present, then copies the field contents back into the model's
 * attributes.
 */
package digitaltwin.dialog;

import digitaltwin.activator.Activator;
import digitaltwin.editors.DigitalTwinEditor;
import digitaltwin.model.Attribute;
import digitaltwin.model.DigitalTwinModel;
import digitaltwin.util.FontUtil;
import digitaltwin.util.MessageUtil;
import digitaltwin.util.ModelStructureUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.xpath.XPathExpressionException;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.wb.swt.SWTResourceManager;

public class DigitalModelDialog extends TitleAreaDialog 
{
	private Text text_name;
	/**
	 * Key for the template lookup when isFirst is set, and selects the title and message.
	 */
	private int type;
	private String name;
	private Composite composite;
	private List<Attribute> attribute_list;
	private DigitalTwinModel model;
	/**
	 * Only the third constructor sets this to true, so the first two take the edit path and show
	 * the model's current name.
	 */
	private boolean isFirst;
	/**
	 * Name before editing; okPressed skips the duplicate check when the entered name equals it.
	 */
	private String pre_name;
	
	public DigitalModelDialog(Shell parentShell) {
		super(parentShell);
		setShellStyle(SWT.RESIZE | SWT.TITLE | SWT.CLOSE | SWT.MIN | SWT.MAX);
		setHelpAvailable(false);
	}
	
	public DigitalModelDialog(Shell parentShell, DigitalTwinModel _model, int  _type, String _pre_name) {
		super(parentShell);
		setShellStyle(SWT.RESIZE | SWT.TITLE | SWT.CLOSE | SWT.MIN | SWT.MAX);
		setHelpAvailable(false);
		
		model = _model;
		type = _type;
		pre_name = _pre_name;
	}
	
	/**
	 * Sets no shell style or help flag, so this dialog keeps the TitleAreaDialog defaults.
	 */
	public DigitalModelDialog(Shell parentShell, int _type) {
		super(parentShell);
		
		type = _type;
		attribute_list = new ArrayList<>();
		isFirst = true;
	}

	@Override
	protected void configureShell(Shell shell) {
		shell.setModified(true);
		super.configureShell(shell);
		
		shell.setText("Digital Twin Model Dialog");
	}
	
	private String access = null;
	private Text text;

	@Override
	protected Control createDialogArea(Composite parent) {
		parent.setFont(SWTResourceManager.getFont("\uf9cd\ubb12\ufffd \u6028\uc88a\ubd53", 9, SWT.NORMAL));
		getTitleArea().setFont(FontUtil.getNanumFont());
		composite = (Composite) super.createDialogArea(parent);
		composite.setFont(SWTResourceManager.getFont("\uf9cd\ubb12\ufffd \u6028\uc88a\ubd53", 9, SWT.NORMAL));
		GridLayout gl_composite = new GridLayout(4, true);
		composite.setLayout(gl_composite);
		// 빈라벨은 margin
		new Label(composite, SWT.NONE);
		new Label(composite, SWT.NONE);
		new Label(composite, SWT.NONE);
		
		Label lbl_name = new Label(composite, SWT.NONE);
		lbl_name.setFont(SWTResourceManager.getFont("\ufffd\uad79\ufffd\ub2ce\u6028\uc88a\ubd53", 9, SWT.NORMAL));
		GridData gd_lbl_name = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gd_lbl_name.widthHint = 112;
		lbl_name.setLayoutData(gd_lbl_name);
		lbl_name.setText("Name");
		
		text_name = new Text(composite, SWT.BORDER);
		text_name.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
		HashMap<Integer, DigitalTwinModel> map = null;
		if(isFirst == true) 
		{
			// digital model에 대한 속성을 갖는 hashmap에서 해당 디지털 모델의 속성값들을 가져온다.
			// 디지털 모델에 따라 다른 속성 정보를 가져오기 위함.
			map = ModelStructureUtil.getInstance().getBasicModelList();
			// The type must be a key of the basic model map, since the attribute loop below reads
			// from this model.
			model = map.get(type);
			// The field is still empty here, so pre_name becomes "" and okPressed always runs the
			// duplicate-name check for a new model.
			pre_name = text_name.getText();
		}
		else {
			// Places the cursor after the existing name.
			text_name.setText(model.getName());
			text_name.setSelection(text_name.getText().length());
		}
		
		// 해당 디지털 모델에 대한 속성 값들로 동적 UI 생성
		List<Attribute> attributes = model.getAttributeList();
		String value_type = null;
		// Each Public attribute takes four grid cells: a label, a combo and a text field spanning
		// two columns.
		for (Attribute attribute : attributes) {
			value_type = attribute.getType(); 
			// Public 속성 값에 대해서만 UI 생성
				if(attribute.getAccess().equals("Public")) {
					Label label = new Label(composite, SWT.NONE);
					label.setFont(SWTResourceManager.getFont("\uf9cd\ubb12\ufffd \u6028\uc88a\ubd53", 9, SWT.NORMAL));
					label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
					label.setText(attribute.getName());
					
					Combo combo = new Combo(composite, SWT.READ_ONLY);
					combo.setItems(new String[] {"int", "float"});
					combo.setFont(SWTResourceManager.getFont("\uf9cd\ubb12\ufffd \u6028\uc88a\ubd53", 9, SWT.NORMAL));
					combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
					combo.select(0);
					// On a read-only SWT Combo, setText only takes effect for a listed item, so
					// any type other than int or float leaves "int" selected.
					if(value_type != null)
						combo.setText(value_type);
					
					combo.addSelectionListener(new SelectionListener() {
						
						@Override
						public void widgetSelected(SelectionEvent e) {
							((Text) combo.getData()).setData("ValueType", combo.getText());
						}
						
						@Override
						public void widgetDefaultSelected(SelectionEvent e) {
							
						}
					});
					
					text = new Text(composite, SWT.BORDER);
					text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 2, 1));
					text.setText(attribute.getValue());
					// the combo's listener sets the type of its own value field
					combo.setData(text);
					// Seeds the type so an untouched combo still reports it, and marks this field
					// as an attribute field; the name field has no "ValueType" and okPressed skips
					// it.
					text.setData("ValueType", combo.getText());
				}
				access = "";
		}	
		if(map != null) 
			map.clear();
		
		if (type == DigitalTwinModel.TYPE_GENERATOR) {
			setTitle("Generator Dialog");
			setMessage("create Generator");
		} else if (type == DigitalTwinModel.TYPE_TRANSDUCER) {
			setTitle("Transducer Dialog");
			setMessage("create Transducer");
		} else if (type == DigitalTwinModel.TYPE_PROCESSOR) {
			setTitle("Processor Dialog");
			setMessage("create Processor");
		} else if (type == DigitalTwinModel.TYPE_BUFFER) {
			setTitle("Buffer Dialog");
			setMessage("create Buffer");
		}
		
		return composite;
	}

	@Override
	protected void okPressed() {
		Activator.getOpenEditorPath();
		
		// 디지털 모델 이름이 빈칸일 때,
		if (text_name.getText().length() == 0) {
			MessageUtil.showWarningMessage(getShell(), "Please enter Model Name.");
			return;
		}
		
		name = text_name.getText();
		
		IEditorPart editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow()
				.getActivePage().getActiveEditor();

		if (editor instanceof DigitalTwinEditor) {
			DigitalTwinEditor digital_twin = (DigitalTwinEditor) editor;
			try {
				// A non-empty, unchanged name is accepted without a lookup; an empty pre_name or a
				// changed name is checked against the editor's XML.
				if(pre_name != null && !pre_name.isEmpty()) {
					if(!pre_name.equals(name)){
						// true means the name exists and a warning was shown, so returning keeps
						// the dialog open.
						if(showMessage(digital_twin))
							return;
					}
					
				}
				
				else {
					if(showMessage(digital_twin))
						return;
				}
				
			} catch (XPathExpressionException e) {
				e.printStackTrace();
			}
		}
		// 다이얼로그가 생성된 UI들 알아냄
		Control[] children = composite.getChildren();
		// 디지털 모델 속성 값들 list를 가져옴.
		List<Attribute> list = model.getAttributeList();
		// The value fields were made in the order of the Public attributes, so the n-th field
		// belongs to the n-th Public attribute.
		int next = 0;

		// 생성된 UI들에 대한 정보를 순회하여 list에 속성값들을 set
		for (Control child : children) {

			// The exact class name must match, so only plain Text widgets are read, never
			// subclasses.
			if (Text.class.getTypeName().equals(child.getClass().getTypeName())) {
				Text text = (Text) child;
				// type은 value의 값 타입을 나타냄.
				String value_type = (String) text.getData("ValueType");
				String value = text.getText();
				if (value_type != null) {
					// Skips non-Public attributes. For [Private a, Public b, Public c], the first
					// field moves next from 0 to 1 and takes b, leaving next at 2, so the second
					// field takes c.
					while (!list.get(next).getAccess().equals("Public"))
						next++;
					Attribute attribute = list.get(next++); // 이 입력란의 속성
					if (!attribute.getType().equals(value_type)) {
						attribute.setType(value_type);
					}
					if (!attribute.getValue().equals(value)) {
						attribute.setValue(value);
					}
				}
			}
		}

		// attribute_list becomes the model's own list, whose entries the loop above has already
		// updated.
		if (list != null)
			attribute_list = list;

		super.okPressed();
	}
	
	/**
	 * Warns and returns true when the editor's XML already holds this name; returns false
	 * otherwise.
	 */
	public boolean showMessage(DigitalTwinEditor digital_twin) throws XPathExpressionException {
		boolean exist = digital_twin.getXmlutil().isExistName(name);
		if(exist)
			MessageUtil.showWarningMessage(getShell(), "This name is already exist. Please enter an different name.");
		return exist;
	}

	public List<Attribute> getAttributeList() {
		return attribute_list;
	}

	public String getName() {
		return name;
	}
}
