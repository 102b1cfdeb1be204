/*
 * Checks the command-line converter: a text file with one patch per line, hex bytes followed by a
 * name, becomes a Library file. The first test reads the output back through Java serialization,
 * so it relies on Convert writing one Library object. A wrong argument count prints the usage line
 * instead.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConvertTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void convertsAPatFileIntoALibraryFile() throws Exception {
		File pat = tmp.newFile("in.pat");
		File lib = new File(tmp.getRoot(), "out.106");
		// Each line holds 18 hex bytes and then the patch name, with CRLF line ends.
		Files.writeString(pat.toPath(),
				"00 01 02 03 04 05 06 07 08 09 0A 0B 0C 0D 0E 0F 7F 2A Strings\r\n"
				+ "10 11 12 13 14 15 16 17 18 19 1A 1B 1C 1D 1E 1F 44 1D Bass\r\n");
		Convert.main(new String[] { pat.getPath(), lib.getPath() });

		ObjectInputStream in = new ObjectInputStream(new FileInputStream(lib));
		Library l = (Library) in.readObject();
		in.close();
		// Strings comes first in the file but Bass first in the result, so the library's vector is
		// expected sorted by name.
		assertEquals("[Bass, Strings]", l.getVector().toString());
		assertArrayEquals(new byte[] { 0x10, 0x11, 0x12, 0x13, 0x14, 0x15, 0x16, 0x17, 0x18, 0x19, 0x1A, 0x1B,
				0x1C, 0x1D, 0x1E, 0x1F, 0x44, 0x1D }, l.getPatch("Bass").getSysex());
		assertEquals(0x7F, l.getPatch("Strings").get(16));
		assertEquals(0x2A, l.getPatch("Strings").get(17));
	}

	@Test
	public void wrongArgumentCountPrintsTheUsage() {
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Standard output goes to a buffer so the usage text can be read; the finally block
		// restores it even if main throws.
		System.setOut(new PrintStream(out, true));
		try {
			Convert.main(new String[] { "only.pat" });
		} finally {
			System.setOut(stdout);
		}
		assertTrue(out.toString().startsWith("Correct use is java Convert [inputfile.pat] [outputfile.106]"));
	}
}
