/*
 * Stacks a top label, a two-image toggle button and a bottom label in a vertical Box, all
 * centered. Selection, action and key listeners and the enabled state are all forwarded to the
 * inner button, so events carry that button as their source and callers must compare against the
 * button field.
 */
import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;

class SwitchPanel extends Box{

	JunoToggleButton button;

	public SwitchPanel(String topText, String bottomText){

		super(BoxLayout.Y_AXIS);

		JLabel junolabel;

		//Top Label
		junolabel=new JunoLabelSmall(topText);

		button=new JunoToggleButton("switchUp.gif","switchDown.gif");

		//Bottom-Label
		JLabel junolabel2=new JunoLabelSmall(bottomText);


		//Layout
		add(junolabel);
		junolabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		add(button);
		button.setAlignmentX(Component.CENTER_ALIGNMENT);
		add(junolabel2);
		junolabel2.setAlignmentX(Component.CENTER_ALIGNMENT);

	}

	public void setSelected(boolean slct) { button.setSelected(slct); }
	public boolean isSelected() { return button.isSelected();}
	public void addActionListener(ActionListener act) { button.addActionListener(act); }
	public void addKeyListener(KeyListener klis) { button.addKeyListener(klis); }
	/**
	 * Only the button is enabled or disabled; super is not called, so the labels and the Box
	 * itself keep their state.
	 */
	public void setEnabled(boolean enab) {button.setEnabled(enab);}

}
