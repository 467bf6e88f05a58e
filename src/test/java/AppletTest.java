/*
 * Starts the applet through its page and checks that the page's settings and background image
 * reached the panel, then that closing the panel ends the thread that talks to the device.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Frame;
import java.awt.Image;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

// the applet started by its page, through the applet-host stand-in
public class AppletTest
{
	@Test
	public void thePageStartsThePanelWithItsSettingsAndBackground() throws Exception
	{
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Output is captured only while the page starts, so the check on printed text covers that
		// start alone.
		System.setOut(new PrintStream(printed, true));
		List<Frame> before = Arrays.asList(Frame.getFrames());
		Lab lab = null;
		try
		{
			AppletHost.main(new String[] { "target/classes/Screen.html" });
			lab = Lab.Find(before);
		}
		finally
		{
			System.setOut(out);
		}
		// Taken before Close so it can still be joined afterwards.
		Thread link = lab.Link();
		try
		{
			assertEquals("1", lab.ctrls.IDC_PARAMETRY.Tabs.T_P_R0.getText());
			assertEquals("http://localhost:8015", lab.screen.m_WattUrl);
			assertEquals(640, ((Image) Lab.Get(lab.screen, "m_imgBackground")).getWidth(null));
			assertFalse(printed.toString().contains("background image missing"));
		}
		finally
		{
			lab.Close();
		}
		// the browser's stop and destroy end the thread that talks to the device
		link.join(5000);
		assertFalse(link.isAlive());
	}
}
