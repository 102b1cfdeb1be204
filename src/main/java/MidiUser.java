/*
 * Callback contract for objects that take incoming MIDI messages.
 */
import javax.sound.midi.MidiMessage;

public interface MidiUser {

		public void receiveMidiMessage(MidiMessage message);
}
