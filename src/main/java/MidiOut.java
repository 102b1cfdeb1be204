import java.util.Vector;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Receiver;

/**
 * Holds at most one open output device, chosen from the devices that accept receivers. send does
 * nothing until a port is set.
 */
public class MidiOut {
	Core core;
	
	MidiDevice outputDevice=null;
	String activePort=null;
	private Vector listOfOutputDevices;		// contains info objects describing all available devices

	public MidiOut(Core core){
		this.core=core;
		listOfOutputDevices=new Vector();
		
		// A failure while scanning keeps the devices found so far and only prints the error.
		try{
			// Get list of available devices
				MidiDevice.Info[] midiDevices=MidiSystem.getMidiDeviceInfo();

				for(int i=0;i<midiDevices.length;i++){
					MidiDevice device=MidiSystem.getMidiDevice(midiDevices[i]);
					// if the device accepts receivers
					if(device.getMaxReceivers()!=0){
						listOfOutputDevices.add(midiDevices[i]);
					}
				}
			}catch(Exception e){System.out.println(e.toString());}
		
		core.println("MIDI out object created. List of availible devices: ");
		for(int i=0;i<listOfOutputDevices.size();i++) core.println(listOfOutputDevices.get(i));
		core.println("");
	}

// Look up the index of the named port
	
	public void setPort(String portname) throws Exception {
		String[] names=getAvailiblePorts();
		int match=0;
		for(int i=0;i<names.length;i++){
			if(names[i].equals(portname)) match=i;
		}
		setPort(match);
	}

	/**
	 * Indexes follow getAvailiblePorts, and -1 disables output. An out-of-range index throws
	 * before the current device is closed.
	 */
	public void setPort(int port) throws Exception {
		if(port==-1){
			reset();
			activePort=null;
		}
		else{
			activePort=getAvailiblePorts()[port];
			// The old device is closed before the new one opens, so only one output is held.
			if(outputDevice!=null) outputDevice.close();
			outputDevice=MidiSystem.getMidiDevice((MidiDevice.Info)listOfOutputDevices.get(port));
			outputDevice.open();
			core.println(new StringBuffer().append("MIDI out set to #").append(port).toString());
		}
	}

/** returns the name of the active Midi Out port */
	
	public String getPortName(){
		return activePort;
	}
	
// Send a MIDI object	
	
	public void send(MidiMessage m){
		if(outputDevice!=null){
				try{
					Receiver r=outputDevice.getReceiver();
					// A timestamp of -1 means send at once. Failures are printed, not thrown.
					r.send(m,-1);
					r.close();
				}catch(Exception e){System.out.println(e.toString());}
		}
	}

	public void reset(){
		if(outputDevice!=null) outputDevice.close();
		outputDevice=null;
		activePort=null;
		core.println("MIDI out disabled");
	}

	public String[] getAvailiblePorts(){
		String[] names=new String[listOfOutputDevices.size()];
		for(int i=0;i<listOfOutputDevices.size();i++) names[i]=((MidiDevice.Info)listOfOutputDevices.get(i)).getName();
		return names;
	}
	 
	
// list the names of the devices to the command line

	private void listNames(){
		String[] names=getAvailiblePorts();
		for(int i=0;i<names.length;i++) System.out.println(names[i]);
	}
	
}
