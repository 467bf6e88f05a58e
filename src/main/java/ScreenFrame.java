import java.awt.AWTEvent;
import java.awt.Frame;
import java.awt.event.WindowEvent;

//
// the window of the standalone program; closing it ends the program
//
class ScreenFrame extends Frame
{
	public ScreenFrame(String str)
	{
		super(str);
		// Once a text field has the focus, the input methods add a window listener to the frame,
		// and from then on AWT hands the frame no 1.0 events (no WINDOW_DESTROY): so closing is
		// taken from the window events themselves.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	}

	protected void processWindowEvent(WindowEvent e)
	{
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
		{
			dispose();
			System.exit(0);
		}
		super.processWindowEvent(e);
	}
}
