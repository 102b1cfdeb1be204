/*
 * Main window that lays out the panels owned by Core and builds the System, MIDI in, MIDI out and
 * MIDI thru menus. One actionPerformed handles every item. Port entries are extJMenuItem objects
 * carrying a function string and an index, where -1 stands for None and -2 for routing MIDI in to
 * MIDI out. Port changes go through Core, and a refused or failed choice resets its menu to None
 * and shows an error dialog. Library items load, merge, save, create or rename the library through
 * Core and the Librarian.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

//===========================================================================================================
public class JunoEditor extends JFrame implements ActionListener{

	private JMenuBar menuBar = new JMenuBar();

	private JMenu menuSystem = new JMenu("System");
  	private JMenu menuMidiOut = new JMenu("MIDI out");
  	private JMenu menuMidiIn = new JMenu("MIDI in");
  	private JMenu menuMidiThrough = new JMenu("MIDI thru");
	
  	private JMenuItem	menuItemExit = new JMenuItem("Exit");
  	private JMenuItem	menuItemLoadLibrary = new JMenuItem("Load Library");
  	private JMenuItem 	menuItemSaveLibrary = new JMenuItem("Save Library");	
  	private JMenuItem 	menuItemNewLibrary = new JMenuItem("Create new Library");	
  	private JMenuItem 	menuItemMergeLibrary = new JMenuItem("Merge another Library into this");	
  	private JMenuItem 	menuItemRenameLibrary = new JMenuItem("Rename Library");	

	/**
	 * The left column holds the librarian and Juno input; the right column holds the patch editor
	 * above rightDown, a row with the status panel and the MIDI keyboard.
	 */
	private JPanel left, right, rightDown;
  
	private JDialog dialogName;
	  
	public JLabel libraryName, patchName;
	private JButton saveButton;
	/**
	 * Kept as fields so the handler can reselect None after a refused or failed port choice.
	 */
	private extJMenuItem inputNull, outputNull, throughNull, inOutThru;
	public Core core;

