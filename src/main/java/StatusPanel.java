import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class StatusPanel extends JPanel {

	Core core;

	JLabel patchName;
	JLabel libraryName;
	JLabel manualMode;

	//----------------------------------------------------------------
	// Constructor
	//----------------------------------------------------------------

	StatusPanel(Core core){

		this.core=core;

		// Path is relative to the working directory, so the image loads only when started from the
		// folder holding pic.
		add(new JLabel(new ImageIcon("./pic/panel.gif")));

		this.setVisible(true);
	}

	//----------------------------------------------------------------

	public void update(){

	}

}
