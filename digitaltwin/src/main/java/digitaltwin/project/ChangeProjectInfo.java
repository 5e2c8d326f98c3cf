/*
 * Adds PyDev and related entries to an Eclipse .project descriptor in place. addProjectInfo parses
 * the file into the static doc. Then addBuildCommand appends two buildCommand elements to the
 * first buildSpec element, and addNatures appends three nature elements to the first natures
 * element. Finally save writes the tree back over the same file. The helpers and save read the
 * static doc and xpath, so they only work after addProjectInfo has set them.
 */
package digitaltwin.project;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ChangeProjectInfo {
	public ChangeProjectInfo() {
	}

	private static final String NATURES = "natures";
	private static final String NATURE = "nature";
	private static final String PYTHON_BUILD_SPEC = "org.python.pydev.PyDevBuilder";
	private static final String PYTHON_VALIDATION = "org.eclipse.wst.validation.validationbuilder";
	private static final String PYTHON_JS_NATURE = "org.eclipse.wst.jsdt.core.jsNature";
	private static final String PYTHON_NATURE = "org.python.pydev.pythonNature";
	private static final String PYTHON_DJANGO_NATURE = "org.python.pydev.django.djangoNature";
	private static final String PROJECTDESCRIPTION = "projectDescription";
	private static final String BUILDSPEC = "buildSpec";
	private static final String BUILDCOMMAND = "buildCommand";
	private static final String NAME = "name";
	private static final String ARGUMENTS = "arguments";
	/**
	 * Parsed tree shared by every method; save writes whatever it holds at the time of the call.
	 */
	private static Document doc;
	private static XPath xpath;

	public static void addProjectInfo(String path) throws Exception {
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		// do not resolve external entities or DTDs
		docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		docFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
		XPathFactory xpathFactory = XPathFactory.newInstance();
		xpath = xpathFactory.newXPath();
		// The argument is the project directory, e.g. "/ws/demo" becomes "/ws/demo/.project", and
		// the same file is read and later overwritten.
		path += "/.project";
		doc = docBuilder.parse(new File(path));
		// Both helpers change doc only in memory; nothing reaches disk until save, so an exception
		// thrown before it leaves the file as it was.
		addBuildCommand();
		addNatures();
		save(path);
	}

	public static void save(String path) throws TransformerException {
		TransformerFactory transformerFactory = TransformerFactory.newInstance();
		Transformer transformer = transformerFactory.newTransformer();
		// Turns indentation on with a two-space step; the indent-amount key is an Apache Xalan
		// property, which the JDK's built-in transformer also reads.
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");

		// write the content into xml file
		DOMSource source = new DOMSource(doc);
		StreamResult result = new StreamResult(new File(path));
		transformer.transform(source, result);
	}

	private static void addBuildCommand() throws Exception {
		// Evaluated as NODE, the path yields only the first buildSpec in document order, or null
		// when there is none, in which case appendChild throws NullPointerException.
		XPathExpression expr = xpath.compile("//" + BUILDSPEC);
		Element buildspec = (Element) expr.evaluate(doc, XPathConstants.NODE);

		Element buildcmd = doc.createElement(BUILDCOMMAND);
		Element name_el = doc.createElement(NAME);
		name_el.setTextContent(PYTHON_BUILD_SPEC);
		Element argument_el = doc.createElement(ARGUMENTS);
		buildcmd.appendChild(name_el);
		buildcmd.appendChild(argument_el);
		// Appended after any existing commands; nothing checks for an entry with the same name, so
		// running this twice on one file adds the commands twice.
		buildspec.appendChild(buildcmd);

		buildcmd = doc.createElement(BUILDCOMMAND);
		name_el = doc.createElement(NAME);
		name_el.setTextContent(PYTHON_VALIDATION);
		argument_el = doc.createElement(ARGUMENTS);
		buildcmd.appendChild(name_el);
		buildcmd.appendChild(argument_el);
		buildspec.appendChild(buildcmd);
	}

	private static void addNatures() throws Exception {
		XPathExpression expr = xpath.compile("//" + NATURES);
		Element natures = (Element) expr.evaluate(doc, XPathConstants.NODE);

		Element nature = doc.createElement(NATURE);
		nature.setTextContent(PYTHON_JS_NATURE);
		natures.appendChild(nature);

		nature = doc.createElement(NATURE);
		nature.setTextContent(PYTHON_NATURE);
		natures.appendChild(nature);

		nature = doc.createElement(NATURE);
		nature.setTextContent(PYTHON_DJANGO_NATURE);
		natures.appendChild(nature);

	}

}
