/*
 * Adds an Employe as a child of a DigitalTwinModel, and undo removes it. The setters ignore
 * arguments of the wrong type, which leaves the field null and makes canExecute false.
 */
package digitaltwin.commands;

import digitaltwin.model.DigitalTwinModel;
import digitaltwin.model.Employe;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;

/**
 *  A Command that adds a new Employe to a Service
 * 
 */
public class EmployeCreateCommand extends Command{
	private DigitalTwinModel srv=null;
	private Employe emp=null;
	
	
	public void setService(Object s){
		if (s instanceof DigitalTwinModel)
			srv=(DigitalTwinModel) s;
	}
	
	public void setEmploye(Object e){
		if (e instanceof Employe)
			emp=(Employe) e;
	}
	
	/**
	 * Does nothing until setEmploye has set emp, so call it after setEmploye.
	 */
	public void setLayout(Rectangle r){
		if (emp==null)
			return;
		emp.setLayout(r);
	}
	
	public boolean canExecute() {
		if (srv==null || emp==null)
			return false;
		else
			return true;
	}
	
	public void execute() {
		srv.addChild(emp);
	}
	
	public boolean canUndo() {
		if(srv == null || emp == null ){
			return false;
		}else{
			// Undo is offered only while the model still holds the Employe.
			return srv.contains(emp);
		}
	}
	
	public void undo() {
		srv.removeChild(emp);
	}
}
