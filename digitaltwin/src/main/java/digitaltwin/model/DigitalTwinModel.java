/*
 * Model node for one digital twin component, identified by an int type code, that holds its ports,
 * its attributes and the connections attached to it. Ports come in through addPortList, and
 * connections add themselves through addConn. The color is set in two ways: setColor fires a
 * PROPERTY_COLOR change, while getType_name also sets the color for the type, firing nothing.
 * Until one of them runs, the color stays null.
 */
package digitaltwin.model;

import digitaltwin.util.ColorUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Color;

/**
 * Main model of digital twin structure
 */
public class DigitalTwinModel extends Node {
	public static final String PROPERTY_COLOR = "ServiceColor";
	public static final String PROPERTY_FLOOR = "ServiceFloor";
	/**
	 * Type codes matched by getType_name; any other value gets no name and no color.
	 */
	public static final int TYPE_GENERATOR = 0;//generator
	public static final int TYPE_TRANSDUCER = 1;//transducer
	public static final int TYPE_BUFFER = 2;//buffer
	public static final int TYPE_PROCESSOR = 3;//processor
	public static final String BUFNUM = "BufNum";//number of buffer
	public static final String DISTPARAM = "DistParam";//distributive parameter
	public static final String TESTMODE = "TestMode";//test mode
	public static final String AV_RATIO = "AV_Ratio";//average value ratio
	public static final String MAXCUST = "MaxCust";//maximum customized value
	//file name
	public static final String FILENAME = "FileName";
	//processor type
	public static final String PROCTYPE = "ProcType";
	//processor number
	public static final String PROCNUM = "ProcNum";
	private String valueType;
	/** id of type */
	private int type;
	private List<PortModel> portList;
	private String class_name;
	private List<Attribute> attributes;
	private List<Connection> conn_list;
	
	private Color color;
	/**
	 * @return the valueType
	 */
	public String getValueType() {
		return valueType;
	}

	/**
	 * @param valueType the valueType to set
	 */
	public void setValueType(String valueType) {
		this.valueType = valueType;
	}

	/**
	 * All three lists start empty so the add methods never meet null; setConn_list can later swap
	 * in another list.
	 */
	public DigitalTwinModel(int type) {
		this.type = type;
		this.portList = new ArrayList<>();
		this.attributes = new ArrayList<>();
		this.conn_list = new ArrayList<>();
	}
	/**
	 * set type
	 * @param type
	 */
	public void setType(int type) {
		this.type = type;
	}
	
	public void addConn(Connection conn) {
		conn_list.add(conn);
	}
	
	public List<Connection> getConn_list() {
		return conn_list;
	}

	public void setConn_list(List<Connection> conn_list) {
		this.conn_list = conn_list;
	}

	public int getType() {
		return type;
	}
	
	/**
	 * Besides naming the type, this sets the color field for that type without firing a property
	 * change; an unknown type returns an empty string and leaves the color as it was.
	 */
	public String getType_name() {
		if(type == TYPE_GENERATOR) {
			this.color = ColorUtil.getGeneratorColor();
			return "Generator";
		}else if(type == TYPE_TRANSDUCER) {
			this.color = ColorUtil.getTransducerColor();
			return "Transducer";
		}else if(type == TYPE_BUFFER) {
			this.color = ColorUtil.getBufferColor();
			return "Buffer";
		}else if(type == TYPE_PROCESSOR) {
			this.color = ColorUtil.getProcessorColor();
			return "Processor";
		}
		return "";
	}
	
	public void removePort(PortModel m_port) {
		// Ports are matched by identity, not by equals.
		for(int i=0;i<portList.size();i++) {
			if(m_port == portList.get(i))
				portList.remove(i);
		}
	}
	
	public List<PortModel> getPort(){
		return portList;
	}
	
	public void addPortList(PortModel port) {
		portList.add(port);
	}
	
	public Color getColor() {
		return color;
	}
	
	public void setColor(Color color) {
		Color oldColor = this.color;
		this.color = color;
		// Listeners get both the old and the new color under the same id that NodePropertySource
		// uses for its color descriptor.
		getListeners().firePropertyChange(PROPERTY_COLOR, oldColor, color);
	}

	public String getClass_name() {
		return class_name;
	}

	public void setClass_name(String class_name) {
		this.class_name = class_name;
	}
	
	public void addAttribute(Attribute att_model) {
		attributes.add(att_model);
	}
	
	public List<Attribute> getAttributeList(){
		return attributes;
	}
	
}