//==============================================================================================
public JunoEditor(Core c){
		super("Juno-106 Librarian");

		core = c;

		Container container = getContentPane();
		container.setLayout(new BoxLayout(container, BoxLayout.X_AXIS));
		
		setIconImage(Toolkit.getDefaultToolkit().getImage("./pic/icon.gif"));
		
		left = new JPanel();
    		right = new JPanel();
    		rightDown = new JPanel();

		// Equal minimum and maximum sizes stop BoxLayout from stretching or shrinking the columns
		// beyond 189 and 545 pixels wide.
		left.setMinimumSize(new Dimension(189,500));
		left.setMaximumSize(new Dimension(189,500));
		left.setAlignmentY(Component.TOP_ALIGNMENT);


		right.setMinimumSize(new Dimension(545,500));
		right.setMaximumSize(new Dimension(545,500));
		right.setAlignmentY(Component.TOP_ALIGNMENT);

		rightDown.setMinimumSize(new Dimension(545,90));
		rightDown.setMaximumSize(new Dimension(545,90));
		right.setAlignmentY(Component.TOP_ALIGNMENT);


		// Core creates these panels before this frame, so they already exist here.
		left.add(core.patchHolder);
		left.add(core.junoinput);

		right.add(core.patcheditor);
		rightDown.add(core.statuspanel);
		rightDown.add(core.midikeyboard);

		
		
		container.add(left);
		container.add(right);


		right.add(rightDown);

		left.setLayout(new BoxLayout(left, BoxLayout.Y_AXIS));
		right.setLayout(new BoxLayout(right, BoxLayout.Y_AXIS));
		rightDown.setLayout(new BoxLayout(rightDown, BoxLayout.X_AXIS));
		

    		JFrame.setDefaultLookAndFeelDecorated(true);
   
		SwingUtilities.updateComponentTreeUI(this);

    		setJMenuBar(menuBar);

    		// Key events on the frame are passed to the MIDI keyboard component.
    		addKeyListener(core.midikeyboard);
		
		menuBar.add(menuSystem);

    		menuSystem.add(menuItemNewLibrary);
    		menuSystem.add(menuItemLoadLibrary);
    		menuSystem.add(menuItemSaveLibrary);
    		menuSystem.add(menuItemRenameLibrary);
    		menuSystem.add(menuItemMergeLibrary);
		menuSystem.addSeparator();
		menuSystem.add(menuItemExit);

		menuBar.add(menuMidiIn);
    		menuBar.add(menuMidiOut);
    		menuBar.add(menuMidiThrough);

		menuItemExit.addActionListener(this);
		menuItemLoadLibrary.addActionListener(this);
		menuItemSaveLibrary.addActionListener(this);
		menuItemNewLibrary.addActionListener(this);
		menuItemMergeLibrary.addActionListener(this);
		menuItemRenameLibrary.addActionListener(this);


				
		//--------------------------------------------------------------------------
		//--------------------------MIDI out menu setup

		ButtonGroup outGroup = new ButtonGroup();
	
		// Index -1 marks None; each listed port gets its position n in the name array, which is
		// the value later passed to Core.setMidiOutPort(int).
		outputNull = new extJMenuItem("None", true, -1, "out");
		outputNull.addActionListener(this);
		menuMidiOut.add(outputNull);
		outGroup.add(outputNull);

		menuMidiOut.addSeparator();

		String[] midiOutPorts = core.getMidiOutPortNames();
	
		// Putting every item in one ButtonGroup keeps at most one out port selected.
		for (int n=0; n < midiOutPorts.length; n++){
			extJMenuItem item = new extJMenuItem(midiOutPorts[n], false, n, "out");
			menuMidiOut.add(item);
			item.addActionListener(this);
			outGroup.add(item);			
		}


//-------------------------------------------------------------------------------------------------------
// MIDI in menu


		ButtonGroup inGroup = new ButtonGroup();
	
		inputNull = new extJMenuItem("None", true, -1, "in");
		inputNull.addActionListener(this);
		menuMidiIn.add(inputNull);
		inGroup.add(inputNull);

		String[] midiInPorts = core.getMidiInPortNames();
	
		menuMidiIn.addSeparator();
		
		for (int n=0; n < midiInPorts.length; n++){
			extJMenuItem item = new extJMenuItem(midiInPorts[n], false, n, "in");
			menuMidiIn.add(item);
			item.addActionListener(this);
			inGroup.add(item);
		}

//=======================================================================================================
// MIDI thru menu

		ButtonGroup throughGroup = new ButtonGroup();
	
		throughNull = new extJMenuItem("None", true, -1, "thru");
		throughNull.addActionListener(this);
		menuMidiThrough.add(throughNull);
		throughGroup.add(throughNull);

		menuMidiThrough.addSeparator();
		// Index -2 marks the routing entry, which actionPerformed handles apart from real ports.
		inOutThru = new extJMenuItem("Route MIDI in -> MIDI out", true, -2, "thru");
		inOutThru.addActionListener(this);
		menuMidiThrough.add(inOutThru);
		throughGroup.add(inOutThru);

		// The thru port is a MIDI output, so this menu lists the out port names and its indices
		// refer to that list.
		String[] midiThruPorts = core.getMidiOutPortNames(); //use only the out MIDI port names
		menuMidiThrough.addSeparator();

		for (int n=0; n < midiThruPorts.length; n++){
			extJMenuItem item = new extJMenuItem(midiThruPorts[n], false, n, "thru");
			menuMidiThrough.add(item);
			item.addActionListener(this);
			throughGroup.add(item);			
		}


//========================================================================================================
 
    pack();
	setResizable(false);
	setVisible(true);
	
	// Closing the window ends the program without the session summary that the Exit item prints.
	setDefaultCloseOperation(EXIT_ON_CLOSE);
}




/**
 * Makes three separate checks on the event source: extJMenuItem port items, the save button, and
 * the fixed System menu items matched by identity.
 */
