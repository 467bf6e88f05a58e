import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

//
// a graph that scrolls two series (A red, B blue) over the last steps, drawn within min..max
//
public class Graph extends Canvas
{
	private String m_strA, m_strB;
	private float m_fMin, m_fMax;
	private float[] m_fA = new float[100], m_fB = new float[100];
	private int m_nCount = 0;	// points held so far

	public Graph(String strA, String strB, float fMin, float fMax)
	{
		m_strA = strA;
		m_strB = strB;
		m_fMin = fMin;
		m_fMax = fMax;
	}

	// appends a point to each series, dropping the oldest
	public synchronized void add(float a, float b)
	{
		System.arraycopy(m_fA, 1, m_fA, 0, m_fA.length - 1);
		System.arraycopy(m_fB, 1, m_fB, 0, m_fB.length - 1);
		m_fA[m_fA.length - 1] = a;
		m_fB[m_fB.length - 1] = b;
		if (m_nCount < m_fA.length) m_nCount++;
		repaint();
	}

	public synchronized void paint(Graphics g)
	{
		Dimension d = getSize();
		int n = m_fA.length;
		for (int i = n - m_nCount + 1; i < n; i++)
		{
			int x0 = (i - 1) * d.width / n, x1 = i * d.width / n;
			g.setColor(Color.red);
			g.drawLine(x0, DataGrid.Y(m_fA[i - 1], m_fMin, m_fMax, d), x1, DataGrid.Y(m_fA[i], m_fMin, m_fMax, d));
			g.setColor(Color.blue);
			g.drawLine(x0, DataGrid.Y(m_fB[i - 1], m_fMin, m_fMax, d), x1, DataGrid.Y(m_fB[i], m_fMin, m_fMax, d));
		}
		g.drawString(m_strB, 30, 15);
		g.setColor(Color.red);
		g.drawString(m_strA, 10, 15);
		DataGrid.DrawFrame(g, d, m_fMin, m_fMax);
	}
}
