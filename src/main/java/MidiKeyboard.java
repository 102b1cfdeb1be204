/*
 * Panel that turns computer keys and two octave buttons into note-on and note-off calls on a
 * MidiClaviature, shown beside an octave label. A pressed key maps through a fixed key table and
 * the current octave to a note number, and that number is remembered until the key is released, so
 * both halves of the note use the same number. The octave stays between 1 and 4, and each change
 * goes to the claviature.
 */
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.HashMap;

import javax.sound.midi.ShortMessage;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class MidiKeyboard extends JPanel implements ActionListener, KeyListener {
	
	Core core;
	
	public int octave=3;
	MidiClaviature midiclaviature;
	private ShortMessage m;
	private JunoButton octavePlus;
	private JunoButton octaveMinus;
	private JLabel octaveDisplay;
	private HashMap heldNotes=new HashMap();	// the note each held key started
	
	/**
	 * A key's index in this table is its semitone above the lowest note of the octave: the bottom
	 * two letter rows give indexes 0 to 11, and the upper row with the number row continues from
	 * 12.
	 */
	private String conversion[]={"Z","S","X","D","C","V","G","B","H","N","J","M","Q","2","W","3","E","R","5","T","6","Y","7","U","I","9","O","0","P","Comma"};
	
	MidiKeyboard(Core core){
		this.core=core;
		setBorder(new TitledBorder("Midi keyboard"));

		midiclaviature=new MidiClaviature(this.core,octave);
		setLayout(new BoxLayout(this,BoxLayout.X_AXIS));
		JPanel center=new JPanel();
		JPanel octavePanel=new JPanel();
		octavePanel.setLayout(new BoxLayout(octavePanel,BoxLayout.X_AXIS));
		
		octavePlus=new JunoButton("octavePlus.gif");
		octaveMinus=new JunoButton("octaveMinus.gif");
		
		octavePlus.addActionListener(this);
		octaveMinus.addActionListener(this);

		// The key listeners sit on the octave buttons, so notes play while one of those buttons
		// has keyboard focus.
		octavePlus.addKeyListener(this);
		octaveMinus.addKeyListener(this);
		
		
		octavePanel.add(octavePlus);
		octavePanel.add(octaveMinus);
		
		center.setLayout(new BoxLayout(center,BoxLayout.Y_AXIS));
		octaveDisplay=new JLabel(String.valueOf(octave),SwingConstants.CENTER);
		center.add(octaveDisplay);
		octaveDisplay.setAlignmentX(Component.CENTER_ALIGNMENT);
		center.add(octavePanel);
		add(center);
		add(midiclaviature);
		
		setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
		Object source=e.getSource();
		if(source==octavePlus){
			// Example: from octave 3 a press moves to 4, updates label and claviature, then
			// disables the plus button; minus is re-enabled only when leaving 1.
			if(octave<4) {
				if(octave==1) octaveMinus.setEnabled(true);
				octave++;
				octaveDisplay.setText(String.valueOf(octave));
				midiclaviature.updateRootKey(octave);
			}
			if(octave==4) octavePlus.setEnabled(false);
		}
		
		if(source==octaveMinus){
			if(octave>1) {
				if(octave==4) octavePlus.setEnabled(true);
				octave--;
				octaveDisplay.setText(String.valueOf(octave));
				midiclaviature.updateRootKey(octave);
			}
			if(octave==1) octaveMinus.setEnabled(false);
		}
		
	}

	public void keyPressed(KeyEvent e) {
		String input=KeyEvent.getKeyText(e.getKeyCode());
		// Keys outside the table give -1 and are ignored, as are the repeated presses of a held key.
		int pitch=returnNote(input);
		if(pitch!=-1 && !heldNotes.containsKey(input)){
			midiKeyDown(pitch);
			heldNotes.put(input,Integer.valueOf(pitch));
		}
	}

	public void keyReleased(KeyEvent e) {
		String input=KeyEvent.getKeyText(e.getKeyCode());
		// The note that the key started is released, even if the octave changed while it was held.
		int pitch=returnNote(input);
		if(heldNotes.containsKey(input)) pitch=((Integer)heldNotes.remove(input)).intValue();
		// A key that was not recorded as held still sends a note-off for its table note at the
		// current octave; keys outside the table give -1 and send nothing.
		if(pitch!=-1){
			midiKeyUp(pitch);
		}
	}

	public void keyTyped(KeyEvent arg0) {
	}

	public void midiKeyDown(int note){
		midiclaviature.midiKeyDown(note);
	}
	
	public void midiKeyUp(int note){
		midiclaviature.midiKeyUp(note);
	}

	/** converts MacOS keyboard keys into note numbers 
	// if the key is not part of the keyboard, -1 is returned */

	private int returnNote(String key){
		// Example: at octave 3, "Z" (index 0) gives 0+36+24 = 60 and "Q" (index 12) gives 72;
		// across octaves 1 to 4, "Z" runs from 36 to 72.
		int scalePitch=-1;			// the resulting note number
		for(int i=0;i<conversion.length;i++){
			if(key.equals(conversion[i])) scalePitch=i+12*octave+24;
		}
		if(key=="Comma") scalePitch=12+12*octave+24;
		return scalePitch;
	}
	
}
