/*
 * Starts the program against the device with P R0 1.5, a W range of 20..80 and a U maximum of 60,
 * then drives the controls through dispatched events and checks the labels, visibility, profile
 * values and parameter map that result. Each test gets a fresh window, which is closed afterwards.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.TextField;
import java.awt.event.MouseEvent;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// the controls of the window, each acted on as a user would, through Screen.handleEvent
public class PanelTest
{
	private Lab lab;
	private IDD_DIALOG1 c;

	@Before
	public void start() throws Exception
	{
		// WMin, WMax and UMax give the profile ranges that the mouse checks below rely on.
		lab = Lab.Start("WattUrl=" + Lab.DeviceUrl(), "ControlType=CTRLv4", "PR0=1.5", "WMin=20", "WMax=80", "UMax=60");
		c = lab.ctrls;
	}

	@After
	public void close() throws Exception
	{
		lab.Close();
	}

	@Test
	public void enteredWAndDAreClamped() throws Exception
	{
		Lab.Enter(c.IDC_EDIT_W, "120");
		// W is held to 0..100 and written back in float form, hence 100.0; D is held to -50..50.
		assertEquals("100.0", c.IDC_EDIT_W.getText());
		Lab.Enter(c.IDC_EDIT_D, "-80");
		assertEquals("-50.0", c.IDC_EDIT_D.getText());
	}

	// every field of the parameter desk reaches its controller, which posts it for the PLC
	@Test
	public void parameterFieldsReachTheirControllers() throws Exception
	{
		Lab.Click(c.IDC_BUTTON_PARAMS);
		assertEquals("Vizual.", c.IDC_BUTTON_PARAMS.getLabel());
		assertTrue(c.IDC_PARAMETRY.isVisible());
		assertFalse(c.IDC_SYSTEM_PANEL.IDC_SOUSTAVA.isVisible());
		ParamTabs t = c.IDC_PARAMETRY.Tabs;
		assertEquals("1.5", t.T_P_R0.getText());
		// Each field paired with the key its value is posted under in the parameter map.
		Object[][] fields = { { t.T_P_R0, "P_R0" }, { t.T_I_Ti, "I_Ti" }, { t.T_PI_R0, "PI_R0" }, { t.T_PI_Ti, "PI_Ti" },
			{ t.T_PD_R0, "PD_R0" }, { t.T_PD_Td, "PD_Td" }, { t.T_PID_R0, "PID_R0" }, { t.T_PID_Ti, "PID_Ti" },
			{ t.T_PID_Td, "PID_Td" }, { t.T_2POL_Hyst, "2POL_Hyst" }, { t.T_2POL_Umax, "2POL_Umax" },
			{ t.T_2POL_Umin, "2POL_Umin" }, { t.T_3POL_Hyst, "3POL_Hyst" }, { t.T_3POL_Necit, "3POL_Necit" },
			{ t.T_3POL_Umax, "3POL_Umax" }, { t.T_3POL_Ustr, "3POL_Ustr" }, { t.T_3POL_Umin, "3POL_Umin" },
			{ t.T_MAN_du, "MAN_Uman" } };
		Map<?, ?> params = (Map<?, ?>) Lab.Get(lab.screen, "m_PLCParams");
		for (Object[] f : fields)
		{
			Lab.Enter((TextField) f[0], "7");
			// The entered 7 comes back as 7.0, so the value has passed through a float.
			assertEquals(f[1].toString(), "7.0", params.get(f[1]));
		}
		Lab.Click(c.IDC_BUTTON_PARAMS);
		assertEquals("Param.", c.IDC_BUTTON_PARAMS.getLabel());
		assertTrue(c.IDC_SYSTEM_PANEL.IDC_SOUSTAVA.isVisible());
	}

	// the W, D and U profiles show in place of the graphs and take the mouse within their ranges
	@Test
	public void profilesAreDrawnWithTheMouseWithinTheirRanges() throws Exception
	{
		GraphPanel g = c.IDC_GRAPH_PANEL;
		Lab.Click(c.IDC_BUTTON_NASTAV_W);
		assertEquals("Grafy", c.IDC_BUTTON_NASTAV_W.getLabel());
		assertEquals("Grafy", c.IDC_PARAMETRY.Tabs.IDC_BUTTON_SHOWU.getLabel());
		assertTrue(g.IDC_GRID1.isShowing() && g.IDC_GRID2.isShowing());
		assertFalse(g.IDC_GRAPH1.isShowing());
		// Row 0 is the top of the range, 80; the drag to the last column sets step 99 only, and
		// row 1000 clamps to the bottom, 20.
		Lab.Mouse(g.IDC_GRID1, MouseEvent.MOUSE_PRESSED, 0, 0);
		Lab.Mouse(g.IDC_GRID1, MouseEvent.MOUSE_DRAGGED, g.IDC_GRID1.getWidth() - 1, 1000);
		assertEquals(80, g.IDC_GRID1.getValue(0), 0.01);
		assertEquals(20, g.IDC_GRID1.getValue(99), 0.01);
		// Step 50 was never drawn: values start at 0 and are clamped up into the range, so it
		// reads the minimum, 20.
		assertEquals(20, g.IDC_GRID1.getValue(50), 0.01);
		// The bottom row maps to the minimum: 50 - 100 * (h - 1) / (h - 1) = -50.
		Lab.Mouse(g.IDC_GRID2, MouseEvent.MOUSE_PRESSED, g.IDC_GRID2.getWidth() / 2, g.IDC_GRID2.getHeight() - 1);
		assertEquals(-50, g.IDC_GRID2.getValue(50), 0.01);

		Lab.Click(c.IDC_BUTTON_NASTAV_W);
		assertEquals("Průběh", c.IDC_PARAMETRY.Tabs.IDC_BUTTON_SHOWU.getLabel());
		assertTrue(g.IDC_GRAPH1.isShowing() && g.IDC_GRAPH2.isShowing());
		Lab.Click(c.IDC_PARAMETRY.Tabs.IDC_BUTTON_SHOWU);
		// Opening either profile page relabels both profile buttons alike.
		assertEquals("Grafy", c.IDC_BUTTON_NASTAV_W.getLabel());
		assertTrue(g.IDC_GRID3.isShowing());
		Lab.Mouse(g.IDC_GRID3, MouseEvent.MOUSE_PRESSED, 0, -10);
		// getValue wraps, so step 100 is step 0; row -10 lies above the canvas and clamps to the
		// top, 60.
		assertEquals(60, g.IDC_GRID3.getValue(100), 0.01);
	}

	// the label-as-state buttons flip, and Reset puts every control back
	@Test
	public void resetPutsTheControlsBack() throws Exception
	{
		ParamTabs t = c.IDC_PARAMETRY.Tabs;
		Lab.Enter(c.IDC_EDIT_W, "40");
		Lab.Enter(c.IDC_EDIT_D, "10");
		Lab.Enter(t.T_P_R0, "3");
		Lab.Enter(t.T_MAN_du, "30");
		Lab.Choose(c.IDC_RADIO_PID);
		Lab.Click(c.IDC_BUTTON_AUTO_W);
		// Automatic W relabels its button to Man and makes the W field read-only.
		assertEquals("Man", c.IDC_BUTTON_AUTO_W.getLabel());
		assertFalse(c.IDC_EDIT_W.isEditable());
		Lab.Click(t.IDC_BUTTON_AUTOU);
		assertEquals("Man", t.IDC_BUTTON_AUTOU.getLabel());
		Lab.Mouse(c.IDC_GRAPH_PANEL.IDC_GRID1, MouseEvent.MOUSE_PRESSED, 0, 0);

		// The label flips to Run and back to Stop with each click.
		Lab.Click(c.IDC_BUTTON_STOP);
		assertEquals("Run", c.IDC_BUTTON_STOP.getLabel());
		Lab.Click(c.IDC_BUTTON_STOP);
		assertEquals("Stop", c.IDC_BUTTON_STOP.getLabel());

		// The Reset button is kept in no field, so it is taken as the screen's last component.
		Lab.Click((java.awt.Button) lab.screen.getComponent(lab.screen.getComponentCount() - 1));
		// 1.5 is the R0 given at start, so reset restores the start values, not fixed ones.
		assertEquals("1.5", t.T_P_R0.getText());
		assertEquals("0.5", t.T_PID_R0.getText());
		assertEquals("0", t.T_MAN_du.getText());
		assertEquals("0", c.IDC_EDIT_W.getText());
		assertEquals("0", c.IDC_EDIT_D.getText());
		assertTrue(c.IDC_EDIT_W.isEditable());
		assertSame(c.IDC_RADIO_VYP, c.IDC_RADIO_VYP.getCheckboxGroup().getSelectedCheckbox());
		assertEquals("Auto", c.IDC_BUTTON_AUTO_W.getLabel());
		assertEquals("Auto", t.IDC_BUTTON_AUTOU.getLabel());
		// Reset sets the W range again, which clamps but keeps the point drawn at the top, 80.
		assertEquals(80, c.IDC_GRAPH_PANEL.IDC_GRID1.getValue(0), 0.01);
	}
}
