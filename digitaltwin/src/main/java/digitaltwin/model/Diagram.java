package digitaltwin.model;

/**
 * The root of the editor's model: every component and port is one of its children.
 */
public class Diagram extends Node {
	public static final String PROPERTY_CAPITAL = "EntrepriseCapital";

	private int capital;

	public int getCapital() {
		return capital;
	}

	public void setCapital(int capital) {
		int oldCapital = this.capital;
		this.capital = capital;
		firePropertyChange(PROPERTY_CAPITAL, oldCapital, capital);
	}
}
