package digitaltwin.model;

/**
 * A node that a DigitalTwinModel can hold (EmployeCreateCommand).
 */
public class Employe extends Node {
	private String prenom;

	public String getPrenom() {
		return prenom;
	}
}
