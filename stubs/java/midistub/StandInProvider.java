/*
 * Stand-in, not part of the program: a plain replacement for the Juno-106 and the MIDI interface
 * it hangs on, which these machines do not have. Java Sound finds it through
 * META-INF/services and lists its two ports beside the machine's own devices.
 */
package midistub;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.SysexMessage;
import javax.sound.midi.spi.MidiDeviceProvider;

public class StandInProvider extends MidiDeviceProvider {

	static final StandInPort[] PORTS = { new StandInPort("Stand-in MIDI port A"), new StandInPort("Stand-in MIDI port B") };

	private static Thread inputReader;

	public MidiDevice.Info[] getDeviceInfo() {
		MidiDevice.Info[] infos = new MidiDevice.Info[PORTS.length];
		for (int i = 0; i < PORTS.length; i++) infos[i] = PORTS[i].getDeviceInfo();
		return infos;
	}

	public MidiDevice getDevice(MidiDevice.Info info) {
		for (StandInPort port : PORTS) {
			if (port.getDeviceInfo().equals(info)) return port;
		}
		throw new IllegalArgumentException("no stand-in port " + info);
	}

	/** Starts, once, the reader that turns each line of hex bytes on standard input into a message. */
	static synchronized void startInputReader() {
		if (inputReader != null) return;
		inputReader = new Thread(StandInProvider::readInput, "stand-in MIDI input");
		inputReader.setDaemon(true);
		inputReader.start();
	}

	private static void readInput() {
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		try {
			for (String line; (line = in.readLine()) != null;) {
				if (line.isBlank()) continue;
				try {
					MidiMessage message = parse(line.trim().split("\\s+"));
					for (StandInPort port : PORTS) port.transmit(message);
				} catch (Exception e) {
					System.err.println("stand-in: not a MIDI message: " + line + " (" + e.getMessage() + ")");
				}
			}
		} catch (Exception e) {
			System.err.println("stand-in: standard input closed: " + e);
		}
	}

	private static MidiMessage parse(String[] hex) throws Exception {
		byte[] bytes = new byte[hex.length];
		for (int i = 0; i < hex.length; i++) bytes[i] = (byte) Integer.parseInt(hex[i], 16);
		if ((bytes[0] & 0xFF) == 0xF0) return new SysexMessage(bytes, bytes.length);
		return new ShortMessage(bytes[0] & 0xFF, bytes.length > 1 ? bytes[1] : 0, bytes.length > 2 ? bytes[2] : 0);
	}
}
