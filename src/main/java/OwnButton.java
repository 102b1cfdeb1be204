import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * A label that swaps among three icons: idle, hover and pressed.
 */
class OwnButton extends JLabel implements MouseListener{
	
	ImageIcon sleepIcon;
	ImageIcon over;
	ImageIcon push;
	JLabel pic;
	
	public OwnButton(String sleep, String over, String push){
		super(new ImageIcon(sleep));
		this.sleepIcon=new ImageIcon(sleep);
		this.over=new ImageIcon(over);
		this.push=new ImageIcon(push);
		this.addMouseListener(this);
	}
	
	/** override these methods */
	public void over(){}
	public void out(){}
	public void push(){}
	
	/**
	 * Releasing shows the hover icon, not the idle one.
	 */
	public void release(){
		setIcon(over);
	}
	
public void mousePressed(MouseEvent e) {
	setIcon(push);
}

public void mouseReleased(MouseEvent e) {
	release();
}

public void mouseEntered(MouseEvent e) {
	setIcon(over);
}

public void mouseExited(MouseEvent e) {
	setIcon(sleepIcon);
}
	
	/** the event is relayed to the other MouseListeners */

public void mouseClicked(MouseEvent e) {
	// This object is itself among the listeners, so it skips itself to avoid calling itself
	// without end.
	MouseListener[] listeners=this.getMouseListeners();
	for(int i=0;i<listeners.length;i++){
		if(listeners[i] != this) listeners[i].mouseClicked(e); 	
	}
}
}
