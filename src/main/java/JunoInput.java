/*
 * Panel that watches SysEx messages from the synthesizer and turns them into library patches. send
 * reads the command byte of each message: 48 carries a full patch dump, which is either filed at
 * once when auto-save is on or held in p for the user to name and then save or ignore; 49 offers
 * to enter manual mode; and 50 edits one parameter of the held patch. The manualMode and
 * saveAllPatches flags decide which path a message takes. actionPerformed and setManualMode reset
 * p, the name field and the button states after each choice.
 */
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.sound.midi.MidiMessage;
import javax.sound.midi.SysexMessage;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/* ########################################################################### *
 * Klasse zum Abfangen von Dump-Befehlen vom Juno-106                          *
 * ########################################################################### */

public class JunoInput extends JPanel implements ActionListener {
boolean waiting=true;
/**
 * True while the panel follows live parameter edits; patch dumps are then ignored and command 50
 * edits p. The librarian also reads it before loading a patch.
 */
public boolean manualMode=false;
JunoButton btnCancel;
JunoButton btnSave;
JunoToggleButton btnAutoSave;
JTextField name;
Core core;
/**
 * Dump waiting for Save or Ignore, or the patch being edited in manual mode; null when nothing is
 * pending.
 */
Patch p;
boolean waitingForAnswer;
boolean dialogHasBeenShowed=false;
/**
 * Set by the auto-save toggle; while true each dump is filed immediately and Save and Ignore do
 * nothing.
 */
boolean saveAllPatches = false;

/**
 * Builds a fixed 190x90 panel with a name field above a row of Ignore, auto-save and Save buttons.
 * Key events on the buttons go to the MIDI keyboard, so notes still play while a button has focus.
 * Save and Ignore start disabled until something arrives to act on.
 */
JunoInput( Core c) {
	core = c;
	setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
	setMaximumSize(new Dimension(190,90));
	setMinimumSize(new Dimension(190,90));
	setPreferredSize(new Dimension(190,90));
	setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
	setBorder(new TitledBorder("Midi in receiver"));
	name = new JTextField(15);
	add(name);
	name.setMaximumSize(new Dimension(165,60));
	add(Box.createRigidArea(new Dimension(5,5)));
	JPanel b = new JPanel();
	b.setLayout(new BoxLayout(b,BoxLayout.X_AXIS));
	add(Box.createRigidArea(new Dimension(3,5)));
	btnCancel = new JunoButton("btnIgnore.gif");
	b.add(btnCancel);
	btnAutoSave = new JunoToggleButton("btnDump.gif","btnDump.gif");
	b.add(btnAutoSave);
	btnSave = new JunoButton("btnSaveIn.gif");
	b.add(btnSave);
	btnCancel.addActionListener(this);
	btnAutoSave.addActionListener(this);
	btnSave.addActionListener(this);
	btnCancel.addKeyListener(core.midikeyboard);
	btnAutoSave.addKeyListener(core.midikeyboard);
	btnSave.addKeyListener(core.midikeyboard);
	add(b);
	add(Box.createRigidArea(new Dimension(5,15)));
	setVisible(true);
	btnSave.setEnabled(false);
	btnCancel.setEnabled(false);
	}

/**
 * Swaps which controls work: while on, the patch editor, auto-save and the librarian's save button
 * are disabled, and Save and Ignore are enabled so the live patch can be kept or dropped. Turning
 * it off clears the name field.
 */
public void setManualMode(boolean b) {
	manualMode = b;
	core.patcheditor.setEnabled(!b);
	btnAutoSave.setEnabled(!b);
	core.patchHolder.btnPatchSave.setEnabled(!b);
	btnSave.setEnabled(b);
	btnCancel.setEnabled(b);
	if(b==false) name.setText("");
	if(b==true) {
		// b is true here, so this switches auto-save off; the toggle is deselected below so the
		// flag and the button agree.
		saveAllPatches = !b;
		name.setEnabled(true);
		btnSave.setEnabled(true);
		btnCancel.setEnabled(true);
		btnAutoSave.setSelected(false);
		}
	core.statuspanel.update();
	}

public void send(MidiMessage message) {
	if(message instanceof SysexMessage) {
		byte [] buffer = new byte[18];
		byte [] array = ((SysexMessage) message).getData();
		// getData drops the SysEx status byte, so index 1 holds the command byte, and indices 3
		// and 4 hold the parameter number and value for command 50.
		byte cmd = array[1];
		/* LOOK FOR PATCH DUMPS */
		if(cmd==48 && manualMode==false) {
			// Reached only outside manual mode, so a dump never replaces the patch being edited
			// live.
			p = new Patch();
			p.fromMidiMessage(message);
			// Auto-save files the dump and keeps the list's current selection; otherwise the dump
			// waits in p, and a later dump replaces it.
			if(saveAllPatches) {
				core.patchHolder.lib.addPatch(p);
				core.patchHolder.updateList(-1);
				name.setText(p.getName());
				core.println("Patch "+name.getText()+" saved.");
				}
			else {
				setVisible(true);
				name.setText(p.getName());
				btnSave.setEnabled(true);
				btnCancel.setEnabled(true);
				}
			}
		/* LOOK FOR MANUALMODE PATCH PARAMETERS */
		if(cmd==49) {
			System.out.println(manualMode);
			// The dialog appears only on the way into manual mode; a repeated command 49 while
			// already in it does nothing.
			if(manualMode==false) {
				String [] options = {"Yes","No","Cancel"};
				int response = JOptionPane.showConfirmDialog(core.frame,
								"Entering manual mode will "+
								"synchronize the active patch with your Juno-106. "+
								"\nDo you want to save the active patch before?",
								"Manual mode",
								JOptionPane.YES_NO_CANCEL_OPTION);
				// A dialog closed without an answer takes the default branch and still enters
				// manual mode. Only Cancel leaves things unchanged.
				switch(response) {
					case JOptionPane.YES_OPTION:
						// Yes stores the current active patch in the library and selects it, then
						// falls through to replace it.
						Patch a = core.getActivePatch();
						core.getLibrary().addPatch(a);
						core.patchHolder.updateList(core.getLibrary().indexOf(a));
						// no break!!!!
					case JOptionPane.NO_OPTION:
					default:
						// The incoming message becomes a patch named "manual" and is made the
						// active patch.
						p = new Patch();
						p.fromMidiMessage(message);
						p.setName("manual");
						name.setText("manual");
						core.setActivePatch(p);
						setManualMode(true);
						break;
					case JOptionPane.CANCEL_OPTION:
						break;
					}
				}
			}
		if(cmd==50 && manualMode==true) {
			// Edits p in place and sets it again as the active patch; p is the patch created on
			// entering manual mode. For example, array[3]=5 and array[4]=100 calls p.set(100,5).
			byte paramnr = array[3];
			byte value = array[4];
			p.set(value,paramnr);
			core.setActivePatch(p);
			}
		}
	}

public void actionPerformed(ActionEvent evt) {
	// Ignore and Save act only with auto-save off. Both clear p and the name field and leave
	// manual mode, so Save also keeps a manually edited patch under the typed name.
	if(evt.getSource()==btnCancel && saveAllPatches==false) {
		p=null;
		name.setText("");
		btnSave.setEnabled(false);
		btnCancel.setEnabled(false);
		if(manualMode) setManualMode(false);
		}
	if(evt.getSource()==btnSave && saveAllPatches==false && p!=null) {
		btnCancel.setEnabled(false);
		btnSave.setEnabled(false);
		// The typed name replaces the dump's own name before filing.
		p.setName(name.getText());
		core.getLibrary().addPatch(p);
		core.patchHolder.updateList(-1);		
		p=null;
		name.setText("");
		if(manualMode) setManualMode(false);
		}
	// Switching auto-save on drops any pending dump and locks the name field. Switching it off
	// clears the same state and unlocks the field, with Save and Ignore disabled until the next
	// dump.
	if(evt.getSource()==btnAutoSave) {
		if(btnAutoSave.isSelected()) {
			if(p!=null) { p=null; name.setText(""); }
			saveAllPatches=true;
			name.setEnabled(false);
			btnSave.setEnabled(false);
			btnCancel.setEnabled(false);
			}
		else {
			p=null;
			name.setText("");
			saveAllPatches=false;
			name.setEnabled(true);
			btnSave.setEnabled(false);
			btnCancel.setEnabled(false);
			}				
		}

	}

}
