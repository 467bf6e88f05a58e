/*
 * Tests the program started standalone through Lab: one test checks the window's size and that its
 * 24 controls all show, fit inside it and don't overlap; the other runs Close in a child JVM and
 * expects exit code 0 within 60 seconds of a window-closing event.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.EventQueue;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

// the standalone start: the window and its end
public class ScreenTest
{
	@Test
	public void startShowsEveryControlInThe640x600Window() throws Exception
	{
		Lab lab = Lab.Start("WattUrl=" + Lab.DeviceUrl(), "ControlType=CTRLv4");
		try
		{
			assertEquals(640, lab.screen.getWidth());
			assertEquals(600, lab.screen.getHeight());
			Component[] controls = lab.screen.getComponents();
			assertEquals(24, controls.length);
			Rectangle inside = new Rectangle(0, 0, 640, 600);
			for (int i = 0; i < controls.length; i++)
			{
				assertTrue(controls[i].isShowing());
				assertTrue(inside.contains(controls[i].getBounds()));
				// Each control is checked only against earlier ones, so 24 controls give 24·23/2 =
				// 276 pair checks.
				for (int j = 0; j < i; j++)
					assertFalse(controls[i] + " overlaps " + controls[j], controls[i].getBounds().intersects(controls[j].getBounds()));
			}
		}
		finally
		{
			// Runs even when an assertion fails, so the window does not outlive the test.
			lab.Close();
		}
	}

	// the window is closed, after a click into the W field, in a program of its own, which must then end
	@Test
	public void closingTheWindowEndsTheProgram() throws Exception
	{
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// The child loads the program and Close from the build's class folders, relative to the
		// working directory.
		String cp = "target" + File.separator + "classes" + File.pathSeparator + "target" + File.separator + "test-classes";
		Process p = new ProcessBuilder(java, "-cp", cp, Close.class.getName(), "WattUrl=" + Lab.DeviceUrl(), "ControlType=CTRLv4")
			.redirectErrorStream(true).redirectOutput(new File("target/closing.log")).start();
		try
		{
			assertTrue("the program did not end", p.waitFor(60, TimeUnit.SECONDS));
			assertEquals(0, p.exitValue());
		}
		finally
		{
			// Kills a child that hung, so none is left running.
			p.destroyForcibly();
		}
	}

	public static class Close
	{
		public static void main(String[] args) throws Exception
		{
			Lab lab = Lab.Start(args);
			// Focus is requested on the event dispatch thread; the wait confirms it took before
			// the closing event goes out.
			EventQueue.invokeAndWait(() -> lab.ctrls.IDC_EDIT_W.requestFocus());
			Lab.WaitFor("the focus", 10000, () -> lab.ctrls.IDC_EDIT_W.isFocusOwner());
			Lab.Dispatch(lab.frame, new WindowEvent(lab.frame, WindowEvent.WINDOW_CLOSING));
		}
	}
}
