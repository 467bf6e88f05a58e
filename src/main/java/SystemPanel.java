import java.awt.CardLayout;
import java.awt.Panel;

//
// the upper desk: the plant view or, switched over, the parameter desk
//
public class SystemPanel extends Panel
{
	public AnalogSystem IDC_SOUSTAVA = new AnalogSystem();
	public ParamDesk IDC_PARAMETRY = new ParamDesk();
	public boolean m_bParamsVisible = false;
	private CardLayout m_Desks = new CardLayout();

	public SystemPanel()
	{
		setLayout(m_Desks);
		add("S", IDC_SOUSTAVA);
		add("P", IDC_PARAMETRY);
	}

	// shows the other desk
	public void SwitchDesks()
	{
		m_bParamsVisible = !m_bParamsVisible;
		m_Desks.show(this, m_bParamsVisible ? "P" : "S");
	}
}
