import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;
import org.junit.After;
import org.junit.Test;

// the control loop, closed through the device stand-in in both control types
public class EngineTest
{
	private Lab lab;

	@After
	public void close() throws Exception
	{
		lab.Close();
	}

	private IDD_DIALOG1 Start(String type) throws Exception
	{
		lab = Lab.Start("WattUrl=" + Lab.DeviceUrl(), "ControlType=" + type, "ITi=2", "PR0=1");
		return lab.ctrls;
	}

	// Y settles within half a unit of the value
	private void Settles(String what, float value) throws Exception
	{
		Lab.WaitFor(what, 40000, () -> Math.abs(Lab.Value(lab.ctrls.IDC_LABEL_Y) - value) < 0.5
			&& Math.abs(lab.ctrls.IDC_SYSTEM_PANEL.IDC_SOUSTAVA.get_Y() - value) < 0.5);
	}

	// with the board, the I controller's own law here brings Y to W; off leaves U at 0
	@Test
	public void iControllerBringsYToWThroughTheBoard() throws Exception
	{
		IDD_DIALOG1 c = Start("CTRLv4");
		Lab.Enter(c.IDC_EDIT_W, "50");
		Lab.Choose(c.IDC_RADIO_I);
		Settles("Y at W = 50", 50);
		Lab.Choose(c.IDC_RADIO_VYP);
		Lab.WaitFor("U at 0", 5000, () -> Lab.Value(c.IDC_LABEL_U) == 0);
		Settles("Y at 0", 0);
	}

	// with the PLC, U is the PLC's: I brings Y to W, P with R0 1 settles Y at half of W
	@Test
	public void plcControllersBringYToWAndBelowIt() throws Exception
	{
		IDD_DIALOG1 c = Start("PLC1015");
		Map<?, ?> results = (Map<?, ?>) Lab.Get(lab.screen, "m_PLCResults");
		Lab.WaitFor("the PLC's first answer", 5000, () -> results.containsKey("U"));
		Lab.Enter(c.IDC_EDIT_W, "50");
		Lab.Choose(c.IDC_RADIO_I);
		Settles("Y at W = 50", 50);
		// the PLC's control type field is an integer: I's code 80 goes as 8
		assertEquals("8", Devices.m_Fields.get(Devices.CTYPE));
		Lab.Choose(c.IDC_RADIO_P);
		Settles("Y at 25", 25);
	}

	// automatic W takes W and D from the drawn profiles into the fields and the loop
	@Test
	public void automaticWFollowsTheDrawnProfiles() throws Exception
	{
		IDD_DIALOG1 c = Start("CTRLv4");
		GraphPanel g = c.IDC_GRAPH_PANEL;
		Lab.Click(c.IDC_BUTTON_NASTAV_W);
		Lab.Draw(g.IDC_GRID1, (g.IDC_GRID1.getHeight() - 1) * 7 / 10);
		Lab.Draw(g.IDC_GRID2, (g.IDC_GRID2.getHeight() - 1) * 4 / 10);
		Lab.Click(c.IDC_BUTTON_AUTO_W);
		Lab.WaitFor("W and D from the profiles", 5000, () -> Math.abs(Lab.Value(c.IDC_EDIT_W) - 30) < 1
			&& Math.abs(Lab.Value(c.IDC_EDIT_D) - 10) < 1);
		Lab.Choose(c.IDC_RADIO_I);
		Settles("Y at W = 30", 30);
		// with D = 10 on the plant, the I controller holds U at 20
		Lab.WaitFor("U at W - D", 20000, () -> Math.abs(Lab.Value(c.IDC_LABEL_U) - 20) < 1);
	}

	// automatic U with the manual controller follows the drawn U profile; Stop freezes the loop
	@Test
	public void automaticUFollowsTheUProfileAndStopFreezes() throws Exception
	{
		IDD_DIALOG1 c = Start("CTRLv4");
		Lab.Click(c.IDC_PARAMETRY.Tabs.IDC_BUTTON_SHOWU);
		Lab.Draw(c.IDC_GRAPH_PANEL.IDC_GRID3, (c.IDC_GRAPH_PANEL.IDC_GRID3.getHeight() - 1) * 3 / 10);
		Lab.Choose(c.IDC_RADIO_MAN);
		Lab.Click(c.IDC_PARAMETRY.Tabs.IDC_BUTTON_AUTOU);
		Settles("Y at U = 70", 70);
		assertEquals(70, Lab.Value(c.IDC_LABEL_U), 0.5);

		Lab.Click(c.IDC_PARAMETRY.Tabs.IDC_BUTTON_AUTOU);
		// the manual U is taken once a step has handed the controller "no profile value"
		Thread.sleep(2 * Engine.STEP_MS);
		Lab.Enter(c.IDC_PARAMETRY.Tabs.T_MAN_du, "20");
		Lab.WaitFor("U at the manual 20", 5000, () -> Lab.Value(c.IDC_LABEL_U) == 20);
		Lab.Click(c.IDC_BUTTON_STOP);
		Thread.sleep(2 * Engine.STEP_MS);
		String frozen = c.IDC_LABEL_Y.getText();
		Thread.sleep(6 * Engine.STEP_MS);
		assertEquals(frozen, c.IDC_LABEL_Y.getText());
		assertTrue(c.IDC_SYSTEM_PANEL.IDC_SOUSTAVA.get_Y() < Float.parseFloat(frozen) - 1);
		Lab.Click(c.IDC_BUTTON_STOP);
		Settles("Y at U = 20", 20);
	}
}
