import java.awt.CardLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Panel;

//
// the lower desk: the D/E and W/Y graphs or, switched over, the W and D profiles or the U profile
//
public class GraphPanel extends Panel
{
	public Graph IDC_GRAPH1 = new Graph("D", "E", -100, 100);
	public Graph IDC_GRAPH2 = new Graph("W", "Y", 0, 100);
	public DataGrid IDC_GRID1 = new DataGrid("W", 0, 100);
	public DataGrid IDC_GRID2 = new DataGrid("D", -50, 50);
	public DataGrid IDC_GRID3 = new DataGrid("U", 0, 100);
	// ranges of the W and U profiles, applied by ResetControls
	public float DEF_G1_MIN = 0, DEF_G1_MAX = 100, DEF_G3_MIN = 0, DEF_G3_MAX = 100;
	public boolean m_bGraphsOn = true;
	private CardLayout m_Cards = new CardLayout();

	public GraphPanel()
	{
		setLayout(m_Cards);
		add("G", Pair(IDC_GRAPH1, IDC_GRAPH2));
		add("WD", Pair(IDC_GRID1, IDC_GRID2));
		add("U", IDC_GRID3);
	}

	private Panel Pair(Component a, Component b)
	{
		Panel p = new Panel(new GridLayout(2, 1, 0, 4));
		p.add(a);
		p.add(b);
		return p;
	}

	// with the graphs on, shows the W and D profiles instead; else the graphs again
	public void ShowW()
	{
		Show("WD");
	}

	// the same with the U profile
	public void ShowU()
	{
		Show("U");
	}

	private void Show(String strCard)
	{
		m_bGraphsOn = !m_bGraphsOn;
		m_Cards.show(this, m_bGraphsOn ? "G" : strCard);
	}
}
