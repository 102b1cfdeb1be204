/*
 * Central hub that creates the MIDI ports and every UI component, hands each a reference back to
 * this object, and routes state changes between them. Outgoing messages leave through
 * sendMidiMessage. Incoming ones reach receiveMidiMessage, go to the Juno input view, and may be
 * echoed to the out port or to a separate thru port. Port choices, the active patch and the
 * library change through its setters, which refresh the status panel where needed.
 */
import javax.sound.midi.MidiMessage;
import javax.sound.midi.ShortMessage;

/**
 *
 * The core of the application, with references to the different classes.
 * All operations that change the state that the user
 * wants to keep goes through this class. 
 */

public class Core implements MidiUser {

	private MidiIn input;
	private MidiOut output, thru;
	boolean debugMode;
	public boolean thruRouting = false;

	public JunoEditor frame;
	public MidiKeyboard midikeyboard;
	public PatchEditor patcheditor;
	public Librarian patchHolder;
	public JunoInput junoinput;
	public StatusPanel statuspanel;
	public FileHandler fileHandler;

	/**
	 * printSessionData shows these on exit; inCounter counts every received message, and
	 * outCounter only those sent through sendMidiMessage.
	 */
	public int inCounter = 0;    //Messages received and sent during session.
	public int outCounter = 0;

	//-----------------------------------------------------------------------------------------------
	public Core(boolean debugMode){
		this.debugMode = debugMode;

		//Constructor used in classes with references to Core to get things connected in the right order!
		input = new MidiIn(this);
		output = new MidiOut(this);
		thru = new MidiOut(this);

		midikeyboard = new MidiKeyboard(this);
		patcheditor = new PatchEditor(this);
		patchHolder = new Librarian(this);
		junoinput = new JunoInput(this);
		statuspanel = new StatusPanel(this);
		// The frame is built after the panels and ports because JunoEditor places these panels in
		// its layout and reads the port names while it is being constructed.
		frame = new JunoEditor(this);
		fileHandler = new FileHandler(this);
	}	

	public static void main(String[] args){
		// Passing "debug" as the first argument turns on println output.
		new Core(args.length > 0 && args[0].equals("debug"));
	}


	public void printSessionData(){
		println("MIDI in messages received: " + inCounter + ". MIDI out messages sent: " + outCounter);
	}
	
	public void sendMidiMessage(MidiMessage message){
		output.send(message);
		outCounter++;
	}
	
	public void receiveMidiMessage(MidiMessage message){
		junoinput.send(message);
		inCounter++;	
	
		// Only ShortMessages are echoed, so system exclusive data never passes through. With
		// routing on, echoes go to the out port without being counted in outCounter; otherwise
		// they go to the thru port, and only when it has a port name.
		if (thruRouting){
			if (message instanceof ShortMessage)
				output.send(message);
		}
		else {
			if (thru.getPortName() != null){
				if (message instanceof ShortMessage)
				thru.send(message);
			}
		}
	}



	//---------------------------------------------------------------------------------------------------
	//Hooking selected MIDI ports to objects	
	
	public void setMidiOutPort(String s) throws Exception{ output.setPort(s); }
	public void setMidiOutPort(int n) throws Exception{ output.setPort(n); }
	public String getMidiOutPort(){ return output.getPortName();}
	public void disableMidiOutPort(){ output.reset(); }
	public String[] getMidiOutPortNames(){ return output.getAvailiblePorts(); }
	public void setMidiInPort(String s) throws Exception{ input.setPort(s); }
	public void setMidiInPort(int n) throws Exception{ input.setPort(n); }
	public void disableMidiInPort(){ input.reset(); }
	public String[] getMidiInPortNames(){ return input.getAvailiblePorts(); }
	public void setMidiThruPort(int n) throws Exception{ thru.setPort(n); }
	public String getMidiThruPort(){ return(thru.getPortName());}
	public void disableMidiThruPort(){ thru.reset(); }
	public void setMidiThruRouting(boolean b){ thruRouting = b; }


	public Patch getActivePatch(){ return(patcheditor.patch);}
	public void setActivePatch(Patch p) { patcheditor.setPatch(p); statuspanel.update();}
	public void setActivePatchName(String s){ patcheditor.setPatchName(s); }
	public Library getLibrary(){ return(patchHolder.getLibrary()); }
	public void setLibrary(Library l){ patchHolder.setLibrary(l); patchHolder.update(); statuspanel.update();}
	public void setLibraryName(String s){ patchHolder.setLibraryName(s); statuspanel.update();}

	public Library loadLibraryDialogue(){ return fileHandler.loadLibraryDialogue(); }			
	public void saveLibraryDialogue(){ fileHandler.saveLibraryDialogue(getLibrary()); }			


//-------------------------------------------------------------------------------------------------------


	public void println(Object o){
		// Output stays silent unless debug mode was chosen at startup.
		if (debugMode){System.out.println(o);}
	}

}
