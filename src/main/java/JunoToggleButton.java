/*
 * Toggle button showing one image normally and another when selected, both loaded from ./pic; the
 * one-argument form shows plain text.
 */
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

public class JunoToggleButton extends JToggleButton {

public JunoToggleButton(String pic) {
	super(pic);
	}
public JunoToggleButton(String pic,String picSelected) {
	super(new ImageIcon("./pic/"+pic));
	setSelectedIcon(new ImageIcon("./pic/"+picSelected));
	setMargin(new Insets(0,0,0,0));
	setBorderPainted(true);
	}

}
