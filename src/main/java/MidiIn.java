/*
 * MIDI input that lists the system's devices able to transmit, opens one chosen by index or name,
 * and registers itself as that device's receiver. Each incoming message is passed unchanged to the
 * MidiUser given at construction; that object must also be a Core, which supplies the logging used
 * here.
 */
import java.util.Vector;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Receiver;

/* ########################################################################### *
 * Klasse für die Schnittstelle zum MIDI-Interface                             *
 * ########################################################################### */


public class MidiIn implements Receiver {

// MIDIDEVICE: Objekt für die externe MIDI-Verbindung
MidiDevice inputDevice = null;

/**
 * MidiDevice.Info entries of devices that have a transmitter; their order defines the port numbers
 * used by setPort and getAvailiblePorts.
 */
private Vector listOfInputDevices;

MidiUser user;
public boolean midiThroughReceiver;
Core core;

public MidiIn(MidiUser obj) { 
	user=obj;
	listOfInputDevices = new Vector();
	core = (Core) user;
	try {
		MidiDevice.Info[] info = MidiSystem.getMidiDeviceInfo();
		for(int i=0;i<info.length;i++) {
			// Keeps devices whose getMaxTransmitters is not 0, so -1, meaning unlimited, is
			// included. A failure while probing is printed, and the devices found so far are kept.
			if(MidiSystem.getMidiDevice(info[i]).getMaxTransmitters()!= 0)
				listOfInputDevices.add(info[i]);
		}
	}
	catch(Exception e) {
		System.out.println( e.toString() );
		}
	core.println("MIDI in object created. List of availible devices: ");
	for(int j=0;j<listOfInputDevices.size();j++) {
		core.println( listOfInputDevices.get(j) );
		}
	core.println("");
	}

public void close() {}

/*MIDI-Messages an den user übermitteln */
public void send(MidiMessage msg, long timeStamp) {
	// The timestamp is discarded.
	user.receiveMidiMessage(msg);
 }

/* Sucht den Port mit übergebenem Namen aus der Portliste */
public void setPort(String portname) throws Exception {
	// An unknown name falls back to port 0, and when names repeat, the last match wins.
	String[] availiblePorts = getAvailiblePorts();
	int portnr=0;
	for(int i=0;i<availiblePorts.length;i++) {
		if(availiblePorts[i].equals(portname)) portnr=i;
	}
	setPort(portnr);

}

public void setPort(int portnumber) throws Exception {
	// -1 disables input; any other number is an index into the device list, and the previous
	// device is closed before the new one opens.
	if(portnumber==-1) reset();
	else {
		// Bestehende Verbindungen schließen
		if(inputDevice != null) inputDevice.close();
		inputDevice=MidiSystem.getMidiDevice((MidiDevice.Info) listOfInputDevices.get(portnumber));
		inputDevice.open();
		// Wiring the transmitter to this object is what routes the device's messages into send.
		inputDevice.getTransmitter().setReceiver(this);
		core.println("MIDI out set to #"+portnumber);
		}
	}
	
/* MIDI-Input abschalten */
public void reset() {
	if(inputDevice != null) inputDevice.close();
	inputDevice = null;
	core.println("MIDI in disabled");
}

/* Gibt bekannte Ports aus PortList als String-Aray zurück*/
public String [] getAvailiblePorts() {
	// Names come out in list order, so position i here is port i for setPort.
	String [] availiblePorts = new String[listOfInputDevices.size()];
	for(int i=0;i<listOfInputDevices.size();i++) {
		availiblePorts[i]=((MidiDevice.Info) listOfInputDevices.get(i)).getName();
	}
	return availiblePorts;
}

/* Namen der Ports ausgeben */
private void listNames() {
	String [] availiblePorts = getAvailiblePorts();

	for(int i=0;i<availiblePorts.length;i++) {
		System.out.println(availiblePorts[i]);
	}
}

}
