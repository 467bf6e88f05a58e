/*
 * Shows the controller settings as label and field pairs, two pairs a row in a four-column grid,
 * with the U label and its two buttons last. The DEF_ strings hold the values that reset puts back
 * and are null until assigned.
 */
import java.awt.Button;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

//
// the controller settings: a labelled field each; Enter in a field posts its action
//
public class ParamTabs extends Panel
{
	// the values that ResetControls puts into the fields
	public String DEF_P_R0, DEF_I_Ti, DEF_PI_R0, DEF_PI_Ti, DEF_PD_R0, DEF_PD_Td, DEF_PID_R0, DEF_PID_Ti,
				  DEF_PID_Td, DEF_2POL_Hyst, DEF_2POL_Umax, DEF_2POL_Umin, DEF_3POL_Hyst, DEF_3POL_Necit,
				  DEF_3POL_Umax, DEF_3POL_Ustr, DEF_3POL_Umin;

	/**
	 * These initializers run after super has set the grid and before the constructor body, so the
	 * pairs go into the grid in this order.
	 */
	public TextField T_P_R0      = Field("P R0");
	public TextField T_I_Ti      = Field("I Ti");
	public TextField T_PI_R0     = Field("PI R0");
	public TextField T_PI_Ti     = Field("PI Ti");
	public TextField T_PD_R0     = Field("PD R0");
	public TextField T_PD_Td     = Field("PD Td");
	public TextField T_PID_R0    = Field("PID R0");
	public TextField T_PID_Ti    = Field("PID Ti");
	public TextField T_PID_Td    = Field("PID Td");
	public TextField T_2POL_Hyst = Field("2POL Hyst");
	public TextField T_2POL_Umax = Field("2POL Umax");
	public TextField T_2POL_Umin = Field("2POL Umin");
	public TextField T_3POL_Hyst = Field("3POL Hyst");
	public TextField T_3POL_Necit = Field("3POL Necit");
	public TextField T_3POL_Umax = Field("3POL Umax");
	public TextField T_3POL_Ustr = Field("3POL Ustr");
	public TextField T_3POL_Umin = Field("3POL Umin");
	public TextField T_MAN_du    = Field("MAN U");
	public Button IDC_BUTTON_SHOWU = new Button("Průběh");
	public Button IDC_BUTTON_AUTOU = new Button("Auto");

	public ParamTabs()
	{
		// Zero rows lets the grid grow with its content: 18 pairs fill 9 rows of four.
		super(new GridLayout(0, 4, 4, 2));
		// Added after every field, so the U row is the last one.
		add(new Label("U"));
		add(IDC_BUTTON_SHOWU);
		add(IDC_BUTTON_AUTOU);
	}

	// adds a label and its field
	private TextField Field(String strLabel)
	{
		add(new Label(strLabel));
		TextField t = new TextField();
		add(t);
		return t;
	}
}
