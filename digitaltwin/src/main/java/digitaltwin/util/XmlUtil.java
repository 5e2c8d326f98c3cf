/*
 * Reads, builds and edits an XML file in which one NModel element under ModelStructure holds
 * Component elements (each with Attribute children and a Port element of In and Out children
 * carrying layout) and Coupling elements that join one model's port to another's by name. Each
 * instance holds one DOM document, set by loadDoc or createXmlForWizard; the instance methods read
 * or change that document, and save writes it back. getDiagram rebuilds the diagram's models,
 * ports and connections from it, and the add, modify and remove methods carry diagram edits into
 * it. The static methods turn a saved file into a copy for code generation by stripping layout,
 * access, ports and bendpoints, renumbering ID values and rewriting the file text. docBuilder and
 * xpath are static, so every instance shares them.
 */
package digitaltwin.util;

import digitaltwin.model.Attribute;
import digitaltwin.model.Connection;
import digitaltwin.model.ConnectionBendpoint;
import digitaltwin.model.Diagram;
import digitaltwin.model.DigitalTwinModel;
import digitaltwin.model.Node;
import digitaltwin.model.PortModel;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XmlUtil {

	/**
	 * Element and attribute names of the file format; getDiagram, the edit methods and the static
	 * cleanup all select by these strings.
	 */
	public static final String MODELSTRUCTURE = "ModelStructure";
	public static final String MSGTYPE = "MsgType";
	public static final String PORTVALUE = "PortValue";
	public static final String ATOMIC = "Atomic";
	public static final String COMPONENT = "Component";
	public static final String C_GENERATOR = "C_Generator";
	public static final String C_TRANSDUCER = "C_Transducer";
	public static final String C_BUFFER = "C_Buffer";
	public static final String C_PROCESSOR = "C_Processor";
	public static final String MODELNAME = "ModelName";
	public static final String VALUETYPE = "ValueType";
	public static final String NAME = "Name";	
	public static final String TYPE = "Type";
	public static final String CLASSNAME = "Class";
	public static final String VALUE = "Value";
	public static final String ATTRIBUTE = "Attribute";
	public static final String NMODEL = "NModel";
	public static final String DEFAULTVALUE = "DefaultValue";
	public static final String X = "x";
	public static final String Y = "y";
	public static final String WIDTH = "width";
	public static final String HEIGHT = "height";
	public static final String PORT = "Port";	
	public static final String IN = "In";
	public static final String OUT = "Out";
	public static final String FROM = "From";
	public static final String FROMP = "FromP";
	public static final String TO = "To";
	public static final String TOP = "ToP";
	public static final String COUPLING = "Coupling";
	public static final String BENDPOINT = "BendPoint";
	public static final String D1_WIDTH = "d1_width";
	public static final String D1_HEIGHT = "d1_height";
	public static final String D2_WIDTH = "d2_width";
	public static final String D2_HEIGHT = "d2_height";
	public static final String INDEX = "index";
	public static final String ACCESS = "Access";
	public static final String ID = "ID";
	public static final String PUBLIC = "Public";
	public static final String PRIVATE = "Private";
	
	public static final String PORT_CHANGED = "<_PORT_>";
	
	
	/**
	 * Shared by all instances and replaced by every loadDoc and modifyXmlForGeneratedCodes call;
	 * createXmlForWizard builds one only when none exists yet.
	 */
	private static DocumentBuilder docBuilder;
	
	/**
	 * Per-instance factory; loadDoc sets its entity features again on each call.
	 */
	private DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
	/**
	 * The document that every instance method queries and changes; it stays null until loadDoc or
	 * createXmlForWizard has run.
	 */
	private Document doc;
	/**
	 * Set only by loadDoc and modifyXmlForGeneratedCodes, yet every query method here uses it, so
	 * one of them must run before any query.
	 */
	private static XPath xpath;

	public void loadDoc(String path) throws SAXException, IOException, ParserConfigurationException {

		// The features are set before newDocumentBuilder because a builder takes the factory's
		// settings at the time it is created.
		docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		docBuilder = docFactory.newDocumentBuilder();
		
		XPathFactory xpathFactory = XPathFactory.newInstance();
		xpath = xpathFactory.newXPath();		
		
		// Replaces this instance's document, so any unsaved edits to the earlier one are lost.
		doc = docBuilder.parse(new File(path));
	}
	
	// ********************************************//
	// *********  created from wizard   ***********//
	// ********************************************//
	public void createXmlForWizard(String path) throws FileNotFoundException, TransformerException, ParserConfigurationException {
		
		// Only the last path segment is used, so a path ending in plant.xml gives the NModel the
		// Name plant.xml.
		File file = new File(path);
		
		// 1. DOC
		if(docBuilder == null)
			docBuilder = docFactory.newDocumentBuilder();
		
		// 2. create document.
		doc = docBuilder.newDocument();		
		
		// 3. creates ModelStructure, NModel root elements		
		Element structure = doc.createElement(MODELSTRUCTURE);
		// The root carries fixed MsgType and PortValue values, whatever the path is.
		structure.setAttribute(MSGTYPE, "S_CLIENT");
		structure.setAttribute(PORTVALUE, "IO_Type");
		Element nmodel = doc.createElement(NMODEL);
		nmodel.setAttribute(NAME, file.getName());
		structure.appendChild(nmodel);
		doc.appendChild(structure);			
		
		// The new file exists on disk at once, holding only the root and an empty NModel.
		save(path);
		
	}
	
	/**
	 * Appends one Component under the NModel, carrying the model's layout, its attributes in list
	 * order and one Port element that holds an In or Out child per port.
	 */
	public void addDigitalModel(DigitalTwinModel model) throws XPathExpressionException {
		
		int type = model.getType();
		// Evaluating as NODE returns the first NModel only; the file format holds a single one.
		XPathExpression expr = xpath.compile("//"+MODELSTRUCTURE+"/"+NMODEL);
		
		Element nmodel = (Element)expr.evaluate(doc, XPathConstants.NODE);
		Element compo = doc.createElement(COMPONENT);
		compo.setAttribute(NAME, model.getName());		
		compo.setAttribute(TYPE, ATOMIC);	
		// A type outside the four known ones writes no Class attribute; getDiagram then reads an
		// empty string, which changeClassNameToType maps to 0.
		if(type==DigitalTwinModel.TYPE_GENERATOR)
			compo.setAttribute(CLASSNAME, C_GENERATOR);
		else if(type==DigitalTwinModel.TYPE_TRANSDUCER)
			compo.setAttribute(CLASSNAME, C_TRANSDUCER);
		else if(type==DigitalTwinModel.TYPE_PROCESSOR)
			compo.setAttribute(CLASSNAME, C_PROCESSOR);
		else if(type==DigitalTwinModel.TYPE_BUFFER)
			compo.setAttribute(CLASSNAME, C_BUFFER);		
		
		
		// Layout numbers are stored as decimal strings, which getRectangle parses back.
		compo.setAttribute(X, model.getLayout().x + "");
		compo.setAttribute(Y, model.getLayout().y + "");
		compo.setAttribute(WIDTH, model.getLayout().width + "");
		compo.setAttribute(HEIGHT, model.getLayout().height + "");
		
		List<Attribute> attributes = model.getAttributeList();
		
		for(Attribute attr_model : attributes){

			Element attribute = doc.createElement(ATTRIBUTE);
			attribute.setAttribute(NAME, attr_model.getName());
			attribute.setAttribute(VALUE, attr_model.getValue());
			attribute.setAttribute(ACCESS, attr_model.getAccess());
			attribute.setAttribute(TYPE, attr_model.getType());				
			compo.appendChild(attribute);
		}
		
		// The Port element is added even when the model has no ports, so every Component has one.
		Element port_parent = doc.createElement(PORT);
		List<PortModel> ports = model.getPort();
		
		for(PortModel port : ports){
			
			// 입력포트
			if(port.getType()==0){
			
				Element port_element = doc.createElement(IN);
				port_element.setAttribute(NAME, port.getName());
				port_element.setAttribute(X, port.getLayout().x+"");
				port_element.setAttribute(Y, port.getLayout().y+"");
				port_element.setAttribute(WIDTH, port.getLayout().width+"");
				port_element.setAttribute(HEIGHT, port.getLayout().height+"");
				
				port_parent.appendChild(port_element);
	
			}else{	// 출력포트
				
				Element port_element = doc.createElement(OUT);
				port_element.setAttribute(NAME, port.getName());
				port_element.setAttribute(X, port.getLayout().x+"");
				port_element.setAttribute(Y, port.getLayout().y+"");
				port_element.setAttribute(WIDTH, port.getLayout().width+"");
				port_element.setAttribute(HEIGHT, port.getLayout().height+"");
				
				port_parent.appendChild(port_element);
			}
		}
		
		compo.appendChild(port_parent);
		nmodel.appendChild(compo);
	}
	

	/**
	 * Appends a Coupling under the NModel that names each end by its model's name and its port's
	 * name, not by object, so getDiagram can later find the ports by those names.
	 */
	public void addCoupling(PortModel source, PortModel target) throws XPathExpressionException {
		
		XPathExpression exp = xpath.compile("//"+MODELSTRUCTURE+"/"+NMODEL);
		Element couple = doc.createElement(COUPLING);
		couple.setAttribute(FROM, source.getDigital().getName());
		couple.setAttribute(FROMP, source.getName());
		couple.setAttribute(TO, target.getDigital().getName());
		couple.setAttribute(TOP, target.getName());
		
		Element nmodel = (Element)exp.evaluate(doc, XPathConstants.NODE);	
		nmodel.appendChild(couple);
	}
	

	/**
	 * Removes the first Coupling whose four names all match the two ports, with any BendPoint
	 * children it holds; a pair with no match leaves the document unchanged.
	 */
	public void removeCoupling(PortModel source, PortModel target) throws XPathExpressionException {
		
		XPathExpression exp = xpath.compile("//"+MODELSTRUCTURE+"/"+NMODEL+"/"+COUPLING);
		NodeList couplings = (NodeList)exp.evaluate(doc, XPathConstants.NODESET);	
		
		for(int i=0; i<couplings.getLength(); i++){
			
			Element coupling = (Element)couplings.item(i);
			String from = coupling.getAttribute(FROM);
			String fromp = coupling.getAttribute(FROMP);
			String to = coupling.getAttribute(TO);
			String top = coupling.getAttribute(TOP);
			
			if(source.getName().equals(fromp)&& source.getDigital().getName().equals(from) && 
					target.getName().equals(top) && target.getDigital().getName().equals(to)){
				
				coupling.getParentNode().removeChild(coupling);
				// Returning at once means a duplicate Coupling with the same four names stays in
				// place.
				return;
			}
		}
	}
	
	/**
	 * The port's In or Out element is looked up under its own model's Component, as modifyPort
	 * does. The new bendpoint stores index, and the later ones of that element move up by one.
	 */
	public void addBendPointInConnectionForPort(PortModel port, 
			Dimension d1, Dimension d2, int index) throws XPathExpressionException {
		
		String port_type = null;
		if(port.getType() == 0)
			port_type = IN;
		else
			port_type = OUT;
		// The In or Out elements come from below any element whose Name equals the model's name;
		// the loop then keeps the one named after the port.
		XPathExpression exp = xpath.compile("//*[@"+NAME+"='"+port.getDigital().getName()+"']/"
				+PORT+"/"+ port_type);
		NodeList ports = (NodeList)exp.evaluate(doc, XPathConstants.NODESET);
		for(int i=0; i<ports.getLength(); i++){
			
			Element port_el = (Element)ports.item(i);
			String name = port_el.getAttribute(NAME);
			if(!port.getName().equals(name))
				continue;

			Element bend = doc.createElement(BENDPOINT);
			bend.setAttribute(D1_WIDTH, d1.width+"");
			bend.setAttribute(D1_HEIGHT, d1.height+"");
			bend.setAttribute(D2_WIDTH, d2.width+"");
			bend.setAttribute(D2_HEIGHT, d2.height+"");	
			// Renumbering runs before the new element is appended, so only the existing bendpoints
			// shift; with indices 0 and 1 and index 1 requested, they become 0 and 2 and the new
			// one takes 1.
			renumberBendpoints(port_el, index);
			bend.setAttribute(INDEX, index+"");
			port_el.appendChild(bend);
			break;
		}
		
	}
	
	/**
	 * A BendPoint's INDEX is its position on its connection. The BendPoints under parent are
	 * numbered from 0 in the order of their INDEX, and position skip is left free for a new one,
	 * so those at skip or later move up by one; -1 leaves no gap.
	 */
	private void renumberBendpoints(Element parent, int skip){
		
		NodeList bends = parent.getElementsByTagName(BENDPOINT);
		List<Element> sorted = new ArrayList<Element>();
		for(int i=0; i<bends.getLength(); i++)
			sorted.add((Element)bends.item(i));
		// Sorting by the stored number, not by document order, keeps the order of the connection;
		// a BendPoint with no numeric index makes parseInt throw.
		sorted.sort(Comparator.comparingInt(bend -> Integer.parseInt(bend.getAttribute(INDEX))));
		int position = 0;
		for(Element bend : sorted){
			// With stored indices 0, 1, 2 and skip 1, the loop assigns 0, 2, 3; with skip -1 the
			// same three become 0, 1, 2.
			if(position == skip)
				position++;
			bend.setAttribute(INDEX, position++ + "");
		}
	}
	
	/**
	 * Writes the connection's bendpoints in their order: a port link's (CONNECTION_PORT) under its
	 * port's In or Out element, a coupling's under its Coupling.
	 */
	public void addBendpoints(Connection conn) throws XPathExpressionException {
		
		List<ConnectionBendpoint> bends = conn.getBendpoints();
		// The list position i is passed as the index, so writing three bendpoints to a connection
		// that has none stores indices 0, 1 and 2 in order.
		for(int i=0; i<bends.size(); i++){
			Dimension d1 = bends.get(i).getFirstRelativeDimension();
			Dimension d2 = bends.get(i).getSecondRelativeDimension();
			// A port link is written using its source port alone, while any other connection is
			// matched by both ends.
			if(conn.getConnectionType() == Connection.CONNECTION_PORT)
				addBendPointInConnectionForPort(conn.getSourcePort(), d1, d2, i);
			else
				addBendPointInConnection(conn.getSourcePort(), conn.getTargetPort(), d1, d2, i);
		}
	}
	
	/**
	 * The caller's index is stored as given, on the first matching coupling only, and the later
	 * bendpoints of that coupling move up by one.
	 */
	public void addBendPointInConnection(PortModel source, PortModel target, 
			Dimension d1, Dimension d2, int index) throws XPathExpressionException {
		
		XPathExpression exp = xpath.compile("//"+MODELSTRUCTURE+"/"+NMODEL+"/"+COUPLING);
		NodeList couplings = (NodeList)exp.evaluate(doc, XPathConstants.NODESET);
		for(int i=0; i<couplings.getLength(); i++){
			
			Element coupling = (Element)couplings.item(i);
			String from = coupling.getAttribute(FROM);
			String fromP = coupling.getAttribute(FROMP);
			String to = coupling.getAttribute(TO);
			String top = coupling.getAttribute(TOP);
			
			// A Coupling matches only when the port names and both model names are all equal.
			if(source.getName().equals(fromP)&& source.getDigital().getName().equals(from) && 
					target.getName().equals(top) && target.getDigital().getName().equals(to)){
		
				Element bend = doc.createElement(BENDPOINT);
				bend.setAttribute(D1_WIDTH, d1.width+"");
				bend.setAttribute(D1_HEIGHT, d1.height+"");
				bend.setAttribute(D2_WIDTH, d2.width+"");
				bend.setAttribute(D2_HEIGHT, d2.height+"");
				// Runs before the append, as in the port variant, so the new element is not
				// counted while the others shift.
				renumberBendpoints(coupling, index);
				bend.setAttribute(INDEX, index+"");
				coupling.appendChild(bend);
				break;
			}
		}
	}
	
	/**
	 * Finds bendpoints by their old relative dimensions, replaces those dimensions and writes the
	 * given index. Each matching Coupling is visited, and in each one only the first matching
	 * BendPoint is changed. The other bendpoints keep their indices.
	 */
	public void modifyBendpoint(PortModel source, PortModel target, 
			Dimension old_d1, Dimension old_d2, 
			Dimension d1, Dimension d2, int index) throws XPathExpressionException {
		
		XPathExpression exp = xpath.compile("//"+MODELSTRUCTURE+"/"
				+NMODEL+"/"+COUPLING);
		NodeList couplings = (NodeList)exp.evaluate(doc, XPathConstants.NODESET);
		for(int i=0; i<couplings.getLength(); i++){
			
			Element coupling = (Element)couplings.item(i);
			String from = coupling.getAttribute(FROM);
			String fromP = coupling.getAttribute(FROMP);
			String to = coupling.getAttribute(TO);
			String top = coupling.getAttribute(TOP);
			
			if(source.getName().equals(fromP)&& source.getDigital().getName().equals(from) && 
					target.getName().equals(top) && target.getDigital().getName().equals(to)){
										
				NodeList bends = coupling.getElementsByTagName(BENDPOINT);
				for(int j=0; j<bends.getLength(); j++){
										
					Element bend = (Element)bends.item(j);
					// Dimensions are compared as decimal strings, so an old width of 15 matches
					// the stored text 15.
					if(bend.getAttribute(D1_WIDTH).equals(old_d1.width+"") &&
							bend.getAttribute(D1_HEIGHT).equals(old_d1.height+"") &&
							bend.getAttribute(D2_WIDTH).equals(old_d2.width+"") && 
							bend.getAttribute(D2_HEIGHT).equals(old_d2.height+"")){
						
						bend.setAttribute(D1_WIDTH, d1.width+"");
						bend.setAttribute(D1_HEIGHT, d1.height+"");
						bend.setAttribute(D2_WIDTH, d2.width+"");
						bend.setAttribute(D2_HEIGHT, d2.height+"");	
						bend.setAttribute(INDEX, index+"");						
						break;
					}
				}				
			}
		}
	}
	
	
	/**
	 * The port's In or Out element is looked up under its own model's Component, as modifyPort
	 * does.
	 */
	public void modifyBendpointForPort(PortModel port,  
			Dimension old_d1, Dimension old_d2, 
			Dimension d1, Dimension d2, int index) throws XPathExpressionException {
		
		String port_type = null;
		if(port.getType() == 0)
			port_type = IN;
		else
			port_type = OUT;
					
		XPathExpression exp = xpath.compile("//*[@"+NAME+"='"+port.getDigital().getName()+"']/"
				+PORT+"/"+port_type);
		NodeList ports = (NodeList)exp.evaluate(doc, XPathConstants.NODESET);
		for(int i=0; i<ports.getLength(); i++){
					
			Element port_el = (Element)ports.item(i);
			String name = port_el.getAttribute(NAME);
			if(!port.getName().equals(name))
				continue;
										
			// getElementsByTagName returns every BendPoint below the port element, in document
			// order, not in index order.
			NodeList bends = port_el.getElementsByTagName(BENDPOINT);
			for(int j=0; j<bends.getLength(); j++){
										
				Element bend = (Element)bends.item(j);
				// The first BendPoint whose four stored values equal the old dimensions is
				// changed; the rest are left alone.
				if(bend.getAttribute(D1_WIDTH).equals(old_d1.width+"") &&
						bend.getAttribute(D1_HEIGHT).equals(old_d1.height+"") &&
						bend.getAttribute(D2_WIDTH).equals(old_d2.width+"") && 
						bend.getAttribute(D2_HEIGHT).equals(old_d2.height+"")){
						
					bend.setAttribute(D1_WIDTH, d1.width+"");
					bend.setAttribute(D1_HEIGHT, d1.height+"");
					bend.setAttribute(D2_WIDTH, d2.width+"");
					bend.setAttribute(D2_HEIGHT, d2.height+"");	
					bend.setAttribute(INDEX, index+"");						
					break;
				}
			}				
		}
	}
	
	
	/**
	 * Every coupling matching the four names is searched. The first bendpoint of a coupling that
	 * matches the dimensions is removed, and the later ones of that coupling move down by one.
	 */
	public void removeBendpoint(PortModel source, PortModel target, 
															Dimension d1, Dimension d2, int index) throws XPathExpressionException{
		
		XPathExpression exp = xpath.compile("//"+MODELSTRUCTURE+"/"+NMODEL+"/"+COUPLING);
		NodeList couplings = (NodeList)exp.evaluate(doc, XPathConstants.NODESET);
		for(int i=0; i<couplings.getLength(); i++){
			
			Element coupling = (Element)couplings.item(i);
			String from = coupling.getAttribute(FROM);
			String fromP = coupling.getAttribute(FROMP);
			String to = coupling.getAttribute(TO);
			String top = coupling.getAttribute(TOP);
			
			if(source.getName().equals(fromP)&& source.getDigital().getName().equals(from) && 
					target.getName().equals(top) && target.getDigital().getName().equals(to)){
		
				// The index argument plays no part in the search; only the four dimension values
				// pick the element.
				NodeList bends = coupling.getElementsByTagName(BENDPOINT);
				for(int j=0; j<bends.getLength(); j++){
					
					Element bend = (Element)bends.item(j);
					
					if(bend!=null && bend.getAttribute(D1_WIDTH).equals(d1.width+"") &&
							bend.getAttribute(D1_HEIGHT).equals(d1.height+"") &&
							bend.getAttribute(D2_WIDTH).equals(d2.width+"") && 
							bend.getAttribute(D2_HEIGHT).equals(d2.height+"")){
						
						bend.getParentNode().removeChild(bend);
						// With -1 the remaining bendpoints are packed, so stored indices 0, 2, 3
						// become 0, 1, 2.
						renumberBendpoints(coupling, -1);
						break;
					}
				}				
			}
		}
	}
	
	/**
	 * A bendpoint is matched by its dimensions, and its port by name under its own model's
	 * Component. The later bendpoints of that port move down by one.
	 */
	public void removeBendpointForPort(PortModel port,  
			Dimension d1, Dimension d2, int index) throws XPathExpressionException {
		
		String porttype = null;
		
		if(port.getType() == 0)
			porttype = IN;
		else
			porttype = OUT;
		
		// Selects every BendPoint under the In or Out elements of that model; the port name is
		// checked against each one's parent below.
		XPathExpression exp = xpath.compile("//*[@"+NAME+"='"+port.getDigital().getName()+"']/"
				+PORT+"/"+porttype+"/"+BENDPOINT);
		NodeList bends = (NodeList)exp.evaluate(doc, XPathConstants.NODESET);
		
		for(int i=0; i<bends.getLength(); i++){
			
			Element bend_el = (Element)bends.item(i);
			Element port_el = (Element)bend_el.getParentNode();

			// The dimension strings are rebuilt on each pass with the same values; they are
			// compared with the stored text below.
			String d1_h = d1.height + "";
			String d1_w = d1.width + "";
			String d2_h = d2.height + "";
			String d2_w = d2.width + "";
			
			
			
			if(port_el.getAttribute(NAME).equals(port.getName()) && 
					bend_el.getAttribute(D1_HEIGHT).equals(d1_h) &&
					bend_el.getAttribute(D1_WIDTH).equals(d1_w) &&
					bend_el.getAttribute(D2_HEIGHT).equals(d2_h) && 
					bend_el.getAttribute(D2_WIDTH).equals(d2_w)){
				
				// There is no break here, so every BendPoint of that port with equal dimensions is
				// removed, and the port is renumbered after each removal.
				bend_el.getParentNode().removeChild(bend_el);
				renumberBendpoints(port_el, -1);
			}
			
		}		
	}
	
	/**
	 * The Attribute children are updated before the element is renamed, because the queries select
	 * by the old name bf_name. Only Value and Type change, and Access is left as it is. List
	 * entries with no matching element are not added. Couplings from or to bf_name take af_name.
	 */
	public void setAttributes(String path, String bf_name, String af_name, List<Attribute> list) throws SAXException, IOException, XPathExpressionException {

		// Selects Attribute children of every element whose Name is bf_name, before any renaming.
		XPathExpression attr_exp = xpath.compile("//*[@"+NAME+"='"+bf_name+"']"+"/"+ATTRIBUTE);
		NodeList attributes = (NodeList)attr_exp.evaluate(doc, XPathConstants.NODESET);
		
		for (int j=0; j<attributes.getLength(); j++) {

			Element attribute = (Element)attributes.item(j);
			String name = attribute.getAttribute(NAME);
			
			// An Attribute with an empty Name is skipped; getAttribute gives an empty string when
			// the attribute is absent.
			if(name!=null && !name.isEmpty()){
							
				for(Attribute attr_model : list){
					if(name.equals(attr_model.getName())){
						
						// The Name is written back with its current value, so only Value and Type
						// change.
						attribute.setAttribute(NAME, name);
						attribute.setAttribute(VALUE, attr_model.getValue());
						attribute.setAttribute(TYPE, attr_model.getType());
					}
				}
			}
		}
		
		// modify element name
		XPathExpression exp = xpath.compile("//*[@"+NAME+"='"+bf_name+"']");
		// Evaluating as NODE renames only the first element in document order whose Name is
		// bf_name.
		Element model_el = (Element)exp.evaluate(doc, XPathConstants.NODE);
		model_el.setAttribute(NAME, af_name);
		
		// Port elements move with the renamed Component, but Coupling ends store model names, so
		// they are updated here to keep getDiagram's lookups working.
		exp = xpath.compile("//"+MODELSTRUCTURE+"/"+NMODEL+"/"+COUPLING);
		NodeList couplings = (NodeList)exp.evaluate(doc, XPathConstants.NODESET);
		for(int i=0; i<couplings.getLength(); i++){
			
			Element coupling = (Element)couplings.item(i);
			if(bf_name.equals(coupling.getAttribute(FROM)))
				coupling.setAttribute(FROM, af_name);
			if(bf_name.equals(coupling.getAttribute(TO)))
				coupling.setAttribute(TO, af_name);
		}

	}
	
	//get Diagram
	public void getDiagram(Diagram diagram) throws XPathExpressionException {
				
		int type = 0;
		String name="";
		
		// Both node lists are fetched before any diagram object is built.
		XPathExpression expr = xpath.compile("//"+MODELSTRUCTURE+"/"+NMODEL+"/"+COMPONENT);
		NodeList children = (NodeList)expr.evaluate(doc, XPathConstants.NODESET);
		
		expr = xpath.compile("//"+MODELSTRUCTURE+"/"+NMODEL+"/"+COUPLING);
		NodeList couplings = (NodeList)expr.evaluate(doc, XPathConstants.NODESET);
		
		HashMap<String, PortModel> port_map = new HashMap<String, PortModel>();
		
		//digital model create!!
		if(children.getLength()>0)
		{
			for(int i=0; i<children.getLength(); i++){
				
				Element model_el = (Element)children.item(i);
				
				// The Class text picks the model type; an unknown or missing Class gives 0.
				type = changeClassNameToType(model_el.getAttribute(CLASSNAME));
				name = model_el.getAttribute(NAME);
				DigitalTwinModel digital = new DigitalTwinModel(type);
				digital.setType(type);
				digital.setName(name);
				digital.setLayout(getRectangle(model_el));
				
				// ATTRIBUTE
				expr = xpath.compile("//*"+"[@"+NAME+"='"+ name +"']/"+ATTRIBUTE);
				NodeList attributes = (NodeList)expr.evaluate(doc, XPathConstants.NODESET);
				
				for(int j=0; j<attributes.getLength(); j++){
					
					Element attribute = (Element)attributes.item(j);
					Attribute attr_model = new Attribute();
					attr_model.setName(attribute.getAttribute(NAME));
					attr_model.setValue(attribute.getAttribute(VALUE));
					attr_model.setType(attribute.getAttribute(TYPE));
					attr_model.setAccess(attribute.getAttribute(ACCESS));
					digital.addAttribute(attr_model);
				}
				
				// in_port create
				expr = xpath.compile("//*"+"[@"+NAME+"='"+ name +"']/"+PORT+"/"+IN );
				NodeList ports = (NodeList)expr.evaluate(doc, XPathConstants.NODESET);
				
				for(int j=0; j<ports.getLength(); j++){
					
					Element port_el = (Element)ports.item(j);
					createPort(port_el, diagram, digital);
				}
				
				// out_port create
				expr = xpath.compile("//*"+"[@"+NAME+"='"+ name +"']/"+PORT+"/"+OUT );
				ports = (NodeList)expr.evaluate(doc, XPathConstants.NODESET);				
				for(int j=0; j<ports.getLength(); j++){
					
					Element port_el = (Element)ports.item(j);
					createPort(port_el, diagram, digital);
				}
				
				// createPort has already added this model's ports to the diagram, so they come
				// before their model among its children.
				diagram.addChild(digital);
			}// end of i for
		}		
		
		//coupling & bendpoint create
		if(couplings.getLength()>0)
		{
			//1. portmodel map create
			List<Node> model_list = diagram.getChildrenArray();
						
			for(Node model:model_list){
				
				if(model instanceof PortModel){
					
					PortModel port =(PortModel)model;
					// The key joins model name and port name with a colon, so port out of model
					// gen1 is stored under gen1:out, the same form that Coupling's From and FromP
					// give.
					port_map.put(port.getDigital().getName()+":"+port.getName(), port);					
				}
			}
			
			//2. connection create
			for(int i=0; i<couplings.getLength(); i++){
				
				Element coupling = (Element)couplings.item(i);				
				PortModel source = port_map.get(coupling.getAttribute(FROM)+":"+coupling.getAttribute(FROMP));
				PortModel target = port_map.get(coupling.getAttribute(TO)+":"+coupling.getAttribute(TOP));
				// Couplings become CONNECTION_NODE connections, unlike the CONNECTION_PORT links
				// that createPort makes.
				Connection conn = new Connection(source, target, Connection.CONNECTION_NODE);
				conn.connect();
				// Each connection is registered on both ports and on both models, so either end
				// can reach it.
				source.addConnList(conn);
				target.addConnList(conn);
				source.getDigital().addConn(conn);
				target.getDigital().addConn(conn);
							
				NodeList bends = coupling.getElementsByTagName(BENDPOINT);
				loadBends(bends, conn);
			}
		}
		port_map.clear();		
	}


	/**
	 * Adds the bendpoints to the connection in the order of their stored indices, numbered from 0
	 * with no gaps.
	 */
	public void loadBends(NodeList bends, Connection conn) {
		
		if(bends.getLength()>0){
			
			HashMap<Integer, ConnectionBendpoint> map = new HashMap<Integer, ConnectionBendpoint>();
			
			for(int j=0; j<bends.getLength(); j++){
				
				Element bend = (Element)bends.item(j);						
				// changeToDimension returns null when a width or height is missing, so such a
				// bendpoint keeps a null dimension.
				Dimension d1 = changeToDimension(bend.getAttribute(D1_WIDTH), bend.getAttribute(D1_HEIGHT));
				Dimension d2 = changeToDimension(bend.getAttribute(D2_WIDTH), bend.getAttribute(D2_HEIGHT));						
				ConnectionBendpoint cbp = new ConnectionBendpoint();
				cbp.setRelativeDimensions(d1, d2);
				// A repeated index keeps only the last BendPoint with it, and a missing or
				// non-numeric index makes parseInt throw.
				int index = Integer.parseInt(bend.getAttribute(INDEX));
				map.put(index, cbp);									
			}
			
			// 인덱스 순서대로 bendpoint 삽입순서 설정을 위한 정렬
			TreeMap<Integer, ConnectionBendpoint> treeMap =	new TreeMap<Integer, ConnectionBendpoint>(map);
			
			// index 번호가 중간에 빠진 항목이 있었을 경우를 대비한 처리
			Iterator<Integer> iterator = treeMap.keySet().iterator();
			int count = 0;
			while(iterator.hasNext()){
				
				Integer key = iterator.next();
				ConnectionBendpoint connpoint = treeMap.get(key);
				// Replacing each key with its position closes gaps, so stored indices 0, 2, 5 are
				// added at 0, 1, 2.
				if(key != count)
					key = count;
				conn.addBendpoint(key, connpoint);
				count++;
			}
			treeMap.clear();
			map.clear();			
		}
	}
	
	/**
	 * True when any element at all, such as a Component, Attribute, In or Out, has this Name, not
	 * just a model.
	 */
	public boolean isExistName(String name) throws XPathExpressionException{
		
		XPathExpression expr = xpath.compile("//*[@"+NAME+"='"+name+"']");
		org.w3c.dom.Node node = (org.w3c.dom.Node)expr.evaluate(doc, XPathConstants.NODE);
		
		if(node!=null)
			return true;
		
		return false;
	}
	
	
	/**
	 * Builds a Dimension from two decimal strings, giving null when either is null or empty; text
	 * that is not an integer makes parseInt throw.
	 */
	public Dimension changeToDimension(String w, String h){
		
		if(w==null||w.isEmpty() || h==null||h.isEmpty()) return null;
		
		int width = Integer.parseInt(w);
		int height = Integer.parseInt(h);
		Dimension dimension = new Dimension();
		dimension.height = height;
		dimension.width = width;		
		return dimension;
	}
	

	/**
	 * Writes the port's current x and y into the first In and the first Out element of its model
	 * that has the port's name; width and height are left unchanged.
	 */
	public void modifyPort(PortModel port) throws XPathExpressionException {
		
		DigitalTwinModel digital = port.getDigital();		
		XPathExpression expr = xpath.compile("//*"+"[@"+NAME+"='"+ digital.getName() +"']/"+PORT+"/"+IN );
		NodeList list = (NodeList)expr.evaluate(doc, XPathConstants.NODESET);
		
		for(int i=0; i<list.getLength(); i++){
			
			Element in_port = (Element)list.item(i);
			if(in_port.getAttribute(NAME).equals(port.getName())){
		
				in_port.setAttribute(X, port.getLayout().x + "");
				in_port.setAttribute(Y, port.getLayout().y + "");
				break;
			}
		}
		
		expr = xpath.compile("//*"+"[@"+NAME+"='"+ digital.getName() +"']/"+PORT+"/"+OUT );
		list = (NodeList)expr.evaluate(doc, XPathConstants.NODESET);
		
		for(int i=0; i<list.getLength(); i++){
			
			Element out_port = (Element)list.item(i);
			if(out_port.getAttribute(NAME).equals(port.getName())){
		
				out_port.setAttribute(X, port.getLayout().x + "");
				out_port.setAttribute(Y, port.getLayout().y + "");
				break;
			}
		}
	}
	
	/**
	 * The offset is taken from the model's current layout before any update, so call this before
	 * the model receives new_layout. For example, old x 100 and new x 130 moves every In and Out
	 * port of the model by +30 in the file.
	 */
	public void modifyDigitalModel(DigitalTwinModel model, 
			Rectangle new_layout) throws XPathExpressionException{
		
		Rectangle old_layout = model.getLayout();
		int change_x = new_layout.x - old_layout.x;
		int change_y = new_layout.y - old_layout.y;		
		
		// The first element in document order with the model's name is taken as the model's
		// element.
		XPathExpression exp = xpath.compile("//*[@"+NAME+"='"+model.getName()+"']");
		Element model_el = (Element)exp.evaluate(doc, XPathConstants.NODE);
		model_el.setAttribute(X, new_layout.x+"");
		model_el.setAttribute(Y, new_layout.y+"");
		model_el.setAttribute(WIDTH, new_layout.width+"");
		model_el.setAttribute(HEIGHT, new_layout.height+"");		
		exp = xpath.compile("//*[@"+NAME+"='"+model.getName()+"']/"+PORT+"/"+IN );
		
		NodeList ports = (NodeList)exp.evaluate(doc, XPathConstants.NODESET);
		for(int i=0; i<ports.getLength(); i++){
			
			Element port_el = (Element)ports.item(i);
			Rectangle port_rect = getRectangle(port_el);
			// Each port keeps its stored size and moves by the same offset as its model.
			changePort(port_el, port_rect.x + change_x, port_rect.y+change_y);
		}
		
		exp = xpath.compile("//*[@"+NAME+"='"+model.getName()+"']/"+PORT+"/"+OUT );
		
		ports = (NodeList)exp.evaluate(doc, XPathConstants.NODESET);
		for(int i=0; i<ports.getLength(); i++){
			
			Element port_el = (Element)ports.item(i);
			Rectangle port_rect = getRectangle(port_el);
			changePort(port_el, port_rect.x + change_x, port_rect.y+change_y);
		}
	}
	
	/**
	 * Only x and y are written; width and height stay as stored.
	 */
	public void changePort(Element port, int x, int y){
		
		port.setAttribute(X, x+"");
		port.setAttribute(Y, y+"");
	}
	
	/**
	 * Removes the first element whose Name matches, together with its attributes and ports;
	 * Coupling elements that name the model are not touched here.
	 */
	public void removeDigitalModel(String name) throws XPathExpressionException{
		
		// remove element from xml
		XPathExpression exp = xpath.compile("//*[@"+NAME+"='"+name+"']");
		Element model = (Element)exp.evaluate(doc, XPathConstants.NODE);
		model.getParentNode().removeChild(model);
		
	}
	
	/**
	 * The port is tied to its model by a CONNECTION_PORT connection. Bendpoints stored under the
	 * port element belong to that connection.
	 */
	public void createPort(Element port_el, Diagram diagram, DigitalTwinModel digital){
		
		// The element's tag picks the type: In gives 0 and any other tag gives 1.
		PortModel port = new PortModel(changeNameToPortType(port_el.getNodeName()));
		port.setName(port_el.getAttribute(NAME));
		port.setLayout(getRectangle(port_el));
		diagram.addChild(port);
		// connection to containement create
		Connection connection = new Connection(port, digital, Connection.CONNECTION_PORT);
		connection.connect();
		// port.bendpoint list
		NodeList bends = port_el.getElementsByTagName(BENDPOINT);
		// Bendpoints are loaded before the port is added to its model's list and linked back to
		// the model.
		loadBends(bends, connection);
		digital.addPortList(port);
		port.setConn(connection);		
		port.setDigital(digital);		
	}

	// change xml for generated code
	public static void modifyXmlForGeneratedCodes(String path) throws Exception{
		
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

		docBuilder = docFactory.newDocumentBuilder();		
		
		XPathFactory xpathFactory = XPathFactory.newInstance();
		xpath = xpathFactory.newXPath();		
		
		Document document = docBuilder.parse(new File(path));		
		
		// remove top
		NodeList tags = document.getElementsByTagName("?xml");
		for(int i=0; i<tags.getLength(); i++)
			tags.item(i).getParentNode().removeChild(tags.item(i));
		
		// remove layout tags 
		//1. select layout tags.
		XPathExpression exp = xpath.compile("//*[@width]");			
		NodeList list = (NodeList)exp.evaluate(document, XPathConstants.NODESET);
		
		//2. remove access attribute
		exp = xpath.compile("//Attribute");		
		// Access is removed from every Attribute element, under any parent.
		NodeList attributes = (NodeList)exp.evaluate(document, XPathConstants.NODESET);
		for(int i=0; i<attributes.getLength(); i++){
			
			Element attribute = (Element)attributes.item(i);
			attribute.removeAttribute(ACCESS);
			
		}
		
		
		//3. remove port tags which are children of component tags. 
		exp = xpath.compile("//Component");		
		NodeList components = (NodeList)exp.evaluate(document, XPathConstants.NODESET);
		for(int i=0; i<components.getLength(); i++){
			
			Element component = (Element)components.item(i);			
			NodeList ports = component.getElementsByTagName(PORT);			
			for(int j=0; j<ports.getLength(); j++){
				
				org.w3c.dom.Node port = ports.item(j);
				port.getParentNode().removeChild(port);
			}
			
		}
		
		
		// Removes the four layout attributes from components and any other element that had a
		// width.
		for(int i=0; i<list.getLength(); i++){
			
			Element item = (Element)list.item(i);
			item.removeAttribute(X);
			item.removeAttribute(Y);
			item.removeAttribute(WIDTH);
			item.removeAttribute(HEIGHT);
			
			if(item.getParentNode()!=null && !item.getParentNode().hasChildNodes()){
								
				org.w3c.dom.Node parent_clone = item.getParentNode().cloneNode(false);
				org.w3c.dom.Node parent = item.getParentNode().getParentNode();
				parent.removeChild(item.getParentNode());
				parent.appendChild(parent_clone);
				
			}
		}
		// bendpoint start		
		exp = xpath.compile("//Coupling/BendPoint");			
		NodeList bends = (NodeList)exp.evaluate(document, XPathConstants.NODESET);
		
		for(int i=0; i<bends.getLength(); i++){
			
			Element bend = (Element)bends.item(i);	
			bend.getParentNode().removeChild(bend);
		}
		
		exp = xpath.compile("//In/BendPoint");			
		NodeList ins = (NodeList)exp.evaluate(document, XPathConstants.NODESET);
		
		for(int i=0; i<ins.getLength(); i++){
			
			Element in = (Element)ins.item(i);	
			in.getParentNode().removeChild(in);
		}
		
		exp = xpath.compile("//Out/BendPoint");			
		NodeList outs = (NodeList)exp.evaluate(document, XPathConstants.NODESET);
		
		for(int i=0; i<outs.getLength(); i++){
			
			Element out = (Element)outs.item(i);	
			out.getParentNode().removeChild(out);
		}
		
		//5. renumber ID attribute of processor and buffer models
		String cmd = "//*[@Class='C_Buffer']";
		exp = xpath.compile(cmd);
		NodeList buffers = (NodeList)exp.evaluate(document, XPathConstants.NODESET);
		setModelID(buffers);
		
		cmd = "//*[@Class='C_Processor']";		
		exp = xpath.compile(cmd);
		NodeList processors = (NodeList)exp.evaluate(document, XPathConstants.NODESET);		
		setModelID(processors);		
		
		// This transform sets no INDENT property; changeCollapse reformats the file with pretty
		// printing afterwards.
		TransformerFactory transformerFactory = TransformerFactory.newInstance();
		Transformer transformer = transformerFactory.newTransformer();
		DOMSource source = new DOMSource(document);		
		transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
		StreamResult result = new StreamResult(new File(path));
		transformer.transform(source, result);
		changeCollapse(path); // change expanded tag to single tag
		removeDeclaration(new File(path));
	}
	
	/**
	 * Rewrites the file with the text from <? through ?> removed from every line that contains
	 * <?xml, keeping the rest of that line. A line holding a declaration followed by the root
	 * start tag keeps only the start tag. Every line ends with a newline in the output, and the
	 * file must fit in memory.
	 */
	public static void removeDeclaration(File file) throws Exception{
		
		String total = "", strText = "", declaration = "";		
		BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
		
		while((strText = bufferedReader.readLine()) != null){
						
			if(!strText.contains("<?xml")) 
				total += strText  + "\n";		
			else{
				declaration = strText.substring(strText.indexOf("<?"), strText.indexOf("?>")+2);		
				total += strText.replace(declaration, "") + "\n";
			}
		}		
		bufferedReader.close();
		
		BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file, false));
		bufferedWriter.write(total);
		bufferedWriter.flush();
		bufferedWriter.close();
	}
	
	
	/**
	 * Replaces the node with a shallow clone appended as the last child of its parent, so its
	 * children are dropped and it moves to the end; a null argument does nothing.
	 */
	public static void changeExpandToCollapse(org.w3c.dom.Node parent){
		
		//remove Children
		if(parent!=null){
		
			org.w3c.dom.Node parent_clone = parent.cloneNode(false);
			org.w3c.dom.Node parent_parent = parent.getParentNode();
			parent_parent.removeChild(parent);
			parent_parent.appendChild(parent_clone);	
		}
	}
	
	/**
	 * Reparses the file with JDOM and writes it back pretty-printed in UTF-8; that format writes
	 * empty elements as single self-closing tags. Each Component's attributes are removed and
	 * re-added so they are written in the order Name, Type, Class. Errors are printed and not
	 * thrown, so the caller goes on with the file as it was.
	 */
	public static void changeCollapse(String path){
	
		SAXBuilder builder = new SAXBuilder();
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		try {
			
			// 1. XML  파일로 부터  InputStream  생성
			FileReader reader = new FileReader(path);
			org.jdom2.Document jdomdoc = builder.build(new InputSource(reader));
			reader.close();
			
			// 2. XML  파일 루트 엘리먼트 취득 
			org.jdom2.Element child = jdomdoc.getRootElement().getChild(XmlUtil.NMODEL);
			
			// getChild returns null if the root has no NModel child, and the next call would then
			// throw.
			List<org.jdom2.Element> children = child.getChildren(XmlUtil.COMPONENT);
			String _class = null, _type = null, _name = null;
			for (org.jdom2.Element component : children) {
				
				_class = component.getAttributeValue(XmlUtil.CLASSNAME);
				_type = component.getAttributeValue(XmlUtil.TYPE);
				_name = component.getAttributeValue(XmlUtil.NAME);
				
				// JDOM keeps attributes in insertion order, so removing and re-adding all three
				// puts them after any others, in this order.
				component.removeAttribute(XmlUtil.NAME);
				component.removeAttribute(XmlUtil.TYPE);
				component.removeAttribute(XmlUtil.CLASSNAME);
				
				component.setAttribute(XmlUtil.NAME, _name);
				component.setAttribute(XmlUtil.TYPE, _type);
				component.setAttribute(XmlUtil.CLASSNAME, _class);
			}

			
			XMLOutputter xmlOutputter = new XMLOutputter(Format.getPrettyFormat().setEncoding("utf-8"));			
			FileOutputStream fos = new FileOutputStream(path);
			OutputStreamWriter os = new OutputStreamWriter(fos, "utf-8");
			xmlOutputter.output(jdomdoc, os);			
			os.close();
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (JDOMException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * One counter runs across every model in the list, so each ID Attribute gets the next value:
	 * three buffers holding IDs 4, 7, 9 end up with 0, 1, 2. The old value must be numeric, since
	 * parseInt throws otherwise.
	 */
	public static void setModelID(NodeList models){
		
		int index = 0, val = 0;
		for(int i=0; i<models.getLength(); i++){
			
			Element model = (Element)models.item(i);
			NodeList atts = model.getElementsByTagName(ATTRIBUTE);
			for(int j=0; j<atts.getLength(); j++){
				
				Element attribute = (Element)atts.item(j);
				if(attribute.getAttribute(NAME).equals(ID)){
					val = Integer.parseInt(attribute.getAttribute(VALUE));
					if(index != val){
						attribute.setAttribute(VALUE, index+"");						
					}
					index++;												
				}				
			}			
		}		
	}
	
	/**
	 * Writes this instance's document to path, indented by two spaces per level, and prints the
	 * path first.
	 */
	public void save(String path) throws TransformerException{
		
		// 3. 트랜스포메이션 생성 
		System.out.println("XmlUtil - path : " + path);

		TransformerFactory transformerFactory = TransformerFactory.newInstance();
		Transformer transformer = transformerFactory.newTransformer();

		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		// This property key is read by the transformer built into the JDK; other transformer
		// implementations may ignore it.
		transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");		
		
		// 4. DOMSource 생성
		DOMSource source = new DOMSource(doc);

		// 5. 스트림 결과 생성 
		StreamResult result = new StreamResult(new File(path));

		// transform(source, result) 
		transformer.transform(source, result);		
	}
	
	/**
	 * Returns null when x is absent; when x exists, y, width and height must all be integers or
	 * parseInt throws.
	 */
	public Rectangle getRectangle(Element element) {
		
		if(!element.getAttribute(X).isEmpty()){
			int x = Integer.parseInt(element.getAttribute(X));
			int y = Integer.parseInt(element.getAttribute(Y));
			int width = Integer.parseInt(element.getAttribute(WIDTH));
			int height = Integer.parseInt(element.getAttribute(HEIGHT));
			return new Rectangle(x, y, width, height);
		}
		
		return null;
	}
	
	// 0: input port, 1: output port
	public int changeNameToPortType(String name){
		
		int type = 0;
		
		if(IN.equals(name)) type=0;
		else type = 1;
		
		return type;
	}
	
	// 0: generator, 1: transducer, 2: buffer, 3: processor
	public int changeClassNameToType(String class_name){
		
		int type = 0;
		
		if(class_name.equals(C_GENERATOR)) type = DigitalTwinModel.TYPE_GENERATOR;
		else if(class_name.equals(C_BUFFER)) type = DigitalTwinModel.TYPE_BUFFER;
		else if(class_name.equals(C_TRANSDUCER)) type = DigitalTwinModel.TYPE_TRANSDUCER;
		else if(class_name.equals(C_PROCESSOR)) type = DigitalTwinModel.TYPE_PROCESSOR;
		
		return type;
	}
	
	/**
	 * The checks do not stop at the first match; a type matching none of them returns an empty
	 * string.
	 */
	public static String changeTypeToClassName(int type){
		
		String class_name = "";
		
		if(type==DigitalTwinModel.TYPE_GENERATOR)
			class_name = C_GENERATOR;
		if(type==DigitalTwinModel.TYPE_BUFFER)
			class_name = C_BUFFER;
		if(type==DigitalTwinModel.TYPE_TRANSDUCER)
			class_name = C_TRANSDUCER;
		if(type==DigitalTwinModel.TYPE_PROCESSOR)
			class_name = C_PROCESSOR;
		
		return class_name;
	}
}
