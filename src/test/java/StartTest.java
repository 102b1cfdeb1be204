/*
 * Covers start-up through Core.main and the library items of the System menu. The choose helper
 * queues a menu click whose modal file chooser then shows. It waits for the dialog and approves
 * the file on the event thread. The empty onEdt call lets the queued handler finish before the
 * test asserts.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StartTest extends GuiTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void mainShowsTheWindowWithDefaultLibraryAndInitPatch() throws Exception {
		// main builds a second window beside the one from GuiTest's setup, so it is found as the
		// showing JunoEditor other than core.frame.
		Core.main(new String[0]);
		JunoEditor started = null;
		for (Frame f : Frame.getFrames()) {
			if (f instanceof JunoEditor && f != core.frame && f.isShowing()) started = (JunoEditor) f;
		}
		assertEquals("Default", started.core.getLibrary().getName());
		assertEquals("Init", started.core.getActivePatch().getName());
		assertEquals(4, started.getJMenuBar().getMenuCount());
		JunoEditor frame = started;
		// Disposed here because stopCore only disposes core.frame.
		onEdt(() -> frame.dispose());
	}

	/** Chooses a file in the library file chooser opened by a System menu item. */
	void choose(String item, File file) throws Exception {
		later(() -> menu("System", item).doClick());
		dialog();
		onEdt(() -> {
			core.fileHandler.setSelectedFile(file);
			core.fileHandler.approveSelection();
		});
		onEdt(() -> {});
	}

	@Test
	public void saveAddsExtensionAndLoadBringsTheLibraryBack() throws Exception {
		initAndCopy();
		// A name given without extension is saved with .106 appended.
		choose("Save Library", new File(tmp.getRoot(), "mine"));
		File saved = new File(tmp.getRoot(), "mine.106");
		assertTrue(saved.exists());

		menu("System", "Create new Library").doClick();
		assertEquals("New Library", core.getLibrary().getName());
		assertEquals(0, core.getLibrary().size());

		choose("Load Library", saved);
		// Loading replaces the library and brings back its saved name, Default, its patches and
		// the list model.
		assertEquals("Default", core.getLibrary().getName());
		assertEquals("[Init, Init copy]", core.getLibrary().getVector().toString());
		assertEquals(2, core.patchHolder.dataList.getModel().getSize());
	}

	@Test
	public void mergeAddsTheOtherLibrarysPatches() throws Exception {
		initAndCopy();
		choose("Save Library", new File(tmp.getRoot(), "other.106"));
		menu("System", "Create new Library").doClick();
		core.patchHolder.btnPatchNew.doClick();

		choose("Merge another Library into this", new File(tmp.getRoot(), "other.106"));
		// Merging keeps the current library's name; the Init already present and the file's Init
		// leave a single Init entry.
		assertEquals("New Library", core.getLibrary().getName());
		assertEquals("[Init, Init copy]", core.getLibrary().getVector().toString());
	}

	@Test
	public void loadingAFileThatIsNoLibraryKeepsTheLibrary() throws Exception {
		File junk = tmp.newFile("junk.106");
		Files.writeString(junk.toPath(), "no library");
		Library before = core.getLibrary();
		choose("Load Library", junk);
		// A file that does not read as a library leaves the same Library object in place.
		assertSame(before, core.getLibrary());
	}

	@Test
	public void renameLibraryAsksForTheNameAndCancelKeepsIt() throws Exception {
		later(() -> menu("System", "Rename Library").doClick());
		answer("Mine", "OK");
		assertEquals("Mine", core.getLibrary().getName());

		later(() -> menu("System", "Rename Library").doClick());
		// Cancel closes the dialog without changing the name.
		answer("Other", "Cancel");
		assertEquals("Mine", core.getLibrary().getName());
	}
}
