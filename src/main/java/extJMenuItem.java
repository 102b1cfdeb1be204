/*
 * Radio-style menu item that keeps its label, an int mnr and a function string alongside the
 * selection state passed to the superclass.
 */
import javax.swing.JRadioButtonMenuItem;

class extJMenuItem extends JRadioButtonMenuItem {

	String function;
	String name;
	int mnr;


	//Constructor
	public extJMenuItem (String _name, boolean state, int _mnr, String _function){

		super(_name,state);

		name=_name;
		mnr=_mnr;
		function=_function;
	}

	// Get methods

	public int getMnr(){return mnr;}
	/**
	 * Overrides Component.getName, returning the label given at construction.
	 */
	public String getName(){return name;}
	public String getFunction(){return function;}


}
