/*
 * Panel that shows a Library's patches in a scrolling list, with buttons to create, save, rename,
 * copy and erase patches. Each button edits the library and then calls updateList, which rebuilds
 * the JList over the library's vector and restores or moves the selection. A double click sends
 * the chosen patch to the synthesizer as MIDI and makes it the active patch, leaving manual mode
 * in the input panel first. Key events from the list and the buttons go to the shared MIDI
 * keyboard listener.
 */
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

/* ########################################################################### *
 * Bibliotheks-Verwalter                                                       *
 * ########################################################################### */

public class Librarian extends JPanel implements MouseListener, ActionListener {
JScrollPane scroll;
JList dataList;
JScrollPane scrollPane;

/**
 * Library shown in the list; the buttons edit it in place and setLibrary replaces it.
 */
Library lib;
Core core;
/**
 * Kept as a field so setLibrary and setLibraryName can retitle the border later.
 */
TitledBorder titledborder = new TitledBorder("Library: empty");

JButton btnPatchRename, btnPatchErase, btnPatchNew, btnPatchSave;
JButton btnPatchDouble;
ImageIcon btnPatchNewPic;
JPanel libraryPanel;
JPanel patchPanel;

/**
 * Starts with an empty library named "Default". getListItems must run before the scroll pane is
 * filled, because it is what creates dataList.
 */
public Librarian(Core c) {
	core = c;
	setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
	lib = new Library("Default");
	getListItems(lib);
	scrollPane = new JScrollPane();
	scrollPane.addKeyListener(core.midikeyboard);
	scrollPane.setPreferredSize(new Dimension(176,244));
	scrollPane.getViewport().setView(dataList);
	patchPanel = new JPanel();
	patchPanel.setPreferredSize(new Dimension(195,275));
	patchPanel.setMaximumSize(new Dimension(195,275));
	patchPanel.setMinimumSize(new Dimension(195,275));
	add(patchPanel);
	patchPanel.setLayout(new BoxLayout(patchPanel,BoxLayout.Y_AXIS));
	patchPanel.setBorder(titledborder);
	JPanel b = new JPanel();
	b.setLayout(new BoxLayout(b,BoxLayout.X_AXIS));
	b.setAlignmentX(Component.CENTER_ALIGNMENT);
	btnPatchNew = new JunoButton("btnPatchNew.gif");
	btnPatchDouble = new JunoButton("btnPatchDouble.gif");
	btnPatchSave = new JunoButton("btnPatchSave.gif");
	btnPatchRename = new JunoButton("btnPatchRename.gif");
	btnPatchErase = new JunoButton("btnPatchErase.gif");
	b.add(btnPatchNew);
	b.add(btnPatchSave);
	b.add(btnPatchRename);
	b.add(btnPatchDouble);
	b.add(btnPatchErase);
	// TASTATUR-EINGABE FÜR LIBRARIAN-AKTIONEN
	btnPatchNew.addKeyListener(core.midikeyboard);
	btnPatchDouble.addKeyListener(core.midikeyboard);
	btnPatchSave.addKeyListener(core.midikeyboard);
	btnPatchRename.addKeyListener(core.midikeyboard);
	btnPatchErase.addKeyListener(core.midikeyboard);
	// AKTIONEN AUF BUTTONS LAUSCHEN
	btnPatchNew.addActionListener(this);
	btnPatchDouble.addActionListener(this);
	btnPatchSave.addActionListener(this);
	btnPatchRename.addActionListener(this);
	btnPatchErase.addActionListener(this);
	// Aufbau des Bedienfeldes
	patchPanel.add(b);
	patchPanel.add(scrollPane);
	add(patchPanel);
	setVisible(true);
	}
	
/**
 * Creates a new JList on every call instead of refreshing the old one, so callers must put the
 * result into the scroll pane's viewport, as updateList and update do.
 */
public void getListItems(Library thisLibrary) {
	dataList = new JList(thisLibrary.getVector());
	dataList.addMouseListener(this);
	// LIBRARIAN SOLL KEINE TASTENKLICKS HABEN
	KeyListener [] kl = dataList.getKeyListeners();
	for(int i=0;i<kl.length;i++) dataList.removeKeyListener(kl[i]);
	// TASTATUR-EINGABE FUER PATCHLISTE
	dataList.addKeyListener(core.midikeyboard);
	}
	
public void actionPerformed(ActionEvent evt) {
	// Works on a copy: the old entry is removed by index and the renamed copy is added again, so
	// addPatch inserts it at its sorted position.
	if(evt.getSource()==btnPatchRename) {
		int id=dataList.getSelectedIndex();
		if(id!=-1) {
			Patch dummy = new Patch(core.getLibrary().getPatch(id));
			String oldName=dummy.getName();
			String s = JOptionPane.showInputDialog
				(
				this,
				"Name of Patch",
				oldName
				);
			// ABGEBROCHENEN DIALOG ABFANGEN
			if(s!=null) {
				// When the renamed entry shares the active patch's name, the active patch is
				// renamed too so the two stay matched.
				if(oldName.equals(core.getActivePatch().getName()))
					core.setActivePatchName(s);
				dummy.setName(s);
				core.getLibrary().remove(id);
				core.getLibrary().addPatch(new Patch(dummy));
				// The selection follows the renamed patch to its new index.
				updateList(lib.indexOf(dummy));
				core.statuspanel.update();
				}
			}
		}

	
	// Adds a copy with " copy" appended to the name, so "Bass" becomes "Bass copy", and selects
	// the new entry.
	if(evt.getSource()==btnPatchDouble) {
		int id=dataList.getSelectedIndex();
		if(id!=-1) {
			Patch dummy = new Patch(core.getLibrary().getPatch(id));
			String oldName=dummy.getName();
			Patch p = new Patch(dummy);
			p.setName(oldName+" copy");
			core.getLibrary().addPatch(new Patch(p));
			updateList(lib.indexOf(p));
			}
		}
	// Files a new Patch built from the active one; if an entry compares equal, addPatch replaces
	// it rather than adding a second one.
	if(evt.getSource()==btnPatchSave) {
		Patch p = new Patch(core.getActivePatch());
		lib.addPatch(p);
		updateList(lib.indexOf(p));
		}
	// A blank Patch is inserted at its sorted place and selected.
	if(evt.getSource()==btnPatchNew) {
		Patch p = new Patch();
		lib.addPatch(p);
		updateList(lib.indexOf(p));		
		}
	// Nothing is erased without a selection. Afterwards updateList(-1) reselects the same index,
	// which now holds the following entry; if the last entry was erased, nothing ends up selected.
	if(evt.getSource()==btnPatchErase) {
		if(dataList.getSelectedIndex()==-1) return;
		lib.remove(dataList.getSelectedIndex());
		updateList(-1);
		}
	}

public void mousePressed( MouseEvent m) {}
public void mouseReleased( MouseEvent m) {}
public void mouseEntered( MouseEvent m) {}
public void mouseExited( MouseEvent m) {}
	
public void mouseClicked( MouseEvent m) {
	// A double click loads the selected patch: manual mode is left first, then the patch is sent
	// as a MIDI message and made active.
	if((m.getClickCount()==2 && m.getSource()==dataList) || 
		m.getSource()==btnPatchRename) {
		int id = dataList.getSelectedIndex();
		if(id!=-1) {
			if(core.junoinput.manualMode)
				core.junoinput.setManualMode(false);
			core.sendMidiMessage(lib.getPatch(id).toMidiMessage());
			core.setActivePatch(lib.getPatch(id));
			}
		}
	}
	
public void println(String s) {
	core.println(s);
	}
	
public void updateList(int selectIdAfterUpdate) {
	// -1 means keep the current selection: with index 3 selected, the rebuilt list selects index 3
	// again. The index is read from the old list before getListItems replaces it.
	if(selectIdAfterUpdate==-1) selectIdAfterUpdate=dataList.getSelectedIndex();
	getListItems(lib);
	scrollPane.getViewport().setView(dataList);
	dataList.ensureIndexIsVisible(selectIdAfterUpdate);
	dataList.setSelectedIndex(selectIdAfterUpdate);
	
	}
	
public Library getLibrary() {
	return lib;
	}

public void setLibrary(Library thisLib) {
	// Only the border is retitled here; the list shows the new library after the next updateList
	// or update call.
	lib = thisLib;
	titledborder.setTitle("Library: "+lib.getName());
	repaint();
	}
	
public void setLibraryName(String s) {
	lib.setName(s);
	titledborder.setTitle("Library: "+s);
	repaint();
	}
	
public void update() {
	
	// Rebuilds the list without restoring any selection.
	getListItems(lib);
	scrollPane.getViewport().setView(dataList);
	
	}
}
