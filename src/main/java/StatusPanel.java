import javax.swing.BoxLayout;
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
		// The labels lie on the image, so the image alone sets the panel's size.
		JLabel pic = new JLabel(new ImageIcon("./pic/panel.gif"));
		pic.setLayout(new BoxLayout(pic,BoxLayout.Y_AXIS));
		add(pic);
		patchName = new JunoLabelSmall("");
		libraryName = new JunoLabelSmall("");
		manualMode = new JunoLabelSmall("");
		pic.add(patchName);
		pic.add(libraryName);
		pic.add(manualMode);
		update();

		this.setVisible(true);
	}

	//----------------------------------------------------------------

	public void update(){
		patchName.setText("Patch: "+core.getActivePatch().getName());
		libraryName.setText("Library: "+core.getLibrary().getName());
		manualMode.setText("Manual mode: "+(core.junoinput.manualMode ? "on" : "off"));
	}

}
