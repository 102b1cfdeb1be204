/*
 * Checks the MIDI side. Editor controls send the active patch as one whole SysEx dump, and
 * computer keys and mouse presses on the drawn keyboard send note on and off. The octave buttons
 * stop at their bounds, MIDI out and thru may not share a port, and short messages from MIDI in
 * are passed on. Port traffic is read from the lines that GuiTest.sent collects.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.ShortMessage;

import org.junit.Test;

public class MidiTest extends GuiTest {

	/** The patch message that the editor sends: F0 41 30 00 00, the active patch's bytes, F7. */
	String activePatchMessage() {
		return "F0 41 30 00 00 " + hex(core.getActivePatch().getSysex()) + " F7";
	}

	@Test
	public void editorChangesSendTheWholePatch() throws Exception {
		menu("MIDI out", PORT_A).doClick();
		assertEquals(PORT_A, core.getMidiOutPort());
		// Clears the buffer so only the message caused by the next change is compared.
		sent(PORT_A);

		// Each change sends exactly one message, the full patch after the change rather than the
		// single value.
		core.patcheditor.sliderVCFcutoff.setValue(10);
		assertEquals(List.of(activePatchMessage()), sent(PORT_A));
		core.patcheditor.range4.doClick();
		assertEquals(List.of(activePatchMessage()), sent(PORT_A));
		core.patcheditor.chorusI.doClick();
		assertEquals(List.of(activePatchMessage()), sent(PORT_A));
		// Clicking the PWM source button switches it to LFO, as checked below.
		core.patcheditor.pwmSource.button.doClick();
		assertEquals(List.of(activePatchMessage()), sent(PORT_A));

		Patch p = core.getActivePatch();
		assertEquals(10, p.getVCFcutoff());
		assertEquals(4, p.getrange());
		assertEquals(1, p.getchorus());
		assertEquals("LFO", p.getPWM());
	}

	@Test
	public void keysAndDrawnKeysPlayNotes() throws Exception {
		menu("MIDI out", PORT_A).doClick();
		sent(PORT_A);
		// Z sends note 3C at velocity 3C on press, and 80 3C 3C on release.
		core.midikeyboard.keyPressed(new KeyEvent(core.frame, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_Z, 'z'));
		core.midikeyboard.keyReleased(new KeyEvent(core.frame, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_Z, 'z'));
		assertEquals(List.of("90 3C 3C", "80 3C 3C"), sent(PORT_A));

		MidiClaviature keys = core.midikeyboard.midiclaviature;
		// A press low on the first white key at (5,50) plays 24 hex, and its release sends the
		// matching note off.
		keys.dispatchEvent(new MouseEvent(keys, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 50, 1, false));
		keys.dispatchEvent(new MouseEvent(keys, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 50, 1, false));
		// The black key over the second white key is in front of it.
		keys.dispatchEvent(new MouseEvent(keys, MouseEvent.MOUSE_PRESSED, 0, 0, 9, 10, 1, false));
		// The press at (9,10) lands near the top where the black key lies, so 25 is played, not
		// the white key's 24.
		assertEquals(List.of("90 24 3C", "80 24 3C", "90 25 3C"), sent(PORT_A));
	}

	@Test
	public void octaveButtonsStopAtOneAndFour() {
		MidiKeyboard k = core.midikeyboard;
		// The first JunoButton found in the keyboard is the plus button, and its sibling at index
		// 1 is minus.
		JunoButton plus = GuiTest.find(k, JunoButton.class, null);
		JunoButton minus = (JunoButton) plus.getParent().getComponent(1);
		// A disabled button ignores doClick, so the surplus clicks only test that the octave stays
		// inside 1 to 4.
		for (int i = 0; i < 3; i++) plus.doClick();
		assertEquals(4, k.octave);
		assertFalse(plus.isEnabled());
		for (int i = 0; i < 5; i++) minus.doClick();
		assertEquals(1, k.octave);
		assertFalse(minus.isEnabled());
		assertTrue(plus.isEnabled());
	}

	@Test
	public void outAndThruRefuseTheSamePort() throws Exception {
		menu("MIDI out", PORT_A).doClick();
		later(() -> menu("MIDI thru", PORT_A).doClick());
		// Thru on the out's port brings a message dialog; after OK thru stays unset and None is
		// selected.
		answer(null, "OK");
		assertNull(core.getMidiThruPort());
		assertTrue(menu("MIDI thru", "None").isSelected());

		menu("MIDI thru", PORT_B).doClick();
		later(() -> menu("MIDI out", PORT_B).doClick());
		answer(null, "OK");
		assertNull(core.getMidiOutPort());
		assertTrue(menu("MIDI out", "None").isSelected());
	}

	@Test
	public void shortMessagesFromMidiInAreRoutedOutOrThru() throws Exception {
		menu("MIDI out", PORT_A).doClick();
		// This item routes MIDI in to the out port, A here.
		menu("MIDI thru", "Route MIDI in -> MIDI out").doClick();
		sent(PORT_A);
		core.receiveMidiMessage(new ShortMessage(0x90, 60, 100));
		assertEquals(List.of("90 3C 64"), sent(PORT_A));

		// Once thru has its own port B, short messages go there instead of to the out port.
		menu("MIDI thru", PORT_B).doClick();
		core.receiveMidiMessage(new ShortMessage(0x80, 60, 0));
		assertEquals(List.of("80 3C 00"), sent(PORT_B));
	}

	@Test
	public void portsAreSetByName() throws Exception {
		core.setMidiOutPort(PORT_B);
		assertEquals(PORT_B, core.getMidiOutPort());
		// Setting MIDI in by name opens that device and takes one transmitter from it, which is
		// checked through MidiSystem.
		core.setMidiInPort(PORT_A);
		MidiDevice in = null;
		for (MidiDevice.Info info : MidiSystem.getMidiDeviceInfo()) {
			if (info.getName().equals(PORT_A)) in = MidiSystem.getMidiDevice(info);
		}
		assertTrue(in.isOpen());
		assertEquals(1, in.getTransmitters().size());
	}
}
