/*
 * Lays out a labelled column: a title label on top, then added children below it, each JComponent
 * centered horizontally. The one-argument constructor also adds a 35-pixel-wide spacer and clears
 * opacity; the two-argument one does neither.
 */
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

class SubPanel extends JPanel{


	public SubPanel(String title){

		this.setLayout(new BoxLayout(this,BoxLayout.Y_AXIS) );
		this.add(Box.createRigidArea(new Dimension(35,1)));

		JLabel junolabel=new JunoLabelSmall(title);
		this.add(junolabel);

		this.setOpaque(false);	//show the background
	}


	public SubPanel(String title, boolean gap){

		this.setLayout(new BoxLayout(this,BoxLayout.Y_AXIS) );

		JLabel junolabel=new JunoLabelSmall(title);
		this.add(junolabel);
	}

	/**
	 * Chosen only when the argument's static type is JComponent; Box rigid areas are plain
	 * Components, so they go to the inherited add and are not centered.
	 */
	public java.awt.Component add(JComponent c) {

		super.add(c);
		c.setAlignmentX(Component.CENTER_ALIGNMENT);
		return null;
	}

}
