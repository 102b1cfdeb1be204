/*
 * Checks that an OwnButton subclass gets its over, push and out hooks on enter, press and exit,
 * while a listener added from outside still gets its click, each exactly once.
 */
import static org.junit.Assert.assertEquals;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.junit.Test;

public class OwnButtonTest {

	@Test
	public void hooksAndOtherListenersGetEachMouseEventOnce() {
		StringBuilder calls = new StringBuilder();
		OwnButton b = new OwnButton("pic/switchUp.gif", "pic/switchDown.gif", "pic/switchDown.gif") {
			public void over() { calls.append("over "); }
			public void out() { calls.append("out "); }
			public void push() { calls.append("push "); }
		};
		b.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) { calls.append("click "); }
		});
		for (int id : new int[] { MouseEvent.MOUSE_ENTERED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_CLICKED,
				MouseEvent.MOUSE_EXITED })
			b.dispatchEvent(new MouseEvent(b, id, 0, 0, 1, 1, 1, false));
		// The calls come in event order; a hook run twice would appear twice.
		assertEquals("over push click out ", calls.toString());
	}
}
