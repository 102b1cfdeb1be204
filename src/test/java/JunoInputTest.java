/*
 * Drives JunoInput with incoming SysEx. A patch dump (command 30) puts a proposed name in the name
 * field and waits for Save or Cancel, unless the auto-save toggle is on. A manual message (command
 * 31) asks through a dialog whether to keep the active patch, then makes a patch named manual
 * active. Later parameter messages (command 32) change that patch. The status panel texts are
 * checked along the way.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.sound.midi.SysexMessage;

import org.junit.Test;

public class JunoInputTest extends GuiTest {

	@Test
	public void dumpIsSavedUnderTheEditedNameOrIgnored() throws Exception {
		JunoInput in = core.junoinput;
		// GuiTest.dump sends patch number 77 with parameters 0 to 15, 2A, 1D; the name proposed
		// for it is B26, and number 0 gives A11.
		core.receiveMidiMessage(dump(0x30, 77));
		assertEquals("B26", in.name.getText());
		assertTrue(in.btnSave.isEnabled() && in.btnCancel.isEnabled());
		in.name.setText("Bass");
		in.btnSave.doClick();
		assertEquals("[Bass]", core.getLibrary().getVector().toString());
		// Only the 18 bytes between the five-byte header and F7 are stored.
		assertEquals("00 01 02 03 04 05 06 07 08 09 0A 0B 0C 0D 0E 0F 2A 1D",
				hex(core.getLibrary().getPatch("Bass").getSysex()));
		// After a save the name field is emptied, ready for the next dump.
		assertEquals("", in.name.getText());

		core.receiveMidiMessage(dump(0x30, 0));
		assertEquals("A11", in.name.getText());
		in.btnCancel.doClick();
		assertEquals(1, core.getLibrary().size());
		assertFalse(in.btnSave.isEnabled());
	}

	@Test
	public void dumpToggleStoresEveryDump() throws Exception {
		JunoInput in = core.junoinput;
		// With the toggle on, each dump is stored at once under its proposed name and Save and
		// Cancel stay disabled; the list shows A11 before B26.
		in.btnAutoSave.doClick();
		core.receiveMidiMessage(dump(0x30, 77));
		core.receiveMidiMessage(dump(0x30, 0));
		assertEquals("[A11, B26]", core.getLibrary().getVector().toString());
		assertFalse(in.btnSave.isEnabled() || in.btnCancel.isEnabled());
	}

	/** Sends the synth's manual message and answers the dialog that it brings. */
	void enterManualMode(String answer) throws Exception {
		SysexMessage manual = dump(0x31, 0);
		// The manual message opens a modal dialog, so it is received through invokeLater and the
		// dialog is answered from the test thread.
		later(() -> core.receiveMidiMessage(manual));
		answer(null, answer);
	}

	@Test
	public void manualModeFollowsTheSynthUntilSaved() throws Exception {
		enterManualMode("No");
		assertTrue(core.junoinput.manualMode);
		assertEquals("manual", core.getActivePatch().getName());
		assertFalse(core.patcheditor.sliderVCFcutoff.isEnabled());
		assertEquals(0, core.getLibrary().size());
		assertEquals("Patch: manual", core.statuspanel.patchName.getText());
		assertEquals("Manual mode: on", core.statuspanel.manualMode.getText());

		// This command 32 message carries 05 and 20; the test expects the active patch's VCF
		// cutoff and the editor slider to become 20 hex.
		core.receiveMidiMessage(new SysexMessage(new byte[] { (byte) 0xF0, 0x41, 0x32, 0x00, 0x05, 0x20, (byte) 0xF7 }, 7));
		assertEquals(0x20, core.getActivePatch().getVCFcutoff());
		assertEquals(0x20, core.patcheditor.sliderVCFcutoff.getValue());

		// Saving ends manual mode, stores the followed patch under the name manual and re-enables
		// the editor slider.
		core.junoinput.btnSave.doClick();
		assertFalse(core.junoinput.manualMode);
		assertTrue(core.patcheditor.sliderVCFcutoff.isEnabled());
		assertEquals(0x20, core.getLibrary().getPatch("manual").getVCFcutoff());
		assertEquals("Manual mode: off", core.statuspanel.manualMode.getText());
	}

	@Test
	public void manualModeYesSavesTheActivePatchFirstAndCancelChangesNothing() throws Exception {
		// Cancel leaves manual mode off and Init active; a later Yes first stores Init in the
		// library.
		enterManualMode("Cancel");
		assertFalse(core.junoinput.manualMode);
		assertEquals("Init", core.getActivePatch().getName());
		assertEquals(0, core.getLibrary().size());

		enterManualMode("Yes");
		assertTrue(core.junoinput.manualMode);
		assertNotNull(core.getLibrary().getPatch("Init"));
		assertEquals("manual", core.getActivePatch().getName());
	}

	@Test
	public void statusPanelShowsPatchLibraryAndManualMode() throws Exception {
		StatusPanel s = core.statuspanel;
		assertEquals("Patch: Init", s.patchName.getText());
		assertEquals("Library: Default", s.libraryName.getText());
		assertEquals("Manual mode: off", s.manualMode.getText());

		menu("System", "Create new Library").doClick();
		assertEquals("Library: New Library", s.libraryName.getText());
		// Rename Library opens a modal input dialog, so the menu click is queued and the dialog is
		// answered with Mine and OK.
		later(() -> menu("System", "Rename Library").doClick());
		answer("Mine", "OK");
		assertEquals("Library: Mine", s.libraryName.getText());
	}
}
