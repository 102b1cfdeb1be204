/*
 * Exercises the librarian panel's buttons and the SysEx file import. Buttons are clicked on the
 * test thread, except Rename, whose modal dialog needs the click queued with later and then
 * answered. Library contents are compared through the vector's toString, which lists names in
 * sorted order.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LibrarianTest extends GuiTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	String names() {
		return core.getLibrary().getVector().toString();
	}

	@Test
	public void newAndSaveStoreACopyOfTheActivePatch() {
		core.patchHolder.btnPatchNew.doClick();
		assertEquals("[Init]", names());
		// The cutoff changes after New, so the stored Init must take the value current at Save,
		// not at New.
		core.patcheditor.sliderVCFcutoff.setValue(60);
		core.patchHolder.btnPatchSave.doClick();
		// Moving the slider after saving must not reach the stored patch, so the library holds a
		// separate copy of the active patch.
		core.patcheditor.sliderVCFcutoff.setValue(10);

		Patch stored = core.getLibrary().getPatch("Init");
		assertEquals(1, core.getLibrary().size());
		assertEquals(60, stored.getVCFcutoff());
		assertNotSame(core.getActivePatch(), stored);
	}

	@Test
	public void doubleAddsACopyWithTheSameBytes() {
		core.patcheditor.sliderattack.setValue(33);
		core.patchHolder.btnPatchSave.doClick();
		// Double works on the selected list entry, so the selection is set first; the copy gets "
		// copy" appended to its name.
		core.patchHolder.dataList.setSelectedIndex(0);
		core.patchHolder.btnPatchDouble.doClick();
		assertEquals("[Init, Init copy]", names());
		assertArrayEquals(core.getLibrary().getPatch(0).getSysex(), core.getLibrary().getPatch(1).getSysex());
	}

	@Test
	public void renameResortsAndRenamesTheActivePatchAndCancelKeepsIt() throws Exception {
		initAndCopy();
		core.patchHolder.dataList.setSelectedIndex(0);
		later(() -> core.patchHolder.btnPatchRename.doClick());
		answer("Zed", "OK");
		// Zed sorts behind Init copy; because Init was the active patch it is renamed as well, and
		// the selection follows it to index 1.
		assertEquals("[Init copy, Zed]", names());
		assertEquals("Zed", core.getActivePatch().getName());
		assertEquals(1, core.patchHolder.dataList.getSelectedIndex());

		later(() -> core.patchHolder.btnPatchRename.doClick());
		answer("Other", "Cancel");
		assertEquals("[Init copy, Zed]", names());
	}

	@Test
	public void eraseRemovesTheSelectedPatchOnly() {
		initAndCopy();
		// With no selection Erase removes nothing.
		core.patchHolder.dataList.clearSelection();
		core.patchHolder.btnPatchErase.doClick();
		assertEquals(2, core.getLibrary().size());
		core.patchHolder.dataList.setSelectedIndex(0);
		core.patchHolder.btnPatchErase.doClick();
		assertEquals("[Init copy]", names());
	}

	@Test
	public void doubleClickMakesThePatchActiveAndSendsIt() throws Exception {
		core.receiveMidiMessage(dump(0x30, 77));
		core.junoinput.btnSave.doClick();
		menu("MIDI out", PORT_A).doClick();
		// Clears what choosing the port printed, so only the double click's output is compared
		// below.
		sent(PORT_A);
		core.patchHolder.dataList.setSelectedIndex(0);
		// A MOUSE_CLICKED event with a click count of 2 at (5,5) acts as a double click on the
		// selected entry.
		core.patchHolder.dataList.dispatchEvent(
				new MouseEvent(core.patchHolder.dataList, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
		assertEquals("B26", core.getActivePatch().getName());
		// 8 is one of the dump's counting bytes, which shows the active patch took the stored
		// values.
		assertEquals(8, core.getActivePatch().getVCFLFO());
		// The patch is sent wrapped as F0 41 30 00 00, its bytes, then F7.
		assertTrue(sent(PORT_A).contains("F0 41 30 00 00 " + hex(core.getActivePatch().getSysex()) + " F7"));
	}

	/**
	 * Writes one dump per given patch number, back to back, into a file in the temporary folder.
	 */
	File syx(String name, int... pp) throws Exception {
		File f = new File(tmp.getRoot(), name);
		FileOutputStream out = new FileOutputStream(f);
		for (int p : pp) out.write(dump(0x30, p).getMessage());
		out.close();
		return f;
	}

	@Test
	public void patchImportReadsTheDumpAndTakesTheFileName() throws Exception {
		File f = syx("bass.syx", 5);
		Patch p = new Patch();
		p.importFromSysexFile(f.getPath());
		// The name is the whole path with .syx removed, the folder included.
		assertEquals(f.getPath().replace(".syx", ""), p.getName());
		assertEquals("00 01 02 03 04 05 06 07 08 09 0A 0B 0C 0D 0E 0F 2A 1D", hex(p.getSysex()));
	}

	@Test
	public void libraryImportAddsEachDump() throws Exception {
		Library l = new Library();
		l.importFromSysexFile(syx("bank.syx", 77, 0).getPath());
		assertEquals("[A11, B26]", l.getVector().toString());
		// 15 is the last of the counting bytes 0 to 15 in the dump, so the B26 entry holds the
		// file's data.
		assertEquals(15, l.getPatch("B26").getsublevel());

		// Both import methods reject a file whose name lacks .syx, with the same IOException
		// message.
		for (Object target : List.of(new Patch(), new Library())) {
			try {
				if (target instanceof Patch) ((Patch) target).importFromSysexFile(syx("bank.mid", 0).getPath());
				else ((Library) target).importFromSysexFile(syx("bank.mid", 0).getPath());
				fail("a name without .syx was taken");
			} catch (IOException e) {
				assertEquals("import failed: not a SysEx file", e.getMessage());
			}
		}
	}
}
