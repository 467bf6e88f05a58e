import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;

//
// a profile: a value for each time step, drawn within min..max; pressing or dragging the mouse sets
// the value of the step under the pointer. The engine reads it step by step, cycling.
//
public class DataGrid extends Canvas
{
	private String m_strName;
	private float m_fMin, m_fMax;
	private float[] m_fValues = new float[100];

	public DataGrid(String strName, float fMin, float fMax)
	{
		m_strName = strName;
		setRange(fMin, fMax);
	}

	// sets the range and brings every value into it
	public void setRange(float fMin, float fMax)
	{
		m_fMin = fMin;
		m_fMax = fMax;
		for (int i = 0; i < m_fValues.length; i++)
			m_fValues[i] = Math.max(fMin, Math.min(fMax, m_fValues[i]));
		repaint();
	}

	// the value at a step, counted round the profile
	public float getValue(int nStep)
	{
		return m_fValues[nStep % m_fValues.length];
	}

	public boolean mouseDown(Event evt, int x, int y)
	{
		Dimension d = getSize();
		int i = Math.max(0, Math.min(m_fValues.length - 1, x * m_fValues.length / d.width));
		float f = m_fMax - (m_fMax - m_fMin) * y / (d.height - 1);
		m_fValues[i] = Math.max(m_fMin, Math.min(m_fMax, f));
		repaint();
		return true;
	}

	public boolean mouseDrag(Event evt, int x, int y)
	{
		return mouseDown(evt, x, y);
	}

	public void paint(Graphics g)
	{
		Dimension d = getSize();
		int n = m_fValues.length;
		g.setColor(Color.red);
		for (int i = 1; i < n; i++)
			g.drawLine((i - 1) * d.width / n, Y(m_fValues[i - 1], m_fMin, m_fMax, d),
					   i * d.width / n, Y(m_fValues[i], m_fMin, m_fMax, d));
		g.drawString(m_strName, 10, 15);
		DrawFrame(g, d, m_fMin, m_fMax);
	}

	// the pixel row of a value within min..max
	static int Y(float f, float fMin, float fMax, Dimension d)
	{
		return Math.round((fMax - f) * (d.height - 1) / (fMax - fMin));
	}

	// the border and the range, in black
	static void DrawFrame(Graphics g, Dimension d, float fMin, float fMax)
	{
		g.setColor(Color.black);
		g.drawRect(0, 0, d.width - 1, d.height - 1);
		g.drawString(Float.toString(fMax), d.width - 50, 15);
		g.drawString(Float.toString(fMin), d.width - 50, d.height - 5);
	}
}
