/*
 * Answers model-definition queries from Common/xml/structure.xml through one shared instance.
 * loadDoc parses the file once and creates the XPath object; every query method uses both, so
 * loadDoc must run first. getModelListForPalette and getBasicModelList walk every ModelAttribute
 * under a ModelDefinition and map its ClassName to a DigitalTwinModel type constant. The port
 * methods list the Name attributes of In or Out elements for one ClassName.
 */
package digitaltwin.util;

import digitaltwin.model.Attribute;
import digitaltwin.model.DigitalTwinModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ModelStructureUtil {
	
	/**
	 * Created lazily by getInstance and kept for the life of the class, together with its parsed
	 * doc.
	 */
	private static ModelStructureUtil instance;
	private Document doc;
	private XPath xpath;
	
	private static final String MODELDEFINITION = "ModelDefinition";
	private static final String MODELATTRIBUTE = "ModelAttribute";
	private static final String CLASSNAME = "ClassName";
	
	public static ModelStructureUtil getInstance() {
		if(instance == null) {
			instance = new ModelStructureUtil();
		}
		return instance;
	}
	
	/**
	 * A parse or I/O failure is only printed, leaving doc null, yet xpath is still set; once doc
	 * is parsed, later calls skip the parse and only replace xpath.
	 */
	public void loadDoc() {
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder;
		try {
			// do not resolve external entities or DTDs
			docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			docFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			docBuilder = docFactory.newDocumentBuilder();
			try {
				if(this.doc == null) {
					// The platform separator matches the paths built by PathUtil.
					this.doc = docBuilder.parse(new File(PathUtil.getCommonXmlPath()+File.separator + "structure.xml"));
				}
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}

		XPathFactory xpathFactory = XPathFactory.newInstance();
		this.xpath = xpathFactory.newXPath();
	}
	
	public HashMap<String, Integer> getModelListForPalette() {
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		try {
			XPathExpression expr = this.xpath.compile("//"+MODELDEFINITION+"/"+MODELATTRIBUTE);
			NodeList nodes = (NodeList) expr.evaluate(this.doc, XPathConstants.NODESET);
			
			for(int i=0; i<nodes.getLength(); i++) {
				Element node = (Element) nodes.item(i);
				
				// ClassName values other than the four listed keep type 0.
				int type=0;
				if(node.getAttribute(CLASSNAME).equals("C_Generator")) {
					type = DigitalTwinModel.TYPE_GENERATOR;
				}else if(node.getAttribute(CLASSNAME).equals("C_Buffer")) {
					type = DigitalTwinModel.TYPE_BUFFER;
				}else if(node.getAttribute(CLASSNAME).equals("C_Transducer")) {
					type = DigitalTwinModel.TYPE_TRANSDUCER;
				}else if(node.getAttribute(CLASSNAME).equals("C_Processor")) {
					type = DigitalTwinModel.TYPE_PROCESSOR;
				}
				// The key drops every "C_" in the name, so "C_Buffer" becomes "Buffer"; if two
				// entries give the same key, the later one overwrites the earlier.
				map.put(node.getAttribute(CLASSNAME).replace("C_", ""), type);
			}
			return map;

		} catch (XPathExpressionException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * Keyed by type, so one model per type survives: a later entry of the same type, or any two
	 * entries with an unlisted ClassName (both type 0), replace earlier ones.
	 */
	public HashMap<Integer,DigitalTwinModel> getBasicModelList(){
		HashMap<Integer,DigitalTwinModel> map = new HashMap<Integer,DigitalTwinModel>();
		try {
			XPathExpression expr = this.xpath.compile("//"+MODELDEFINITION+"/"+MODELATTRIBUTE);
			NodeList nodes = (NodeList) expr.evaluate(this.doc, XPathConstants.NODESET);
			
			for(int i=0; i<nodes.getLength(); i++) {
				Element node = (Element) nodes.item(i);
				
				int type=0;
				if(node.getAttribute(CLASSNAME).equals("C_Generator")) {
					type = DigitalTwinModel.TYPE_GENERATOR;
				}else if(node.getAttribute(CLASSNAME).equals("C_Buffer")) {
					type = DigitalTwinModel.TYPE_BUFFER;
				}else if(node.getAttribute(CLASSNAME).equals("C_Transducer")) {
					type = DigitalTwinModel.TYPE_TRANSDUCER;
				}else if(node.getAttribute(CLASSNAME).equals("C_Processor")) {
					type = DigitalTwinModel.TYPE_PROCESSOR;
				}
				
				// getElementsByTagName searches all descendants, so Attribute elements nested at
				// any depth under this ModelAttribute are included.
				NodeList attributes = node.getElementsByTagName("Attribute");
				
				DigitalTwinModel model = new DigitalTwinModel(type);
				model.setName(node.getAttribute("ModelName"));
				// The model's class name comes from the Class attribute, which is read separately
				// from the ClassName attribute that chose the type.
				model.setClass_name(node.getAttribute("Class"));
				
				for(int j=0; j<attributes.getLength(); j++) {
					Element attribute = (Element) attributes.item(j);
					Attribute att_model = new Attribute();
					att_model.setName(attribute.getAttribute("Name"));
					att_model.setValue(attribute.getAttribute("DefaultValue"));
					att_model.setAccess(attribute.getAttribute("Access"));
					att_model.setType(attribute.getAttribute("Type"));
					model.addAttribute(att_model);
				}
				
				map.put(type, model);
			}
			return map;

		} catch (XPathExpressionException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	public List<String> getComponent_InPort(String class_name) {
		List<String> in_list = new ArrayList<String>();
		NodeList ports = null;
		try {
			// class name is passed as an XPath variable, not spliced into the query
			xpath.setXPathVariableResolver(variableName -> class_name);
			XPathExpression expression = xpath
					.compile("//*[@" + CLASSNAME + "=$className]/" + "Port" + "/In");
			ports = (NodeList) expression.evaluate(doc, XPathConstants.NODESET);
			for (int i = 0; i < ports.getLength(); i++) {
				Element child = (Element) ports.item(i);
				in_list.add(child.getAttribute("Name"));
			}
			return in_list;
		} catch (XPathExpressionException e) {
			e.printStackTrace();
		}
		return in_list;
	}
	
	public List<String> getComponent_OutPort(String class_name) {
		List<String> out_list = new ArrayList<String>();
		NodeList ports = null;
		try {
			// class name is passed as an XPath variable, not spliced into the query
			xpath.setXPathVariableResolver(variableName -> class_name);
			XPathExpression expression = xpath
					.compile("//*[@" + CLASSNAME + "=$className]/" + "Port" + "/Out");
			ports = (NodeList) expression.evaluate(doc, XPathConstants.NODESET);
			for (int i = 0; i < ports.getLength(); i++) {
				Element child = (Element) ports.item(i);
				out_list.add(child.getAttribute("Name"));
			}
			return out_list;
		} catch (XPathExpressionException e) {
			e.printStackTrace();
		}
		return out_list;
	}
}
