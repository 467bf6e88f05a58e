// Stand-in for the web browser's applet host, which no browser here provides. Given the page, it reads
// the <applet> tag and its <param> tags, loads the applet's class from the page's folder, gives the
// applet an AppletStub whose document base is that folder and an AppletContext whose getImage loads
// the image (its other members do nothing), shows the applet in a frame of the applet's size and calls
// init and start; closing the window calls stop and destroy and ends the process.
// Run: java stubs/AppletHost.java target/classes/Screen.html
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AudioClip;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppletHost implements AppletStub, AppletContext
{
	static final Pattern TAG = Pattern.compile("<(applet|param)\\s([^>]*)>", Pattern.CASE_INSENSITIVE);
	static final Pattern ATTR = Pattern.compile("(\\w+)\\s*=\\s*(?:\"([^\"]*)\"|([^\\s>]+))");

	private URL m_Base;
	private Map<String, String> m_Params = new HashMap<>();	// names in lower case

	public static void main(String[] args) throws Exception
	{
		File page = new File(args[0]).getAbsoluteFile();
		AppletHost host = new AppletHost();
		host.m_Base = page.getParentFile().toURI().toURL();
		Map<String, String> applet = null;
		Matcher tag = TAG.matcher(Files.readString(page.toPath()));
		while (tag.find())
		{
			Map<String, String> attrs = Attributes(tag.group(2));
			if (tag.group(1).equalsIgnoreCase("applet"))
				applet = attrs;
			else
				host.m_Params.put(attrs.get("name").toLowerCase(), attrs.get("value"));
		}
		String code = applet.get("code").replaceFirst("\\.class$", "");
		Applet a = (Applet) new URLClassLoader(new URL[] { host.m_Base }).loadClass(code).getDeclaredConstructor().newInstance();
		a.setStub(host);
		Frame frame = new Frame(code);
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				a.stop();
				a.destroy();
				System.exit(0);
			}
		});
		frame.add("Center", a);
		frame.pack();
		Insets in = frame.getInsets();
		frame.setSize(in.left + in.right + Integer.parseInt(applet.get("width")), in.top + in.bottom + Integer.parseInt(applet.get("height")));
		a.init();
		a.start();
		frame.setVisible(true);
	}

	// the attributes of a tag, names in lower case
	static Map<String, String> Attributes(String text)
	{
		Map<String, String> attrs = new HashMap<>();
		Matcher m = ATTR.matcher(text);
		while (m.find())
			attrs.put(m.group(1).toLowerCase(), m.group(2) != null ? m.group(2) : m.group(3));
		return attrs;
	}

	// AppletStub
	public boolean isActive() { return true; }
	public URL getDocumentBase() { return m_Base; }
	public URL getCodeBase() { return m_Base; }
	public String getParameter(String name) { return m_Params.get(name.toLowerCase()); }
	public AppletContext getAppletContext() { return this; }
	public void appletResize(int width, int height) { }

	// AppletContext
	public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
	public AudioClip getAudioClip(URL url) { return null; }
	public Applet getApplet(String name) { return null; }
	public Enumeration<Applet> getApplets() { return Collections.emptyEnumeration(); }
	public void showDocument(URL url) { }
	public void showDocument(URL url, String target) { }
	public void showStatus(String status) { }
	public void setStream(String key, InputStream stream) { }
	public InputStream getStream(String key) { return null; }
	public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
