import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;

//
// the plant view: holds U, D and Y and draws them as bars; Y comes from the device behind WattUrl
//
public class AnalogSystem extends Canvas
{
	private float m_fU = 0, m_fD = 0, m_fY = 0;

	public synchronized float get_U() { return m_fU; }
	public synchronized float get_D() { return m_fD; }
	public synchronized float get_Y() { return m_fY; }

	public synchronized void set_U(float U) { m_fU = U; repaint(); }
	public synchronized void set_D(float D) { m_fD = D; repaint(); }
	public synchronized void set_Y(float Y) { m_fY = Y; repaint(); }

	// a bar a value, full height at 100
	public void paint(Graphics g)
	{
		float[] values = { get_U(), get_D(), get_Y() };
		String[] names = { "U", "D", "Y" };
		int w = getSize().width / 3, h = getSize().height - 40;
		for (int i = 0; i < values.length; i++)
		{
			int bar = Math.min(h, Math.round(Math.abs(values[i]) * h / 100));
			g.setColor(Color.blue);
			g.fillRect(i * w + w / 4, 10 + h - bar, w / 2, bar);
			g.setColor(Color.black);
			g.drawRect(i * w + w / 4, 10, w / 2, h);
			g.drawString(names[i] + " = " + Math.round(values[i] * 10) / 10f, i * w + w / 4, h + 30);
		}
	}
}
