/*
 * A JLabel with centered text that paints its own background.
 */
import javax.swing.JLabel;
import javax.swing.SwingConstants;

class JunoLabelBig extends JLabel {
 
public JunoLabelBig( String label ) {
	super(label,SwingConstants.CENTER);
 	setOpaque(true);
	}
}
