/*
 * Sends U and reads Y at a port where nothing listens, and checks that each failure prints exactly
 * one line naming the URL and that fy keeps the value it had.
 */
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import org.junit.Test;

// Send and Parse against a device that is not there
public class DeviceLinkTest
{
	@Test
	public void anUnreachableBoardCostsALineEachAndKeepsTheLastY() throws Exception
	{
		// FreePort closes its socket again, so nothing answers on this port.
		String url = "http://localhost:" + Lab.FreePort();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		Parse parse = new Parse();
		try
		{
			parse.fy = 42;
			new Send().sendU(10, 0, url);
			parse.doParse(url);
		}
		finally
		{
			System.setOut(out);
		}
		assertEquals(42, parse.fy, 0);
		assertEquals(2, Arrays.stream(printed.toString().split("\n")).filter(l -> l.contains(url)).count());
	}
}
