/*
 * Horizontally laid-out panel with a titled border; the one-argument constructor adds a 5-pixel
 * left gap, while the two-argument one adds none and ignores its boolean.
 */
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

class MainPanel extends JPanel {
 
	public MainPanel(String s) {
		super();
		this.setLayout(new BoxLayout(this,BoxLayout.X_AXIS));
		add(Box.createRigidArea(new Dimension(5,1)));
		this.setBorder(new TitledBorder(s));
	}
	
	public MainPanel(String s, boolean centered) {
		super();	
		this.setLayout(new BoxLayout(this,BoxLayout.X_AXIS));
		this.setBorder(new TitledBorder(s));
	}
	
}