public void actionPerformed(ActionEvent e){

	if (e.getSource() instanceof extJMenuItem){
		extJMenuItem emi = (extJMenuItem)e.getSource();
		
		if (emi.getFunction() == "out") {
			int mnr = emi.getMnr();  //the MidiOutMenuItemNumber			
			try{
				// None disables the out port. Any other choice is refused when its name equals the
				// current thru port, which leaves out disabled with None selected.
				if (mnr == -1)
					core.disableMidiOutPort();				
					else

						//don't open MIDI out on the same port as MIDI thru
						if (!emi.getName().equals(core.getMidiThruPort()))
						core.setMidiOutPort(mnr);
						else {
							core.disableMidiOutPort();
							outputNull.setSelected(true);
        							JOptionPane.showMessageDialog(core.frame, "MIDI out device should not be set to the same port as MIDI thru.", "MIDI unavailible exception", JOptionPane.ERROR_MESSAGE);


						}
						

			}
			catch (Exception ex){
				core.disableMidiOutPort();
				
				outputNull.setSelected(true);			 
				// The failed index is looked up in the current out port list only to name the
				// device in the log and the dialog.
				String deviceName = core.getMidiOutPortNames()[mnr];
				core.println("Failed to set " + deviceName + " as MIDI out device.");
				core.println(ex);
				JOptionPane.showMessageDialog(core.frame, "MIDI out device " + deviceName +  " could not be chosen.\nThe device might be in use with another application.", "MIDI unavailible exception", JOptionPane.ERROR_MESSAGE);
			}					

		}


		if (emi.getFunction() == "in") {
			int mnr = emi.getMnr();			
			try{
				// Unlike the out and thru handlers, this one sends every index, including -1 from
				// None, straight to setMidiInPort.
				core.setMidiInPort(mnr);
			}
			catch (Exception ex){
				core.disableMidiInPort();
				inputNull.setSelected(true);
				String deviceName = core.getMidiInPortNames()[mnr];
				core.println("Failed to set " + deviceName + " as MIDI in device.");
				core.println(ex);
				JOptionPane.showMessageDialog(core.frame, "MIDI in device " + deviceName +  " could not be chosen.\nThe device might be in use with another application.", "MIDI unavailible exception", JOptionPane.ERROR_MESSAGE);


			}					

		}


		if (emi.getFunction() == "thru") {
			int mnr = emi.getMnr();	
	
			// Routing only sets Core's flag; the thru port stays as it was, but Core ignores it
			// while routing is on.
			if (mnr == -2) {
				core.setMidiThruRouting(true);				
			}

			else {
				// Any other thru choice turns routing off before the port is changed.
				core.setMidiThruRouting(false);										

				try{
					// None disables the thru port; a port whose name equals the current out port
					// is refused the same way as in the out handler.
					if (mnr == -1)
						core.disableMidiThruPort();				
					else

						//don't open MIDI thru on the same port as MIDI out
						if (!emi.getName().equals(core.getMidiOutPort()))
						core.setMidiThruPort(mnr);
						else {
							core.disableMidiThruPort();
							throughNull.setSelected(true);
        							JOptionPane.showMessageDialog(core.frame, "MIDI thru device should not be set to the same port as MIDI out.", "MIDI unavailible exception", JOptionPane.ERROR_MESSAGE);
						}
				}
				catch (Exception ex){
					core.disableMidiThruPort();
					throughNull.setSelected(true);
					String deviceName = core.getMidiOutPortNames()[mnr];
					core.println("Failed to set " + deviceName + " as MIDI thru device.");
					core.println(ex);
					JOptionPane.showMessageDialog(core.frame, "MIDI thru device " + deviceName +  " could not be chosen.\nThe device might be in use with another application.", "MIDI unavailible exception", JOptionPane.ERROR_MESSAGE);
				}					
			}
		}
	}


	//--------------------------------------------------------------------------------------------------------------

	if (e.getSource() instanceof JButton ){
		if (e.getSource() == saveButton){ 
			dialogName.setVisible(false);
			}
	}





	//--------------------------------------------------------------------------------------------------------------

	if (e.getSource() instanceof JMenuItem) {

		if(e.getSource() == menuItemLoadLibrary){
	
			// A cancelled or failed load returns null and leaves the current library in place.
			Library l = core.loadLibraryDialogue();

			if (l != null)
				core.setLibrary(l);
		}

		if(e.getSource() == menuItemMergeLibrary){

			Library l = core.loadLibraryDialogue();
			
			if (l != null) {
				// Appends each loaded patch to the current library in order, then redraws the
				// librarian; the library name stays unchanged.
				for (int n = 0; n < l.size(); n++)
					core.patchHolder.getLibrary().addPatch(l.getPatch(n));
				core.patchHolder.update();
			}
		}

		if(e.getSource() == menuItemSaveLibrary) 
			core.saveLibraryDialogue();

		// Replaces the current library without a save prompt.
		if(e.getSource() == menuItemNewLibrary) 
			core.setLibrary(new Library("New Library"));

		if(e.getSource() == menuItemRenameLibrary){
			// The prompt starts with the current name; cancelling returns null and keeps that
			// name.
			String s = JOptionPane.showInputDialog(this, "Name of Library", core.getLibrary().getName());
			if (s != null)
				core.setLibraryName(s);
		}

		if(e.getSource() == menuItemExit){
			// The summary goes through core.println, so it is printed only in debug mode.
			core.println("Exit");
			core.printSessionData();	
			System.exit(0);
		}
	
			
	}//end of menu selection section

	
}

}//end of class
