/*
 * Runs the control loop on a thread of its own: each STEP_MS ms, unless paused, Step takes W and
 * D, reads Y from the plant view, lets the current controller work out U and D, and writes the
 * results to the plant, the labels and both graphs. The plant, profile, label and graph references
 * must all be set before start, since Step uses them without checks.
 */
import java.awt.Label;
import java.awt.TextField;

//
// the control loop: a step every STEP_MS ms on a thread of its own, until stop
//
public class Engine implements Runnable
{
	static final long STEP_MS = 300;
	// above 100: the controller's "no profile value"
	static final float NO_PROFILE_U = 666;

	private Thread m_Thread = null;
	private volatile boolean m_bRunning = false;
	private AnalogSystem m_System;
	private Graph m_DEDisplayer, m_WYDisplayer;
	private DataGrid m_WSource, m_DSource, m_USource;
	private Label m_LabelU, m_LabelY;
	private TextField m_LabelW, m_LabelD;
	private volatile Controller m_Controller = null;
	private volatile float m_fW = 0, m_fD = 0;
	private volatile boolean m_bAutoW = false, m_bAutoU = false, m_bPaused = false;
	private int m_nStep = 0;

	public void SetSystem(AnalogSystem s) { m_System = s; }
	public void SetDEDisplayer(Graph g) { m_DEDisplayer = g; }
	public void SetWYDisplayer(Graph g) { m_WYDisplayer = g; }
	public void SetWDataSource(DataGrid p) { m_WSource = p; }
	public void SetDDataSource(DataGrid p) { m_DSource = p; }
	public void SetUDataSource(DataGrid p) { m_USource = p; }
	public void SetLabelU(Label l) { m_LabelU = l; }
	public void SetLabelY(Label l) { m_LabelY = l; }
	public void SetLabelW(TextField t) { m_LabelW = t; }
	public void SetLabelD(TextField t) { m_LabelD = t; }

	public void SetW(float W) { m_fW = W; }
	public void SetD(float D) { m_fD = D; }
	public void SetController(Controller c) { m_Controller = c; }
	public void SetAutoW(boolean b) { m_bAutoW = b; }
	public void SetAutoU(boolean b) { m_bAutoU = b; }
	public void Pause(boolean b) { m_bPaused = b; }

	public void start()
	{
		m_bRunning = true;
		m_Thread = new Thread(this, "Engine");
		m_Thread.start();
	}

	public void stop()
	{
		m_bRunning = false;
		// Interrupting ends the sleep at once, so run returns without waiting out the step; start
		// must have run first.
		m_Thread.interrupt();
	}

	public void run()
	{
		while (m_bRunning)
		{
			if (!m_bPaused)
				Step();
			// A pause skips Step but leaves m_nStep as it is, so the profiles resume where they
			// stopped.
			try { Thread.sleep(STEP_MS); }
			catch (InterruptedException e) { return; }
		}
	}

	// W and D (from the profiles while W is automatic), Y from the plant, U from the controller
	void Step()
	{
		float fW = m_fW, fD = m_fD;
		if (m_bAutoW)
		{
			fW = m_WSource.getValue(m_nStep);
			fD = m_DSource.getValue(m_nStep);
			m_LabelW.setText(Float.toString(fW));
			m_LabelD.setText(Float.toString(fD));
		}
		float fY = m_System.get_Y();
		float fU = 0;
		// Read once, so every call in this step goes to the same controller even if another is set
		// meanwhile.
		Controller ctrl = m_Controller;
		if (ctrl != null)
		{
			ctrl.setW(fW);
			ctrl.setD(fD);
			ctrl.setY(fY);
			ctrl.setDataGridU(m_bAutoU ? m_USource.getValue(m_nStep) : NO_PROFILE_U);
			fU = ctrl.getU();
			// The controller's D replaces the one handed in; with no controller, U stays 0 and D
			// passes straight through.
			fD = ctrl.getD();
		}
		m_System.set_U(fU);
		m_System.set_D(fD);
		// One decimal: 42.37 gives 423.7, rounds to 424 and shows as 42.4.
		m_LabelU.setText(Float.toString(Math.round(fU * 10) / 10f));
		m_LabelY.setText(Float.toString(Math.round(fY * 10) / 10f));
		// The first graph gets D and the error W - Y.
		m_DEDisplayer.add(fD, fW - fY);
		m_WYDisplayer.add(fW, fY);
		// getValue wraps over the 100 profile values, so step 105 reads value 5.
		m_nStep++;
	}
}
