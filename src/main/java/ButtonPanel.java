/*
 * Panel that lays out its children in a single horizontal row, left to right.
 */
import javax.swing.BoxLayout;
import javax.swing.JPanel;

//===========================================================================================================
class ButtonPanel extends JPanel{
	
	public ButtonPanel(){
		this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
	}
	
}
