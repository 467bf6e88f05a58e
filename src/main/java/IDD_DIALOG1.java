/*
 * Places the panel's controls at fixed positions in the parent and keeps public references to them
 * so other code can reach them. CreateControls must run before ResetControls, which reads the
 * parameter desk and graph panel it creates. The nine controller radio buttons share one group, so
 * choosing one clears the rest.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.Container;
import java.awt.Label;
import java.awt.TextField;

//
// the controls of the panel, laid out in the 640 x 600 applet; their actions go up to Screen.handleEvent
//
public class IDD_DIALOG1
{
	private Container m_Parent;
	private CheckboxGroup m_Radios = new CheckboxGroup();

	public SystemPanel  IDC_SYSTEM_PANEL;
	public ParamDesk    IDC_PARAMETRY;
	public GraphPanel   IDC_GRAPH_PANEL;
	public DisplayField IDC_EDIT_W;
	public TextField    IDC_EDIT_D;
	public Label        IDC_LABEL_U;
	public Label        IDC_LABEL_Y;
	public Checkbox IDC_RADIO_P, IDC_RADIO_I, IDC_RADIO_PI, IDC_RADIO_PD, IDC_RADIO_PID, IDC_RADIO_2POL,
					IDC_RADIO_3POL, IDC_RADIO_MAN, IDC_RADIO_VYP;
	public Button IDC_BUTTON_NASTAV_W, IDC_BUTTON_AUTO_W, IDC_BUTTON_STOP, IDC_BUTTON_PARAMS;

	public IDD_DIALOG1(Container parent)
	{
		m_Parent = parent;
	}

	public void CreateControls()
	{
		// With no layout manager, the bounds set in Add are final and nothing moves when the
		// window is resized.
		m_Parent.setLayout(null);
		IDC_SYSTEM_PANEL = Add(new SystemPanel(), 10, 10, 410, 280);
		// A shortcut to the desk inside the system panel, not a second desk.
		IDC_PARAMETRY = IDC_SYSTEM_PANEL.IDC_PARAMETRY;
		IDC_GRAPH_PANEL = Add(new GraphPanel(), 10, 300, 410, 290);

		Add(new Label("W"), 430, 10, 20, 24);
		IDC_EDIT_W = Add(new DisplayField("0"), 455, 10, 90, 24);
		IDC_BUTTON_AUTO_W = Add(new Button("Auto"), 555, 10, 75, 24);
		Add(new Label("D"), 430, 40, 20, 24);
		IDC_EDIT_D = Add(new TextField("0"), 455, 40, 90, 24);
		Add(new Label("U"), 430, 70, 20, 24);
		IDC_LABEL_U = Add(new Label("0"), 455, 70, 90, 24);
		Add(new Label("Y"), 430, 100, 20, 24);
		IDC_LABEL_Y = Add(new Label("0"), 455, 100, 90, 24);

		IDC_RADIO_P    = Radio("P", 0);
		IDC_RADIO_I    = Radio("I", 1);
		IDC_RADIO_PI   = Radio("PI", 2);
		IDC_RADIO_PD   = Radio("PD", 3);
		IDC_RADIO_PID  = Radio("PID", 4);
		IDC_RADIO_2POL = Radio("2POL", 5);
		IDC_RADIO_3POL = Radio("3POL", 6);
		IDC_RADIO_MAN  = Radio("MAN", 7);
		IDC_RADIO_VYP  = Radio("VYP", 8);

		// The Reset button added after these is kept in no field; being added last, it is the
		// parent's last component.
		IDC_BUTTON_NASTAV_W = Add(new Button("Průběh"), 430, 300, 200, 26);
		IDC_BUTTON_STOP     = Add(new Button("Stop"), 430, 335, 200, 26);
		IDC_BUTTON_PARAMS   = Add(new Button("Param."), 430, 370, 200, 26);
		Add(new Button("Reset"), 430, 405, 200, 26);
	}

	// puts the controls back to their start state
	public void ResetControls()
	{
		ParamTabs t = IDC_PARAMETRY.Tabs;
		t.T_P_R0.setText(t.DEF_P_R0);
		t.T_I_Ti.setText(t.DEF_I_Ti);
		t.T_PI_R0.setText(t.DEF_PI_R0);
		t.T_PI_Ti.setText(t.DEF_PI_Ti);
		t.T_PD_R0.setText(t.DEF_PD_R0);
		t.T_PD_Td.setText(t.DEF_PD_Td);
		t.T_PID_R0.setText(t.DEF_PID_R0);
		t.T_PID_Ti.setText(t.DEF_PID_Ti);
		t.T_PID_Td.setText(t.DEF_PID_Td);
		t.T_2POL_Hyst.setText(t.DEF_2POL_Hyst);
		t.T_2POL_Umax.setText(t.DEF_2POL_Umax);
		t.T_2POL_Umin.setText(t.DEF_2POL_Umin);
		t.T_3POL_Hyst.setText(t.DEF_3POL_Hyst);
		t.T_3POL_Necit.setText(t.DEF_3POL_Necit);
		t.T_3POL_Umax.setText(t.DEF_3POL_Umax);
		t.T_3POL_Ustr.setText(t.DEF_3POL_Ustr);
		t.T_3POL_Umin.setText(t.DEF_3POL_Umin);
		// T_MAN_du has no default among the DEF_ strings and goes back to 0.
		t.T_MAN_du.setText("0");
		IDC_EDIT_W.setText("0");
		IDC_EDIT_D.setText("0");
		// Takes W out of display mode, so the field can be typed in again.
		IDC_EDIT_W.setDisplayMode(false);
		// Selecting VYP clears the radio that was on; setState alone posts no item event.
		IDC_RADIO_VYP.setState(true);
		// setRange clamps the drawn values into the range instead of clearing them, so a point
		// drawn at the top stays at the top.
		IDC_GRAPH_PANEL.IDC_GRID1.setRange(IDC_GRAPH_PANEL.DEF_G1_MIN, IDC_GRAPH_PANEL.DEF_G1_MAX);
		IDC_GRAPH_PANEL.IDC_GRID3.setRange(IDC_GRAPH_PANEL.DEF_G3_MIN, IDC_GRAPH_PANEL.DEF_G3_MAX);
	}

	// a radio button of the controller group, two a row
	private Checkbox Radio(String strLabel, int n)
	{
		// For n = 5 the column is 5 % 2 = 1, at x 530, and the row is 5 / 2 = 2, at y 196.
		return Add(new Checkbox(strLabel, m_Radios, false), 430 + n % 2 * 100, 140 + n / 2 * 28, 100, 24);
	}

	/**
	 * Generic, so each call gives back the control in its own type and CreateControls needs no
	 * casts.
	 */
	private <T extends Component> T Add(T c, int x, int y, int w, int h)
	{
		c.setBounds(x, y, w, h);
		m_Parent.add(c);
		return c;
	}
}
