/*
 * Label that acts as an image button: it shows the sleep icon while the pointer is outside, the
 * over icon on hover and after release, and the push icon while pressed. Subclasses override the
 * over, out and push hooks, which run after the icon has changed.
 */
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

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
	 * Unlike the hooks, this sets the icon, so an override replaces the switch back to the over
	 * icon.
	 */
	public void release(){
		setIcon(over);
	}
	
public void mousePressed(MouseEvent e) {
	setIcon(push);
	push();
}

public void mouseReleased(MouseEvent e) {
	release();
}

public void mouseEntered(MouseEvent e) {
	setIcon(over);
	over();
}

public void mouseExited(MouseEvent e) {
	setIcon(sleepIcon);
	out();
}
	
	/** Swing hands the click to the other MouseListeners itself */

public void mouseClicked(MouseEvent e) {}
}
