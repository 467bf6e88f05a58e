/*
 * Runs a control-loop simulator as an applet or as a standalone frame. Settings come from applet
 * parameters or from command-line "name=value" arguments through GetParameters. init builds the
 * widgets, one controller of each kind, and the two concurrent maps that every controller and the
 * communication thread share; it then starts a ConnectThread that trades U, D and Y values with a
 * remote controller at m_WattUrl. start builds and wires an Engine, and handleEvent routes user
 * edits to the controllers and the engine. GetParameters must run before init, and init must run
 * before start, because start uses ctrls and m_Soustava.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/// this program simulates continuous control systems


public class Screen extends Applet
{
	private static final long serialVersionUID = -2616514886620060768L;

	/**
	 * Each controller is created once in init and reused; a radio-button handler passes one of
	 * them (or null) to m_engine.SetController, and SetDefaults resets all of them.
	 */
	private PController   m_PReg   = null;
	private IController   m_IReg   = null;
	private PIController  m_PIReg  = null;
	private PDController  m_PDReg  = null;
	private PIDController m_PIDReg = null;
	private Pol2Controller m_2POLReg = null;
	private Pol3Controller m_3POLReg = null;
	private ManualController m_ManReg = null;

	/**
	 * Taken from the system panel in init and shared by two threads: the engine gets it through
	 * SetSystem, and ConnectThread reads U and D from it and writes Y into it.
	 */
	private AnalogSystem m_Soustava = null;

	/**
	 * These are concurrent maps because the event thread writes "CType" into m_PLCParams while
	 * ConnectThread's ParsePLC uses both maps; init hands the same two instances to every
	 * controller.
	 */
	private ConcurrentMap<String,String> m_PLCParams = new ConcurrentHashMap<String, String>();
	private ConcurrentMap<String,Float> m_PLCResults = new ConcurrentHashMap<String, Float>();

	/**
	 * Stays null until start and is set back to null by stop; the event handlers call it directly,
	 * so they expect the applet to be started.
	 */
	public  Engine m_engine = null;

	/**
	 * m_ControlType selects how the applet talks to the controller:
	 * PLC1015 submits the parameters and reads the results through ParsePLC,
	 * any other type sends U and D and parses Y back.
	 */

	private boolean m_fStandAlone = false;
	/**
	 * Base address for both communication paths in ConnectThread; the WattUrl parameter overrides
	 * it.
	 */
	public  String  m_WattUrl     = "http://plc-controller.example";
	/**
	 * ConnectThread passes this to AbstractController.m_ControlTypesList.valueOf on every pass, so
	 * it must exactly match a constant of that enum, or valueOf throws and ends the thread.
	 */
	public  String  m_ControlType = "PLC1015"; 	// CTRLv4, PLC1015
	public  String  m_Modell      = "";
	private String  m_DefaultW    = "";
	/**
	 * Controller defaults are kept as text because SetDefaults both copies them into the parameter
	 * tabs and parses them with Str2float.
	 */
	private String  m_P_R0        = "0.5";
	private String  m_I_Ti        = "2";
	private String  m_PI_R0       = "0.5";
	private String  m_PI_Ti       = "2";
	private String  m_PD_R0       = "0.5";
	private String  m_PD_Td       = "0";
	private String  m_PID_R0      = "0.5";
	private String  m_PID_Ti      = "2";
	private String  m_PID_Td      = "0";
	private String  m_2POL_Hyst   = "0";
	private String  m_2POL_Umax   = "0";
	private String  m_2POL_Umin   = "0";
	private String  m_3POL_Hyst   = "0";
	private String  m_3POL_Necit  = "0";
	private String  m_3POL_Umax   = "0";
	private String  m_3POL_Ustr   = "0";
	private String  m_3POL_Umin   = "0";
	private String  m_BackImgName = "marble.png";
	/**
	 * Colors are packed RGB ints parsed with Integer.parseInt, so only decimal text works:
	 * "16777215" gives white, while "0xFFFFFF" fails and keeps the default.
	 */
	private int     m_BackColor   = 0xFFFFFF;
	private int     m_FGColor     = 0;
	/**
	 * Graph ranges are Doubles with a default of 0 to 100; SetDefaults narrows them to float for
	 * the graph panel.
	 */
	private Double  m_Graph_G1_Min = new Double (0);
	private Double  m_Graph_G1_Max = new Double (100);
	private Double  m_Graph_G3_Min = new Double (0);
	private Double  m_Graph_G3_Max = new Double (100);

	private final  String  PARAM_WattUrl     = "WattUrl";
	private final  String  PARAM_ControlType = "ControlType";
	private final  String  PARAM_Modell      = "Modell";
	private final  String  PARAM_DefaultW    = "DefaultW";
	private final  String  PARAM_P_R0        = "PR0";
	private final  String  PARAM_I_Ti        = "ITi";
	private final  String  PARAM_PI_R0       = "PIR0";
	private final  String  PARAM_PI_Ti       = "PITi";
	private final  String  PARAM_PD_R0       = "PDR0";
	private final  String  PARAM_PD_Td       = "PDTd";
	private final  String  PARAM_PID_R0      = "PIDR0";
	private final  String  PARAM_PID_Ti      = "PIDTi";
	private final  String  PARAM_PID_Td      = "PIDTd";
	private final  String  PARAM_2POL_Hyst   = "Hyst2POL";
	private final  String  PARAM_2POL_Umax   = "Umax2POL";
	private final  String  PARAM_2POL_Umin   = "Umin2POL";
	private final  String  PARAM_3POL_Hyst   = "Hyst3POL";
	private final  String  PARAM_3POL_Necit  = "Necit3POL";
	private final  String  PARAM_3POL_Umax   = "Umax3POL";
	private final  String  PARAM_3POL_Ustr   = "Ustr3POL";
	private final  String  PARAM_3POL_Umin   = "Umin3POL";
	private final  String  PARAM_BACK_IMG    = "Background";
	private final  String  PARAM_BACK_CLR    = "BGColor";
	private final  String  PARAM_FG_CLR      = "FGColor";
	private final  String  PARAM_G1_Min      = "WMin";
	private final  String  PARAM_G1_Max      = "WMax";
	private final  String  PARAM_G3_Min      = "UMin";
	private final  String  PARAM_G3_Max      = "UMax";

	/**
	 * With args null it asks the host page through getParameter. Otherwise it returns the text
	 * after the first argument whose prefix matches "name=", ignoring case; for example,
	 * "pr0=\"0.7\"" searched as "PR0" yields "0.7". It returns null when nothing matches, and also
	 * when an exception (such as a null element) stops the scan.
	 */
	String GetParameter(String strName, String[] args)
	{
		if (args == null)
			return getParameter(strName);
		String strArg = strName + "=";
		String strValue = null;
		int nLength = strArg.length();
		try
		{
			for (int i=0; i<args.length; i++)
			{
				// arguments shorter than the searched name cannot match
				if (args[i].length() < nLength)
					continue;
				String strParam = args[i].substring(0,nLength);
				if (strArg.equalsIgnoreCase(strParam))
				{
					strValue = args[i].substring(nLength);
					// Quotes are stripped only when the value opens with one: "\"abc\"" and
					// "\"abc" both give "abc", but "abc\"" is kept as is.
					if(strValue.startsWith("\"")) {
						strValue = strValue.substring(1);
						if(strValue.endsWith("\""))
							strValue = strValue.substring(0,strValue.length() - 1);
					}
					break;
				}
			}
		}
		catch (Exception ex)
		{
		}
		return strValue;
	}

	/**
	 * Each setting is overwritten only when its parameter is present. Colors and graph ranges are
	 * parsed here, and a bad value prints a message and keeps the old value. Controller settings
	 * stay as strings until SetDefaults parses them.
	 */
	void GetParameters(String[] args)
	{
		String param = null;
		/* server */
		param = GetParameter(PARAM_WattUrl,args);
		if (param != null) m_WattUrl = param;
		/* version of control */
		param = GetParameter(PARAM_ControlType,args);
		if (param != null) m_ControlType = param;
		/* system identification */
		param = GetParameter(PARAM_Modell,args);
		if (param != null) m_Modell = param;
		param = GetParameter(PARAM_DefaultW,args);
		if (param != null) m_DefaultW = param;
		/* controller paramteres */
		param = GetParameter(PARAM_P_R0,args);
		if (param != null) m_P_R0 = param;
		param = GetParameter(PARAM_I_Ti,args);
		if (param != null) m_I_Ti = param;
		param = GetParameter(PARAM_PI_R0,args);
		if (param != null) m_PI_R0 = param;
		param = GetParameter(PARAM_PI_Ti,args);
		if (param != null) m_PI_Ti = param;
		param = GetParameter(PARAM_PD_R0,args);
		if (param != null) m_PD_R0 = param;
		param = GetParameter(PARAM_PD_Td,args);
		if (param != null) m_PD_Td = param;
		param = GetParameter(PARAM_PID_R0,args);
		if (param != null) m_PID_R0 = param;
		param = GetParameter(PARAM_PID_Ti,args);
		if (param != null) m_PID_Ti = param;
		param = GetParameter(PARAM_PID_Td,args);
		if (param != null) m_PID_Td = param;
		param = GetParameter(PARAM_2POL_Hyst,args);
		if (param != null) m_2POL_Hyst = param;
		param = GetParameter(PARAM_3POL_Hyst,args);
		if (param != null) m_3POL_Hyst = param;
		param = GetParameter(PARAM_3POL_Necit,args);
		if (param != null) m_3POL_Necit = param;
		param = GetParameter(PARAM_2POL_Umax,args);
		if (param != null) m_2POL_Umax = param;
		param = GetParameter(PARAM_2POL_Umin,args);
		if (param != null) m_2POL_Umin = param;
		param = GetParameter(PARAM_3POL_Umax,args);
		if (param != null) m_3POL_Umax = param;
		param = GetParameter(PARAM_3POL_Ustr,args);
		if (param != null) m_3POL_Ustr = param;
		param = GetParameter(PARAM_3POL_Umin,args);
		if (param != null) m_3POL_Umin = param;
		/* colors */
		param = GetParameter(PARAM_BACK_IMG,args);
		if (param != null) m_BackImgName = param;
		param = GetParameter(PARAM_BACK_CLR,args);
		// Integer.parseInt rejects a leading "#" or "0x", so such a value keeps the default color.
		if (param != null)
		try { m_BackColor = Integer.parseInt(param); }
		catch (NumberFormatException ex) { System.out.println("Invalid background color number format !!!"); }
		param = GetParameter(PARAM_FG_CLR,args);
		if (param != null)
		try { m_FGColor = Integer.parseInt(param); }
		catch (NumberFormatException ex) { System.out.println("Invalid foreground color number format !!!"); }
	    /* graph ranges */
		param = GetParameter(PARAM_G1_Min,args);
		// Double.valueOf trims surrounding spaces and accepts forms like "1e2", so " 1e2 " sets
		// 100.0.
		if (param != null)
		try { m_Graph_G1_Min = Double.valueOf(param); }
		catch (NumberFormatException ex) { System.out.println("Invalid MinW parameter number format !!!"); }
		param = GetParameter(PARAM_G3_Min,args);
		if (param != null)
		try { m_Graph_G3_Min = Double.valueOf(param); }
		catch (NumberFormatException ex) { System.out.println("Invalid MinU parameter number format !!!"); }
		param = GetParameter(PARAM_G1_Max,args);
		if (param != null)
		try { m_Graph_G1_Max = Double.valueOf(param); }
		catch (NumberFormatException ex) { System.out.println("Invalid MaxW parameter number format !!!"); }
		param = GetParameter(PARAM_G3_Max,args);
		if (param != null)
		try { m_Graph_G3_Max = Double.valueOf(param); }
		catch (NumberFormatException ex) { System.out.println("Invalid MaxU parameter number format !!!"); }
	}

	/**
	 * Standalone entry: it does by hand what a browser host does, first parsing args into the
	 * fields and then calling init and start.
	 */
	public static void main(String args[])
	{
		ScreenFrame frame = new ScreenFrame("Screen");
		// Must show Frame before we size it so insets() will return valid values
		frame.setVisible(true);
		frame.setVisible(false);
		// The client area is 640 by 600 plus the frame borders; with insets of 4, 4, 30 and 4 the
		// frame is 648 by 634.
		frame.setSize(frame.getInsets().left + frame.getInsets().right  + 640,
					  frame.getInsets().top  + frame.getInsets().bottom + 600);
		Screen applet_Screen = new Screen();
		frame.add("Center", applet_Screen);
		// This must be set before init; otherwise init calls GetParameters(null), which falls back
		// to getParameter.
		applet_Screen.m_fStandAlone = true;
		// Arguments are parsed before init because init and SetDefaults read the fields they fill.
		applet_Screen.GetParameters(args); 	// take paramteres into account
		applet_Screen.init();
		applet_Screen.start();
		frame.setVisible(true);
	}

	/**
	 * Fixed description text for the applet host; the first line ends with CR LF and the second
	 * with LF only.
	 */
	public String getAppletInfo()
	{
		return "Name: Simulace spojit\u00e9 regulace" + "\r\n" +
		       "Author: jdoe + XY" + "\n" +
		       "Created with Microsoft Visual J++ Version 1.1";
	}

	/**
	 * Describes eleven of the parameter names that GetParameters reads, each as a String, with
	 * short descriptions in Czech.
	 */
	public String[][] getParameterInfo()
	{
		String[][] info =
		{
			{ "Modell", "String", "Parameter description" },
			{ "DefaultW", "String", "Parameter description" },
			{ "PR0", "String", "PRegulator - zesileni" },
			{ "ITi", "String", "IRegulator - integracni slozka" },
			{ "PIR0", "String", "PIRegulator - zesileni" },
			{ "PITi", "String", "PIRegulator - integracni slozka" },
			{ "PDR0", "String", "PDRegulator - zesileni" },
			{ "PDTd", "String", "PDRegulator - derivacni slozka" },
			{ "PIDR0", "String", "PIDRegulator - zesileni" },
			{ "PIDTi", "String", "PIDRegulator - integracni slozka" },
			{ "PIDTd", "String", "PIDRegulator - derivacni slozka" }
		};
		return info;
	}

	/**
	 * Built in init; every branch of handleEvent compares the event target by identity against
	 * widgets held here.
	 */
	private IDD_DIALOG1 ctrls;
	private Image m_imgBackground;
	/**
	 * Created and started at the end of init, and interrupted by destroy.
	 */
	private ConnectThread communication = null;

	/**
	 * The order matters. ctrls must exist before m_Soustava is read from it, and the controllers
	 * must exist before SetDefaults calls Reset and the setters on them. ResetControls runs after
	 * SetDefaults has filled the DEF_ fields. The communication thread starts last, once
	 * m_Soustava and the shared maps are in place.
	 */
	public void init()
	{
		if (!m_fStandAlone)
		{
			GetParameters(null);
		}

		ctrls = new IDD_DIALOG1(this);
		ctrls.CreateControls();

		m_PReg   = new PController();
		m_IReg   = new IController();
		m_PIReg  = new PIController();
		m_PDReg  = new PDController();
		m_PIDReg = new PIDController();
		m_2POLReg = new Pol2Controller();
		m_3POLReg = new Pol3Controller();
		m_ManReg = new ManualController();
		// The system panel exists only after CreateControls, so this assignment must follow it.
		m_Soustava = ctrls.IDC_SYSTEM_PANEL.IDC_SOUSTAVA;

		// Connect data blackboards
		m_PReg.setControlType(m_ControlType); m_PReg.setParamsContainer(m_PLCParams); m_PReg.setResultsContainer(m_PLCResults);
		// Every controller gets the same control-type string and the same two map instances, so
		// values posted by one are visible to ParsePLC.
		m_IReg.setControlType(m_ControlType); m_IReg.setParamsContainer(m_PLCParams); m_IReg.setResultsContainer(m_PLCResults);
		m_PIReg.setControlType(m_ControlType); m_PIReg.setParamsContainer(m_PLCParams); m_PIReg.setResultsContainer(m_PLCResults);
		m_PDReg.setControlType(m_ControlType); m_PDReg.setParamsContainer(m_PLCParams); m_PDReg.setResultsContainer(m_PLCResults);
		m_PIDReg.setControlType(m_ControlType); m_PIDReg.setParamsContainer(m_PLCParams); m_PIDReg.setResultsContainer(m_PLCResults);
		m_2POLReg.setControlType(m_ControlType); m_2POLReg.setParamsContainer(m_PLCParams); m_2POLReg.setResultsContainer(m_PLCResults);
		m_3POLReg.setControlType(m_ControlType); m_3POLReg.setParamsContainer(m_PLCParams); m_3POLReg.setResultsContainer(m_PLCResults);
		m_ManReg.setControlType(m_ControlType); m_ManReg.setParamsContainer(m_PLCParams); m_ManReg.setResultsContainer(m_PLCResults);

		SetDefaults();
		ctrls.ResetControls();

    	// Set the background and foreground colors
		setBackground(new Color(m_BackColor));
		setForeground(new Color(m_FGColor));

	    // Create a MediaTracker and load the image in synchronously.
        MediaTracker tracker = new MediaTracker(this);
	    try
	    {
			// The name is resolved against the document base. If getImage throws, m_imgBackground
			// stays null and nothing is added to the tracker.
			m_imgBackground = getImage(getDocumentBase(), m_BackImgName);
			tracker.addImage(m_imgBackground, 0);
	    }
		catch (Exception e) { System.out.println("Screen background image missing !!!"); }

	    // This blocks until every tracked image has loaded or failed, so paint never draws an
	    // image that is still loading.
	    try { tracker.waitForAll(); }
	    catch (InterruptedException e) { System.out.println("Interupted while loading Screen background image !!!"); }

	    // Start background communication thread
	    communication = new ConnectThread ();
        communication.start();
	}

	// init started the communication thread; interrupting it ends it
	public void destroy()
	{
		communication.interrupt();
	}

    // Handle system paint ...
    public void paint(Graphics g)
    {
		// Draw the background image.
		g.drawImage(m_imgBackground, 0, 0, getBackground(), null);
    }

    /**
     * The engine is built only when none exists, so a second start without stop does nothing. It
     * is wired to the system, the two graph displayers, the W, D and U grids and four labels, and
     * all of these setters run before m_engine.start().
     */
    public void start()
    {
    	if (m_engine == null)
    	{
		    // Create and launch engine thread ...
    		m_engine = new Engine();

			// kazdemu engine przirazuju panely v ramci toho panelu si uz zaridi sam
			m_engine.SetSystem(m_Soustava);
			m_engine.SetDEDisplayer(ctrls.IDC_GRAPH_PANEL.IDC_GRAPH1);
			m_engine.SetWYDisplayer(ctrls.IDC_GRAPH_PANEL.IDC_GRAPH2);
			m_engine.SetWDataSource(ctrls.IDC_GRAPH_PANEL.IDC_GRID1);
			m_engine.SetDDataSource(ctrls.IDC_GRAPH_PANEL.IDC_GRID2);
			m_engine.SetUDataSource(ctrls.IDC_GRAPH_PANEL.IDC_GRID3);

			m_engine.SetLabelU(ctrls.IDC_LABEL_U);
			m_engine.SetLabelY(ctrls.IDC_LABEL_Y);
			m_engine.SetLabelW(ctrls.IDC_EDIT_W);
			m_engine.SetLabelD(ctrls.IDC_EDIT_D);
			m_engine.start();
    	}
    }

    /**
     * Dropping the reference makes the next start build and wire a fresh engine.
     */
    public void stop()
    {
    	if (m_engine != null)
    	{
			m_engine.stop();
			m_engine = null;
    	}
    }

    // mouse events are consumed without further action
    public boolean mouseDown(Event evt, int x, int y)
    {
        // Returning true marks the event as handled in the AWT 1.0 event model, so it does not
        // propagate to the parent container.
        return true;
    }

    public boolean mouseUp(Event evt, int x, int y)
    {
        return true;
    }

    public boolean mouseDrag(Event evt, int x, int y)
    {
        return true;
    }

    public boolean mouseMove(Event evt, int x, int y)
    {
        return true;
    }

    public boolean mouseEnter(Event evt, int x, int y)
    {
        return true;
    }

	public boolean mouseExit(Event evt, int x, int y)
	{
	  return true;
    }

	// background thread exchanging data with the remote controller
    class ConnectThread extends Thread
	{
		/**
		 * Loops until interrupted and re-reads m_ControlType on each pass. The PLC path sleeps 200
		 * + 100 = 300 ms per cycle and the default path sleeps 150 + 50 + 50 = 250 ms, plus the
		 * network time. An interrupt from destroy surfaces as InterruptedException in sleep (at
		 * once if it arrived during a network call), and rethrowing it as a RuntimeException ends
		 * run.
		 */
		public void run()
		{
	    	// After doParse, this object holds the parsed Y value in its fy field, which is copied
	    	// into the system below.
	    	Parse IDparser = new Parse ();
	    	Send IDwatt = new Send ();

	    	ParsePLC PLCparser = new ParsePLC();
	    	// ParsePLC gets the same map instances as the controllers, so "CType" and the
	    	// controller values posted by the GUI side are what it submits.
	    	PLCparser.setParamsContainer(m_PLCParams);
	    	PLCparser.setResultsContainer(m_PLCResults);

			float im_fU;
			float im_fD;

			while(true)
			{
				// valueOf throws IllegalArgumentException for an unknown name, which also ends the
				// thread.
				switch (AbstractController.m_ControlTypesList.valueOf(m_ControlType))
				{
					case PLC1015 :
						try {
							PLCparser.doSubmit(m_WattUrl);	// submit params and get result
							this.sleep(200L); 				// wait to result from microcontroller

							// The "Y" entry is read from the results map that ParsePLC was given,
							// after the 200 ms wait.
							m_Soustava.set_Y(m_PLCResults.get("Y"));
							this.sleep(100L);
							break;
						} catch (InterruptedException e) {
							throw new RuntimeException(e);
						}

					default :
						try {
							// U and D are sampled just before sending, so each reply matches the
							// latest inputs.
							im_fU = m_Soustava.get_U();
							im_fD = m_Soustava.get_D();
							IDwatt.sendU(im_fU, im_fD, m_WattUrl);
							this.sleep(150L);
							IDparser.doParse(m_WattUrl);
							this.sleep(50L);

							m_Soustava.set_Y(IDparser.fy);
							this.sleep(50L);
							break;
						} catch (InterruptedException e) {
							throw new RuntimeException(e);
						}
				}
			}
        }
    }

	/**
	 * Splits on space, comma, semicolon and colon and parses only the first token. "0.5; 2" gives
	 * 0.5, and "0,5" gives 0.0 because the comma splits it. Empty text or separators only give 0.
	 * A non-numeric first token throws NumberFormatException to the caller.
	 */
	private float Str2float (String str)
	{
		float val = 0;
		StringTokenizer t  = new StringTokenizer(str, " ,;:"); // divide string into tokens
		if (t.hasMoreTokens()) val = Float.valueOf(t.nextToken());
		return val;
	}

	/**
	 * Called from init and from the Reset button. It copies the string defaults into the parameter
	 * tab fields and the graph ranges into the graph panel, resets every controller, and then
	 * applies the parsed values, so those values are the ones left after Reset. The manual output
	 * is set to 0, and the method always returns true.
	 */
	public boolean SetDefaults ()
	{
		ctrls.IDC_PARAMETRY.Tabs.DEF_P_R0      = m_P_R0;
		ctrls.IDC_PARAMETRY.Tabs.DEF_I_Ti      = m_I_Ti;
		ctrls.IDC_PARAMETRY.Tabs.DEF_PI_R0     = m_PI_R0;
		ctrls.IDC_PARAMETRY.Tabs.DEF_PI_Ti     = m_PI_Ti;
		ctrls.IDC_PARAMETRY.Tabs.DEF_PD_R0     = m_PD_R0;
		ctrls.IDC_PARAMETRY.Tabs.DEF_PD_Td     = m_PD_Td;
		ctrls.IDC_PARAMETRY.Tabs.DEF_PID_R0    = m_PID_R0;
		ctrls.IDC_PARAMETRY.Tabs.DEF_PID_Ti    = m_PID_Ti;
		ctrls.IDC_PARAMETRY.Tabs.DEF_PID_Td    = m_PID_Td;
		ctrls.IDC_PARAMETRY.Tabs.DEF_2POL_Hyst = m_2POL_Hyst;
		ctrls.IDC_PARAMETRY.Tabs.DEF_2POL_Umax = m_2POL_Umax;
		ctrls.IDC_PARAMETRY.Tabs.DEF_2POL_Umin = m_2POL_Umin;
		ctrls.IDC_PARAMETRY.Tabs.DEF_3POL_Hyst = m_3POL_Hyst;
		ctrls.IDC_PARAMETRY.Tabs.DEF_3POL_Necit = m_3POL_Necit;
		ctrls.IDC_PARAMETRY.Tabs.DEF_3POL_Umax = m_3POL_Umax;
		ctrls.IDC_PARAMETRY.Tabs.DEF_3POL_Ustr = m_3POL_Ustr;
		ctrls.IDC_PARAMETRY.Tabs.DEF_3POL_Umin = m_3POL_Umin;

		// The Double ranges are narrowed to float here, because the graph panel fields take
		// floats.
		ctrls.IDC_GRAPH_PANEL.DEF_G1_MIN = m_Graph_G1_Min.floatValue();
		ctrls.IDC_GRAPH_PANEL.DEF_G3_MIN = m_Graph_G3_Min.floatValue();
		ctrls.IDC_GRAPH_PANEL.DEF_G1_MAX = m_Graph_G1_Max.floatValue();
		ctrls.IDC_GRAPH_PANEL.DEF_G3_MAX = m_Graph_G3_Max.floatValue();

		m_PReg.Reset ();
		m_IReg.Reset ();
		m_PIReg.Reset ();
		m_PDReg.Reset ();
		m_PIDReg.Reset ();
		m_2POLReg.Reset ();
		m_3POLReg.Reset ();
		m_ManReg.Reset ();

		m_PReg.setR0(Str2float(m_P_R0));
		m_IReg.setTi(Str2float(m_I_Ti));
		m_PIReg.setR0(Str2float(m_PI_R0));
		m_PIReg.setTi(Str2float(m_PI_Ti));
		m_PDReg.setR0(Str2float(m_PD_R0));
		m_PDReg.setTd(Str2float(m_PD_Td));
		m_PIDReg.setR0(Str2float(m_PID_R0));
		m_PIDReg.setTi(Str2float(m_PID_Ti));
		m_PIDReg.setTd(Str2float(m_PID_Td));
		m_2POLReg.setHyst(Str2float(m_2POL_Hyst));
		m_2POLReg.setUmax(Str2float(m_2POL_Umax));
		m_2POLReg.setUmin(Str2float(m_2POL_Umin));
		m_3POLReg.setHyst(Str2float(m_3POL_Hyst));
		m_3POLReg.setUmax(Str2float(m_3POL_Umax));
		m_3POLReg.setUstr(Str2float(m_3POL_Ustr));
		m_3POLReg.setUmin(Str2float(m_3POL_Umin));
		m_3POLReg.setNecit(Str2float(m_3POL_Necit));

		m_ManReg.setUman(0.0f);
		return true;
	}

	/**
	 * Gives the engine the current W and D field values without the clamping that the edit
	 * handlers apply; non-numeric text throws NumberFormatException.
	 */
	void SetWD ()
	{
		// based on controlers .....
		Float f = Float.valueOf(ctrls.IDC_EDIT_W.getText());
		m_engine.SetW(f);
		f = Float.valueOf(ctrls.IDC_EDIT_D.getText());
		m_engine.SetD(f);
	}

	/**
	 * Runs the default handling first and acts only on ACTION_EVENT. The tests are separate ifs,
	 * not else-if, so one event can match a specific branch and also the generic "Reset" button
	 * test at the end. The return value is always super's result.
	 */
	public synchronized boolean handleEvent(Event evt)
	{
		boolean handled = super.handleEvent(evt);
		if (evt.id == Event.ACTION_EVENT)
		{
			if (evt.target == ctrls.IDC_EDIT_W)
			{
				// W is clamped to 0..100 and D to -50..50, and the clamped value is written back.
				// For example, "130" for W becomes "100.0", while "-7" for D stays -7.0.
				float ff = Float.valueOf(ctrls.IDC_EDIT_W.getText());
				if (ff < 0.0f) ff = 0.0f;
				else if (ff > 100.0f) ff = 100.0f;
				ctrls.IDC_EDIT_W.setText(Float.toString(ff));
				m_engine.SetW(ff);
			}
			if (evt.target == ctrls.IDC_EDIT_D)
			{
				float ff = Float.valueOf(ctrls.IDC_EDIT_D.getText());
				if (ff < -50.0f) ff = -50.0f;
				else if (ff > 50.0f) ff = 50.0f;
				ctrls.IDC_EDIT_D.setText(Float.toString(ff));
				m_engine.SetD(ff);
			}
			if (evt.target == ctrls.IDC_PARAMETRY.Tabs.T_P_R0)
			{
				// Each parameter field is applied at once to its own controller, with no clamping;
				// invalid text throws NumberFormatException out of handleEvent.
				Float f = Float.valueOf(ctrls.IDC_PARAMETRY.Tabs.T_P_R0.getText());
				m_PReg.setR0 (f);
			}
			if (evt.target == ctrls.IDC_PARAMETRY.Tabs.T_I_Ti)
			{
				Float f = Float.valueOf(ctrls.IDC_PARAMETRY.Tabs.T_I_Ti.getText());
				m_IReg.setTi (f);
			}
			if (evt.target == ctrls.IDC_PARAMETRY.Tabs.T_PI_R0)
			{
				Float f = Float.valueOf(ctrls.IDC_PARAMETRY.Tabs.T_PI_R0.getText());
				m_PIReg.setR0 (f);
			}
			if (evt.target == ctrls.IDC_PARAMETRY.Tabs.T_PI_Ti)
			{
				Float f = Float.valueOf(ctrls.IDC_PARAMETRY.Tabs.T_PI_Ti.getText());
				m_PIReg.setTi (f);
			}
			if (evt.target == ctrls.IDC_PARAMETRY.Tabs.T_PD_R0)
			{
				Float f = Float.valueOf(ctrls.IDC_PARAMETRY.Tabs.T_PD_R0.getText());
				m_PDReg.setR0 (f);
			}
			if (evt.target == ctrls.IDC_PARAMETRY.Tabs.T_PD_Td)
			{
				Float f = Float.valueOf(ctrls.IDC_PARAMETRY.Tabs.T_PD_Td.getText());
				m_PDReg.setTd (f);
			}
			if (evt.target == ctrls.IDC_PARAMETRY.Tabs.T_PID_R0)
			{
				Float f = Float.valueOf(ctrls.IDC_PARAMETRY.Tabs.T_PID_R0.getText());
				m_PIDReg.setR0 (f);
			}
			if (evt.target == ctrls.IDC_PARAMETRY.Tabs.T_PID_Ti)
			{
				Float f = Float.valueOf(ctrls.IDC_PARAMETRY.Tabs.T_PID_Ti.getText());
				m_PIDReg.setTi (f);
			}
			if (evt.target == ctrls.IDC_PARAMETRY.Tabs.T_PID_Td)
			{
				Float f = Float.valueOf(ctrls.IDC_PARAMETRY.Tabs.T_PID_Td.getText());
				m_PIDReg.setTd (f);
			}
			if (evt.target == ctrls.IDC_PARAMETRY.Tabs.T_2POL_Hyst)
			{
				Float f = Float.valueOf(ctrls.IDC_PARAMETRY.Tabs.T_2POL_Hyst.getText());
				m_2POLReg.setHyst (f);
			}
			if (evt.target == ctrls.IDC_PARAMETRY.Tabs.T_2POL_Umax)
			{
				Float f = Float.valueOf(ctrls.IDC_PARAMETRY.Tabs.T_2POL_Umax.getText());
				m_2POLReg.setUmax (f);
			}
			if (evt.target == ctrls.IDC_PARAMETRY.Tabs.T_2POL_Umin)
			{
				Float f = Float.valueOf(ctrls.IDC_PARAMETRY.Tabs.T_2POL_Umin.getText());
				m_2POLReg.setUmin (f);
			}
			if (evt.target == ctrls.IDC_PARAMETRY.Tabs.T_3POL_Hyst)
			{
				Float f = Float.valueOf(ctrls.IDC_PARAMETRY.Tabs.T_3POL_Hyst.getText());
				m_3POLReg.setHyst (f);
			}
			if (evt.target == ctrls.IDC_PARAMETRY.Tabs.T_3POL_Necit)
			{
				Float f = Float.valueOf(ctrls.IDC_PARAMETRY.Tabs.T_3POL_Necit.getText());
				m_3POLReg.setNecit (f);
			}
			if (evt.target == ctrls.IDC_PARAMETRY.Tabs.T_3POL_Umax)
			{
				Float f = Float.valueOf(ctrls.IDC_PARAMETRY.Tabs.T_3POL_Umax.getText());
				m_3POLReg.setUmax (f);
			}
			if (evt.target == ctrls.IDC_PARAMETRY.Tabs.T_3POL_Ustr)
			{
				Float f = Float.valueOf(ctrls.IDC_PARAMETRY.Tabs.T_3POL_Ustr.getText());
				m_3POLReg.setUstr (f);
			}
			if (evt.target == ctrls.IDC_PARAMETRY.Tabs.T_3POL_Umin)
			{
				Float f = Float.valueOf(ctrls.IDC_PARAMETRY.Tabs.T_3POL_Umin.getText());
				m_3POLReg.setUmin (f);
			}
			if (evt.target == ctrls.IDC_PARAMETRY.Tabs.T_MAN_du)
			{
				Float f = Float.valueOf(ctrls.IDC_PARAMETRY.Tabs.T_MAN_du.getText());
				m_ManReg.setUman (f);
			}
			if (evt.target == ctrls.IDC_RADIO_P)
			{
				// Each controller branch follows the same order: switch the engine's controller,
				// send W and D again through SetWD, then post this controller's code as "CType" in
				// the map that ParsePLC submits.
				m_engine.SetController (m_PReg);
				SetWD ();
				// put controll type to blackboard/shared var
				m_PLCParams.put("CType","40");
			}
			if (evt.target == ctrls.IDC_RADIO_I)
			{
				m_engine.SetController (m_IReg);
				SetWD ();
				// put controll type to blackboard/shared var
				m_PLCParams.put("CType","80");
			}
			if (evt.target == ctrls.IDC_RADIO_PI)
			{
				m_engine.SetController (m_PIReg);
				SetWD ();
				// put controll type to blackboard/shared var
				m_PLCParams.put("CType","50");
			}
			if (evt.target == ctrls.IDC_RADIO_PD)
			{
				m_engine.SetController (m_PDReg);
				SetWD ();
				// put controll type to blackboard/shared var
				m_PLCParams.put("CType","60");
			}
			if (evt.target == ctrls.IDC_RADIO_PID)
			{
				m_engine.SetController (m_PIDReg);
				SetWD ();
				// put controll type to blackboard/shared var
				m_PLCParams.put("CType","70");
			}
			if (evt.target == ctrls.IDC_RADIO_2POL)
			{
				m_engine.SetController (m_2POLReg);
				SetWD ();
				// put controll type to blackboard/shared var
				m_PLCParams.put("CType","20");
			}
			if (evt.target == ctrls.IDC_RADIO_3POL)
			{
				m_engine.SetController (m_3POLReg);
				SetWD ();
				// put controll type to blackboard/shared var
				m_PLCParams.put("CType","30");
			}
			if (evt.target == ctrls.IDC_RADIO_MAN)
			{
				m_engine.SetController (m_ManReg);
				SetWD ();
				// put controll type to blackboard/shared var
				m_PLCParams.put("CType","10");
			}
			if (evt.target == ctrls.IDC_RADIO_VYP)
			{
				// Turning control off sets no controller, skips SetWD and posts the code "0".
				m_engine.SetController (null);
				// put controll type to blackboard/shared var
				m_PLCParams.put("CType","0");
			}
			if (evt.target == ctrls.IDC_BUTTON_NASTAV_W)
			{
				// The label is chosen from m_bGraphsOn after the toggle: "Průběh" when graphs are
				// on, "Grafy" when off. Both buttons get the same text, and the ShowU branch below
				// does the same, so the two buttons always match.
				ctrls.IDC_GRAPH_PANEL.ShowW ();
				if (ctrls.IDC_GRAPH_PANEL.m_bGraphsOn)
				{
					ctrls.IDC_BUTTON_NASTAV_W.setLabel ("Průběh");
					ctrls.IDC_PARAMETRY.Tabs.IDC_BUTTON_SHOWU.setLabel ("Průběh");
				}
				else
				{
					ctrls.IDC_BUTTON_NASTAV_W.setLabel ("Grafy");
					ctrls.IDC_PARAMETRY.Tabs.IDC_BUTTON_SHOWU.setLabel ("Grafy");
				}
			}
			if (evt.target == ctrls.IDC_PARAMETRY.Tabs.IDC_BUTTON_SHOWU)
			{
				ctrls.IDC_GRAPH_PANEL.ShowU ();
				if (ctrls.IDC_GRAPH_PANEL.m_bGraphsOn)
				{
					ctrls.IDC_BUTTON_NASTAV_W.setLabel ("Průběh");
					ctrls.IDC_PARAMETRY.Tabs.IDC_BUTTON_SHOWU.setLabel ("Průběh");
				}
				else
				{
					ctrls.IDC_BUTTON_NASTAV_W.setLabel ("Grafy");
					ctrls.IDC_PARAMETRY.Tabs.IDC_BUTTON_SHOWU.setLabel ("Grafy");
				}
			}
			if (evt.target == ctrls.IDC_BUTTON_AUTO_W)
			{
				// The button label serves as the state. "Auto" means W is manual now, so pressing
				// switches the engine to automatic W and puts the field in display mode. Switching
				// back hands the field's value to the engine again after turning auto off.
				if (ctrls.IDC_BUTTON_AUTO_W.getLabel() == "Auto")
				{
					ctrls.IDC_BUTTON_AUTO_W.setLabel ("Man");
					ctrls.IDC_EDIT_W.setDisplayMode (true);
					m_engine.SetAutoW(true);
				}
				else
				{
					m_engine.SetAutoW(false);
					ctrls.IDC_BUTTON_AUTO_W.setLabel ("Auto");
					ctrls.IDC_EDIT_W.setDisplayMode (false);
					Float f = Float.valueOf(ctrls.IDC_EDIT_W.getText());
					m_engine.SetW(f);
				}
			}
			if (evt.target == ctrls.IDC_PARAMETRY.Tabs.IDC_BUTTON_AUTOU)
			{
				// The same label-as-state toggle for automatic U. This branch changes only the
				// engine flag and the label; the manual step text is parsed, but its value is not
				// used.
				if (ctrls.IDC_PARAMETRY.Tabs.IDC_BUTTON_AUTOU.getLabel() == "Auto")
				{
					ctrls.IDC_PARAMETRY.Tabs.IDC_BUTTON_AUTOU.setLabel ("Man");
					m_engine.SetAutoU(true);
				}
				else
				{
					ctrls.IDC_PARAMETRY.Tabs.IDC_BUTTON_AUTOU.setLabel ("Auto");
					m_engine.SetAutoU(false);
					Float.valueOf (ctrls.IDC_PARAMETRY.Tabs.T_MAN_du.getText());
				}
			}
			if (evt.target == ctrls.IDC_BUTTON_PARAMS)
			{
				ctrls.IDC_SYSTEM_PANEL.SwitchDesks ();
				// After SwitchDesks, the label names the view the button will switch to.
				if (ctrls.IDC_SYSTEM_PANEL.m_bParamsVisible)
				{
					ctrls.IDC_BUTTON_PARAMS.setLabel ("Vizual.");
				}
				else
				{
					ctrls.IDC_BUTTON_PARAMS.setLabel ("Param.");
				}
			}
			if (evt.target == ctrls.IDC_BUTTON_STOP)
			{
				// The label holds the run state: "Stop" is shown while running, so pressing it
				// pauses the engine and shows "Run".
				if (ctrls.IDC_BUTTON_STOP.getLabel() == "Stop")
				{
					m_engine.Pause(true);
					ctrls.IDC_BUTTON_STOP.setLabel ("Run");
				}
				else
				{
					m_engine.Pause(false);
					ctrls.IDC_BUTTON_STOP.setLabel ("Stop");
				}
			}
			if (evt.target instanceof Button)
			{
				Button but = (Button) evt.target;
				// Any Button labelled "Reset" triggers this, not one particular widget. It
				// restores the controls and defaults, turns both auto modes off, sets W to 0 and
				// the labels back to "Auto", detaches the controller and posts "CType" "0". The
				// engine's D value is not changed here.
				if (but.getLabel() == "Reset")
				{
					ctrls.ResetControls();
					SetDefaults();
					m_engine.SetAutoW(false);
					m_engine.SetAutoU(false);
					m_engine.SetW(0.0f);
					ctrls.IDC_BUTTON_AUTO_W.setLabel("Auto");
					ctrls.IDC_PARAMETRY.Tabs.IDC_BUTTON_AUTOU.setLabel("Auto");
					m_engine.SetController (null);
					// let's reset controll type aswell!!
					m_PLCParams.put("CType","0");
				}
			}
		}

	// Returns the result of super.handleEvent regardless of which branches ran.
	return handled;
	}
}
