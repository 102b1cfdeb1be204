/*
 * Stand-in, not part of the program: one port of the MIDI interface stand-in (see
 * StandInProvider). What is sent to it is printed on standard output as a line of hex bytes after
 * the port's name; while it is open, lines read from standard input reach its transmitters.
 */
package midistub;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;
import javax.sound.midi.Transmitter;

public class StandInPort implements MidiDevice {

	private final Info info;
	private volatile boolean open;
	private final List<Transmitter> transmitters = new CopyOnWriteArrayList<>();

	private final Receiver receiver = new Receiver() {
		public void send(MidiMessage message, long timeStamp) {
			StringBuilder line = new StringBuilder(info.getName()).append(':');
			byte[] bytes = message.getMessage();
			for (int i = 0; i < message.getLength(); i++) line.append(String.format(" %02X", bytes[i] & 0xFF));
			System.out.println(line);
		}

		public void close() {}
	};

	StandInPort(String name) {
		info = new Info(name, "stand-in", "Juno-106 and MIDI interface stand-in", "1.0") {};
	}

	public Info getDeviceInfo() { return info; }

	public void open() { open = true; }

	public void close() {
		open = false;
		transmitters.clear();
	}

	public boolean isOpen() { return open; }

	public long getMicrosecondPosition() { return -1; }

	public int getMaxReceivers() { return -1; }

	public int getMaxTransmitters() { return -1; }

	public Receiver getReceiver() { return receiver; }

	public List<Receiver> getReceivers() { return List.of(receiver); }

	public Transmitter getTransmitter() {
		Transmitter transmitter = new Transmitter() {
			private Receiver target;

			public void setReceiver(Receiver r) { target = r; }

			public Receiver getReceiver() { return target; }

			public void close() { transmitters.remove(this); }
		};
		transmitters.add(transmitter);
		StandInProvider.startInputReader();
		return transmitter;
	}

	public List<Transmitter> getTransmitters() { return List.copyOf(transmitters); }

	/** Hands a message read from standard input to the receivers set on this port's transmitters. */
	void transmit(MidiMessage message) {
		if (!open) return;
		for (Transmitter t : transmitters) {
			if (t.getReceiver() != null) t.getReceiver().send(message, -1);
		}
	}
}
