import static org.junit.Assert.fail;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

// the program started as Screen.main starts it, and a user's actions on its window as AWT events
class Lab
{
	private static String s_DeviceUrl = null;
	Screen screen;
	IDD_DIALOG1 ctrls;
	Frame frame;

	// the device stand-in, started once on a free port of this machine
	static synchronized String DeviceUrl() throws Exception
	{
		if (s_DeviceUrl == null)
		{
			int port = FreePort();
			Devices.main(new String[] { Integer.toString(port) });
			s_DeviceUrl = "http://localhost:" + port;
		}
		return s_DeviceUrl;
	}

	static int FreePort() throws Exception
	{
		try (ServerSocket s = new ServerSocket(0)) { return s.getLocalPort(); }
	}

	// runs Screen.main with the arguments and finds the window it opened
	static Lab Start(String... args) throws Exception
	{
		List<Frame> before = Arrays.asList(Frame.getFrames());
		Screen.main(args);
		return Find(before);
	}

	// the window that is new since before
	static Lab Find(List<Frame> before) throws Exception
	{
		Lab lab = new Lab();
		for (Frame f : Frame.getFrames())
			if (!before.contains(f) && f.getComponentCount() > 0 && f.getComponent(0) instanceof Screen)
				lab.frame = f;
		lab.screen = (Screen) lab.frame.getComponent(0);
		lab.ctrls = (IDD_DIALOG1) Get(lab.screen, "ctrls");
		EventQueue.invokeAndWait(() -> { });
		return lab;
	}

	// ends the panel as the browser does, and its window
	void Close() throws Exception
	{
		screen.stop();
		screen.destroy();
		frame.setVisible(false);
	}

	// the thread that talks to the device, as init keeps it
	Thread Link() throws Exception
	{
		return (Thread) Get(screen, "communication");
	}

	static Object Get(Object o, String name) throws Exception
	{
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static void Dispatch(Component c, AWTEvent e) throws Exception
	{
		EventQueue.invokeAndWait(() -> c.dispatchEvent(e));
	}

	// types the text into the field and presses Enter
	static void Enter(TextField t, String text) throws Exception
	{
		EventQueue.invokeAndWait(() -> t.setText(text));
		Dispatch(t, new ActionEvent(t, ActionEvent.ACTION_PERFORMED, text));
	}

	static void Click(Button b) throws Exception
	{
		Dispatch(b, new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
	}

	static void Choose(Checkbox c) throws Exception
	{
		EventQueue.invokeAndWait(() -> c.setState(true));
		Dispatch(c, new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, c, ItemEvent.SELECTED));
	}

	// presses the mouse at x, y, or drags to there
	static void Mouse(Component c, int id, int x, int y) throws Exception
	{
		Dispatch(c, new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, 1, false));
	}

	// draws the profile flat along its whole width at the pixel row y
	static void Draw(Component c, int y) throws Exception
	{
		Mouse(c, MouseEvent.MOUSE_PRESSED, 0, y);
		for (int x = 1; x < c.getWidth(); x++)
			Mouse(c, MouseEvent.MOUSE_DRAGGED, x, y);
	}

	// the number that a label or field shows
	static float Value(Component c)
	{
		return Float.parseFloat(c instanceof TextField ? ((TextField) c).getText() : ((Label) c).getText());
	}

	static void WaitFor(String what, long ms, BooleanSupplier done) throws Exception
	{
		long end = System.currentTimeMillis() + ms;
		while (!done.getAsBoolean())
		{
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			Thread.sleep(100);
		}
	}
}
