import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.SysexMessage;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;

/**
 * Test helper: builds the program as Core.main does, answers its dialogs and reads what the MIDI
 * stand-in prints for each message sent to its ports.
 */
public abstract class GuiTest {

	static final String PORT_A = "Stand-in MIDI port A";
	static final String PORT_B = "Stand-in MIDI port B";

	Core core;
	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	@Before
	public void startCore() {
		System.setOut(new PrintStream(out, true));
		core = new Core(false);
	}

	@After
	public void stopCore() throws Exception {
		System.setOut(stdout);
		core.disableMidiOutPort();
		core.disableMidiThruPort();
		core.disableMidiInPort();
		onEdt(() -> core.frame.dispose());
	}

	/** Fills the library through the librarian's buttons: New, then Double on it. */
	void initAndCopy() {
		core.patchHolder.btnPatchNew.doClick();
		core.patchHolder.dataList.setSelectedIndex(0);
		core.patchHolder.btnPatchDouble.doClick();
	}

	static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Starts an action that opens a modal dialog, without waiting for it. */
	static void later(Runnable r) {
		SwingUtilities.invokeLater(r);
	}

	static JDialog dialog() throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) return (JDialog) w;
			}
			Thread.sleep(25);
		}
		throw new AssertionError("no dialog shown");
	}

	/** Types text, when given, into the shown dialog and presses its button. */
	static void answer(String text, String button) throws Exception {
		JDialog d = dialog();
		onEdt(() -> {
			if (text != null) find(d, JTextField.class, null).setText(text);
			find(d, AbstractButton.class, button).doClick();
		});
		onEdt(() -> {});
	}

	static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText())))
				return type.cast(child);
			if (child instanceof Container) {
				T found = find((Container) child, type, text);
				if (found != null) return found;
			}
		}
		return null;
	}

	JMenuItem menu(String menu, String item) {
		for (int i = 0; i < core.frame.getJMenuBar().getMenuCount(); i++) {
			JMenu m = core.frame.getJMenuBar().getMenu(i);
			for (int j = 0; m.getText().equals(menu) && j < m.getItemCount(); j++) {
				if (m.getItem(j) != null && m.getItem(j).getText().equals(item)) return m.getItem(j);
			}
		}
		throw new AssertionError("no menu item " + item);
	}

	/** The messages printed for a stand-in port since the last call, as hex strings. */
	List<String> sent(String port) {
		List<String> lines = new ArrayList<>();
		for (String line : out.toString().split("\n")) {
			if (line.startsWith(port + ": ")) lines.add(line.substring(port.length() + 2));
		}
		out.reset();
		return lines;
	}

	static String hex(byte[] bytes) {
		StringBuilder s = new StringBuilder();
		for (byte b : bytes) s.append(s.length() == 0 ? "" : " ").append(Patch.byteToHexString(b));
		return s.toString();
	}

	/** A SysEx message F0 41 cmd 00 pp, the parameters 0, 1 ... 15, 2A, 1D, F7. */
	static SysexMessage dump(int cmd, int pp) throws Exception {
		byte[] b = new byte[24];
		b[0] = (byte) 0xF0;
		b[1] = 0x41;
		b[2] = (byte) cmd;
		b[4] = (byte) pp;
		for (int i = 0; i < 16; i++) b[i + 5] = (byte) i;
		b[21] = 0x2A;
		b[22] = 0x1D;
		b[23] = (byte) 0xF7;
		return new SysexMessage(b, 24);
	}
}
