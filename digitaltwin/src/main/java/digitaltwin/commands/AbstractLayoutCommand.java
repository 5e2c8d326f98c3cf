package digitaltwin.commands;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;

/**
 * Object의 Layout을 변경시키는 Command로, 
 * 이것을 상속받는 DigitalTwinChangeLayoutCommand 등의 클래스가 여럿 존재한다.
 * 
 */
public abstract class AbstractLayoutCommand extends Command {

	
	/**
	 * Sets the location or size constraint of the object.
	 * 
	 * @param rect the new constraint for the model object
	 */
	public abstract void setConstraint(Rectangle rect);
	
	/**
	 * Sets the model on whose Layout this Command operates.
	 * 
	 * @param model the model 
	 */
	public abstract void setModel(Object model);
	
	
}
