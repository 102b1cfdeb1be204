/*
 * Clickable picture of a small keyboard that plays notes over MIDI and marks sounding keys with
 * dots. The constructor maps each key's rectangle to a note number. Mouse presses and releases
 * send note on and note off for the frontmost key under the pointer, while midiKeyDown and
 * midiKeyUp play keys by note number. Keys held through those methods are tracked in activeKeys
 * and the mouse-held key in playing; paintComponent draws a red dot for each of them and a gray
 * dot marking the root octave.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.sound.midi.ShortMessage;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

class MidiClaviature extends JLabel implements MouseListener {
/**
 * Pixel geometry used to lay out each key's hit rectangle.
 */
int 
	WKEYWIDTH = 10,
	BKEYWIDTH = 7,
	WKEYHEIGHT = 57,
	BKEYHEIGHT = 37,
	MARGINLEFT = 1,
	MARGINTOP = 1;
	
/**
 * Filled from index 0 in note order; the first null entry marks the end for mousePressed.
 */
MidiKey [] keyList=new MidiKey[100];
Core core;
ShortMessage m = new ShortMessage();
/**
 * Keys held through midiKeyDown, kept apart from the mouse-held key.
 */
Vector activeKeys = new Vector(6);
MidiKey playing = null;
MidiKey abcRootKey;
int abcrootkey;

/**
 * Moves the gray marker to the first white key of the given octave, counted from 1: octave 3 gives
 * x = 1 + 2*7*10 = 141.
 */
public void updateRootKey(int oktave) {
	abcRootKey = new MidiKey(
		MARGINLEFT+(oktave-1)*7*WKEYWIDTH,
		MARGINTOP,
		WKEYWIDTH,
		WKEYHEIGHT,
		Color.WHITE,
		60);
	repaint();
	}
	
public void paintComponent(Graphics g) {
	super.paintComponent(g);
	g.setColor(Color.gray);
	Dimension d = abcRootKey.returnPaintCoordinate();
	g.fillOval(d.width, d.height,4,4);
	if(activeKeys.size()!=0) {
		g.setColor(Color.red);
		for(int i=0,s=activeKeys.size();i<s;i++) {
			MidiKey a = (MidiKey) activeKeys.get(i);
			if(a!=null) {
				d = a.returnPaintCoordinate();
				g.fillOval(d.width, d.height,4,4);
			}
	
		}
	}
	if(playing!=null) {
		g.setColor(Color.red);
		d = playing.returnPaintCoordinate();
		g.fillOval(d.width, d.height, 4,4);
		}
	}
	
public MidiClaviature(Core core,int abcrootkey) {
	super(new ImageIcon("./pic/smallkeyboard.gif"));
	this.core=core;
	addMouseListener(this);
	
	setVisible(true);
	
	this.abcrootkey=abcrootkey;
	
	int i=0;
	// Lays out 36 white keys and adds a black key after each one except at positions 2 and 6 of
	// every group of seven, giving 62 keys with notes 36 to 97 rising by one per key. For example,
	// j=1 gives a white key at x=11 with note 38 and a black key at x=17 with note 39.
	for(int j=0;j<36;j++) {
		keyList[i]=new MidiKey(
						MARGINLEFT+j*WKEYWIDTH,
						MARGINTOP,
						WKEYWIDTH,
						WKEYHEIGHT,
						Color.WHITE,
						i+36);
		i++;
		if( ! ( (j%7) == 2 || (j%7) == 6 )) {
			keyList[i]=new MidiKey(
							MARGINLEFT+6+j*WKEYWIDTH,
							MARGINTOP,
							BKEYWIDTH,
							BKEYHEIGHT,
							Color.BLACK,
							i+36);
		i++;
		}		
	}
	
	abcRootKey = new MidiKey(
		MARGINLEFT+(this.abcrootkey-1)*7*WKEYWIDTH,
		MARGINTOP,
		WKEYWIDTH,
		WKEYHEIGHT,
		Color.WHITE,
		60);
		
	}
	
public void midiKeyDown(int i) {
	// A key already sounding from the mouse or already held is ignored, so each key sends at most
	// one note on until it is released; keyList[i-36] maps note 36 to the first key.
	if(playing==keyList[i-36]) return;
	if(i>96) return;
	if(activeKeys.contains(keyList[i-36])) return;
	ShortMessage m = new ShortMessage();
	try {
		// Note on and note off go out on channel 1; the velocity is 60.
		m.setMessage(ShortMessage.NOTE_ON,i,60);
	}
	catch(Exception e) {
		System.out.println( e.toString() );
	}
	core.sendMidiMessage(m);
	activeKeys.add(keyList[i-36]);
	repaint();
	}

public void midiKeyUp(int i) {
	if(playing==keyList[i-36]) return;
	if(i>96) return;
	// Sends note off only for keys held through midiKeyDown; a mouse-held key is left to
	// mouseReleased.
	if(activeKeys.contains(keyList[i-36])) {
		ShortMessage m = new ShortMessage();
		try {
			m.setMessage(ShortMessage.NOTE_OFF,i,60);
		}
		catch(Exception e) {
			System.out.println( e.toString() );
			}
		core.sendMidiMessage(m);
		activeKeys.remove(keyList[i-36]);
		repaint();
		}
	}
	
public void mousePressed(MouseEvent e) {
	
	MidiKey currentFront=null;
	// Keeps, among all keys containing the pointer, the one that inFrontOf ranks foremost. Note on
	// is then sent with the shared message m, unless no key was hit or that key is already held
	// through midiKeyDown.
	for(int i=0;keyList[i] != null;i++) {
		if(keyList[i].contains(e.getX(),e.getY())) {
			if(keyList[i].inFrontOf(currentFront))
				currentFront = keyList[i];
			}
	
		}
	if(activeKeys.contains(currentFront)) return;
	if(currentFront==null) return;
	try {
        	m.setMessage(ShortMessage.NOTE_ON,currentFront.keyNr,60);
        }
    catch(Exception ex) { System.out.println( ex.toString() ); }
    
	core.sendMidiMessage(m);
	playing = currentFront;
	repaint();
	}

public void mouseReleased(MouseEvent e) {
	if(playing==null) return;
	// A key also held through midiKeyDown gets no note off here, so it keeps sounding until
	// midiKeyUp.
	if(activeKeys.contains(playing)) return;
	try {
        m.setMessage(ShortMessage.NOTE_OFF,playing.keyNr,60);
    }
    catch(Exception ex) { System.out.println( ex.toString() ); }
	core.sendMidiMessage(m);
	playing = null;
	repaint();
	}

public void mouseExited(MouseEvent e) {}
public void mouseEntered(MouseEvent e) {}
public void mouseClicked(MouseEvent e) {}
}
