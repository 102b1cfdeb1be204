/*
 * Button showing an image from the pic folder under the working directory, without margins.
 */
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class JunoButton extends JButton{

	public JunoButton(String iconName){
		super(new ImageIcon("./pic/" + iconName));
		this.setMargin(new Insets(0,0,0,0));
		setBorderPainted(true);
	}
	
}
