/*
 * Centered, opaque label drawn in 9-point plain Verdana for small captions.
 */
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

class JunoLabelSmall extends JLabel {
 
public JunoLabelSmall( String label ) {
	super(label,SwingConstants.CENTER);
 	setOpaque(true);
	setFont(new Font("Verdana",Font.PLAIN,9));
	}
}
