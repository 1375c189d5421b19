/*
 * Drives the pendulum applet as a user would and checks what it shows and computes. Each test
 * opens a fresh applet in a window with AppletBase.runmain on the event thread. It picks an
 * example from the combo box, presses buttons found by their label or action command, then reads
 * the report label, the visibility and positions of the drawn strings, masses, spring and arrows,
 * and the derivative returned by the ODE solver's equation. Helpers search the component tree
 * recursively and read private fields by reflection. Teardown stops the pendulum and the diagram
 * animation before disposing the window, so no animation outlives its test.
 */
package uibk.applets.pendulum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import uibk.draw2d.base.MathPanel2D;
import uibk.draw2d.base.Scene2D;
import uibk.geom.Punkt2D;
import uibk.mtk.draw2d.objects.Graph2D;
import uibk.mtk.swing.appletbase.AppletBase;

/**
 * The jobs of the pendulum program, driven through its panels as a user would.
 */
public class AppletPendulumTest {

	/**
	 * Subclass whose only addition is handing the applet's reports label to the test.
	 */
	static class App extends AppletPendulum {
		JLabel report() {
			return reports;
		}
	}

	App app;

	/**
	 * Runnable cannot throw checked exceptions, so the lambdas given to edt use this interface
	 * instead.
	 */
	interface Task {
		void run() throws Exception;
	}

	/**
	 * Runs the task on the Swing event thread and blocks until it ends. A checked exception is
	 * wrapped in a RuntimeException, which invokeAndWait rethrows as an InvocationTargetException,
	 * so the test fails instead of losing the error.
	 */
	static void edt(final Task task) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					task.run();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	/**
	 * Expected texts come from the applet's own bundle, so the assertions follow the bundle rather
	 * than fixed strings.
	 */
	static String msg(String key) {
		return uibk.mtk.lang.Messages.getString(AppletPendulum.BUNDLE_NAME, key);
	}

	/**
	 * Depth-first walk that adds every component of the type, nested ones included, to out. A
	 * container that matches is both added and searched.
	 */
	static <T> List<T> find(Container c, Class<T> type, List<T> out) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k))
				out.add(type.cast(k));
			if (k instanceof Container)
				find((Container) k, type, out);
		}
		return out;
	}

	/**
	 * getDeclaredField looks only at the runtime class, so the field must be declared there and
	 * not in a superclass; otherwise NoSuchFieldException fails the test.
	 */
	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** the first button labelled text or with that action command */
	AbstractButton button(String text) {
		// Since && binds tighter than ||, the action command is compared only for buttons with
		// null or empty text, such as the icon zoom buttons "bothzoomout" and "bothzoomin".
		for (AbstractButton b : find(app, AbstractButton.class, new ArrayList<AbstractButton>()))
			if (text.equals(b.getText()) || (b.getText() == null || b.getText().isEmpty()) && text.equals(b.getActionCommand()))
				return b;
		// Thrown from inside edt, so the failure reaches the test wrapped.
		throw new AssertionError("no button " + text);
	}

	void click(final String text) throws Exception {
		// doClick fires the button's listeners synchronously, so the applet has reacted by the
		// time edt returns.
		edt(() -> button(text).doClick());
	}

	void example(final int i) throws Exception {
		// Assumes the first combo box inside panelMain is the list of examples.
		edt(() -> find(app.panelMain, JComboBox.class, new ArrayList<JComboBox>()).get(0).setSelectedIndex(i));
	}

	String report() {
		return app.report().getText();
	}

	boolean red() {
		// The error colour; a report in any other foreground colour counts as a normal message.
		return app.report().getForeground().equals(new Color(255, 51, 0));
	}

	Punkt2D mass(int i) {
		return app.masse[i].getPunkt2D();
	}

	/**
	 * A new App per test keeps pendulum state, fields and report from leaking between tests.
	 */
	@Before
	public void open() throws Exception {
		app = new App();
		edt(() -> AppletBase.runmain(app, "Pendulum"));
	}

	@After
	public void close() throws Exception {
		edt(() -> {
			// Guarded by a null check, since pendel is only dereferenced when set.
			if (app.pendel != null)
				app.pendel.stop();
			app.diagramm.stop();
			SwingUtilities.getWindowAncestor(app).dispose();
		});
	}

	@Test
	public void windowShowsNavigationPanelTabsAndBundleLabels() throws Exception {
		assertTrue(app.mathpanel2D.isShowing());
		JTabbedPane tabs = find(app, JTabbedPane.class, new ArrayList<JTabbedPane>()).get(0);
		assertEquals(3, tabs.getTabCount());
		// Keys PanelCommand.0, .2 and .4 for the three tabs.
		for (int i = 0; i < 3; i++)
			assertEquals(msg("PanelCommand." + 2 * i), tabs.getTitleAt(i));
		// No label or button text may contain "!".
		for (JLabel l : find(app, JLabel.class, new ArrayList<JLabel>()))
			assertFalse(l.getText(), l.getText() != null && l.getText().contains("!"));
		for (AbstractButton b : find(app, AbstractButton.class, new ArrayList<AbstractButton>()))
			assertFalse(b.getText(), b.getText() != null && b.getText().contains("!"));
		click("Info");
		assertEquals(msg("AppletPendulum.2") + " - " + msg("AppletPendulum.3"), report());
	}

	@Test
	public void examplesFillTheFieldsAndChooseTheConfiguration() throws Exception {
		// Example 2 is one pendulum, so the second pendulum's length field is disabled.
		example(2);
		assertEquals("9.81", app.panelMain.textFallBeschleun.getText());
		assertEquals("15", app.panelPendel[0].textLaenge.getText());
		assertEquals("-0.91", app.panelPendel[0].textAmplitude.getText());
		assertTrue(app.panelMain._1Pendel.isSelected());
		assertFalse(app.panelPendel[1].textLaenge.isEnabled());
		// Example 3 hangs two pendulums in series and disables the spring fields; example 4 hangs
		// them in parallel and enables the spring.
		example(3);
		assertTrue(app.panelMain._2Pendel.isSelected() && app.panelMain.seriell.isSelected());
		assertEquals("-0.5", app.panelPendel[1].textAmplitude.getText());
		assertTrue(app.panelPendel[1].textLaenge.isEnabled());
		assertFalse(app.panelFeder.textFederK.isEnabled());
		example(4);
		assertTrue(app.panelMain._2Pendel.isSelected() && app.panelMain.parallel.isSelected());
		assertEquals("1.5", app.panelFeder.textFederK.getText());
		assertTrue(app.panelFeder.textFederPos.isEnabled());
	}

	@Test
	public void startStopResumeAndNewForOneSerialAndParallelPendulums() throws Exception {
		for (int ex : new int[] { 0, 3, 4 }) {
			example(ex);
			// Index of the lowest mass: 0 with one pendulum, 1 with two.
			int last = ex == 0 ? 0 : 1;
			click("New");
			assertEquals(msg("InteractionControl.4"), report());
			assertTrue(app.pendel.isStop());
			assertTrue(app.basis[0].getVisible() && app.schnur[last].getVisible() && app.masse[last].getVisible());
			// The spring is visible only for the parallel example 4.
			assertEquals(ex == 4, app.feder.getVisible());
			if (ex == 3) // the second string hangs from the first mass
				assertEquals(mass(0).toString(), app.schnur[1].getP1().toString());
			Punkt2D initial = mass(last);
			click("Start");
			assertEquals(msg("InteractionControl.2"), report());
			// Gives the animation thread time to move the mass.
			Thread.sleep(400);
			assertNotEquals(initial, mass(last));
			Pendel running = app.pendel;
			click("Stop");
			// Stop may take effect only after the running step ends, so the test polls isStop
			// before reading the stopped position.
			while (!app.pendel.isStop())
				Thread.sleep(10);
			Punkt2D stopped = mass(last);
			// A stopped pendulum must not move, so the position read 200 ms later is the same.
			Thread.sleep(200);
			assertEquals(stopped, mass(last));
			click("Start");
			Thread.sleep(200);
			// Start after Stop resumes the same Pendel object rather than building a new one.
			assertSame(running, app.pendel);
			assertNotEquals(stopped, mass(last));
			click("New");
			assertTrue(app.pendel.isStop());
			// New puts the mass back where it was after the first New.
			assertEquals(initial, mass(last));
		}
	}

	@Test
	public void equationsOfMotionOfTheThreeConfigurations() throws Exception {
		// The state passed to getValue is angles then angular velocities, so the first half of the
		// derivative must equal the velocities.
		double g = 9.81, a = 0.7, b = -0.4, u = 0.5, w = -1.2;
		example(1); // one pendulum: length 10, damping 0.1
		click("New");
		double[] f = app.odeSolver.getDGL().getValue(new double[] { a, u });
		assertEquals(u, f[0], 1e-12);
		// With a = 0.7 and u = 0.5: -0.981·sin 0.7 ≈ -0.632, and 0.1·0.5² = 0.025, so f[1] ≈
		// -0.657.
		assertEquals(-g / 10 * Math.sin(a) - 0.1 * u * u, f[1], 1e-12);
		example(3); // in series: lengths 10 and 5, masses 20 and 5
		click("New");
		// The series pendulum must give the double-pendulum equations with lengths 10, 5 and
		// masses 20, 5; den is their shared denominator.
		double l1 = 10, m1 = 20, l2 = 5, m2 = 5, den = 2 * m1 + m2 - m2 * Math.cos(2 * a - 2 * b);
		f = app.odeSolver.getDGL().getValue(new double[] { a, b, u, w });
		assertEquals(u, f[0], 1e-12);
		assertEquals(w, f[1], 1e-12);
		assertEquals((-g * (2 * m1 + m2) * Math.sin(a) - m2 * g * Math.sin(a - 2 * b)
				- 2 * Math.sin(a - b) * m2 * (w * w * l2 + u * u * l1 * Math.cos(a - b))) / (l1 * den), f[2], 1e-9);
		assertEquals(2 * Math.sin(a - b) * (u * u * l1 * (m1 + m2) + g * (m1 + m2) * Math.cos(a)
				+ w * w * l2 * m2 * Math.cos(a - b)) / (l2 * den), f[3], 1e-9);
		example(4); // in parallel: lengths 10, masses 20 and 15, spring 1.5 at 10
		click("New");
		f = app.odeSolver.getDGL().getValue(new double[] { a, b, u, w });
		// Spring constant times the squared spring position over the squared length; here
		// 1.5·100/100·sin(1.1) ≈ 1.337, so f[2] gains about -0.067 (divided by mass 20) and f[3]
		// about +0.089 (divided by mass 15).
		double spring = 1.5 * 10 * 10 / (10 * 10) * Math.sin(a - b); // pulls the pendulums together
		assertEquals(-g / 10 * Math.sin(a) - spring / 20, f[2], 1e-12);
		assertEquals(-g / 10 * Math.sin(b) + spring / 15, f[3], 1e-12);
	}

	@Test
	public void inputMistakesAreReportedInRedAndNothingStarts() throws Exception {
		// With no example chosen the fields are empty, and the first failing check is the length;
		// the pendulum stays stopped and nothing is drawn.
		click("Start");
		assertTrue(red());
		assertEquals(msg("InteractionControl.1") + ": Entered length must be positive", report());
		assertTrue(app.pendel.isStop());
		assertFalse(app.masse[0].getVisible());
		example(0);
		app.panelPendel[0].textMasse.setText("-1");
		click("Start");
		assertTrue(red() && report().endsWith("mass must be positive"));
		example(0);
		// 1.2 breaks the amplitude bound of 1.0.
		app.panelPendel[0].textAmplitude.setText("1.2");
		click("Start");
		assertTrue(red() && report().endsWith("amplitude must be less or equal than 1.0"));
		assertTrue(app.pendel.isStop());
		example(4);
		// A spring position of 12 on pendulums of length 10 is refused with its own message, and
		// neither mass is shown.
		app.panelFeder.textFederPos.setText("12");
		click("Start");
		assertTrue(red());
		assertEquals(msg("InteractionControl.10"), report());
		assertTrue(app.pendel.isStop());
		assertFalse(app.masse[0].getVisible() || app.masse[1].getVisible());
		// a gravity too large for the equation stops before the pendulum starts
		example(0);
		// "10^400" is parsed as a constant expression.
		app.panelMain.textFallBeschleun.setText("10^400");
		click("Start");
		assertTrue(red() && report().startsWith(msg("InteractionControl.1")));
		assertTrue(app.pendel.isStop());
	}

	@Test
	public void arrowsAtTheMassesAndSlowDown() throws Exception {
		example(3);
		// Pressing both toggles before Start turns on velocity and acceleration arrows at both
		// masses; pressing Velocity again hides only the velocity arrows.
		click("Velocity");
		click("Acceleration");
		click("Start");
		Thread.sleep(200);
		for (int i = 0; i < 2; i++)
			assertTrue(app.geschwV[i].getVisible() && app.beschlV[i].getVisible());
		click("Velocity");
		assertFalse(app.geschwV[0].getVisible() || app.geschwV[1].getVisible());
		double fast = medianTime();
		final JSlider slider = find(app.panelMain, JSlider.class, new ArrayList<JSlider>()).get(0);
		edt(() -> slider.setValue(10));
		double slow = medianTime();
		// After the speed slider is moved to 10, the median getTime reading must fall below a
		// quarter of the earlier one.
		assertTrue(fast + " " + slow, slow * 4 < fast);
	}

	/**
	 * Waits 100 ms so a speed change takes effect, then takes 21 readings 15 ms apart. After
	 * sorting, index 10 is the median, so a single outlying step cannot sway the result.
	 */
	double medianTime() throws Exception {
		Thread.sleep(100);
		double[] t = new double[21];
		for (int i = 0; i < t.length; i++) {
			t[i] = app.pendel.getTime();
			Thread.sleep(15);
		}
		java.util.Arrays.sort(t);
		return t[10];
	}

	@Test
	public void diagramPlotsEachModeAndItsScalePanelWorks() throws Exception {
		example(0);
		// Tab index 2 is the diagram; it is selected before Start so the diagram records from the
		// first step.
		edt(() -> find(app, JTabbedPane.class, new ArrayList<JTabbedPane>()).get(0).setSelectedIndex(2));
		click("Start");
		// The diagram's private panel and axes are read by reflection to check what is plotted.
		MathPanel2D diagram = (MathPanel2D) field(app.diagramm, "mathPanel2D");
		Object axes = field(app.diagramm, "axes");
		String[][] captions = { { "x(t)", "y(t)" }, { "\u03C6(t)", "\u03C6'(t)" }, { "\u03C6(t)", "\u03C6''(t)" },
				{ "\u03C6'(t)", "\u03C6''(t)" }, { "t", "\u03C6(t)" }, { "t", "\u03C6'(t)" }, { "t", "\u03C6''(t)" } };
		for (int m = 0; m < 7; m++) {
			click(msg("PanelDiagramm." + (30 + m)));
			Thread.sleep(300);
			Graph2D graph = ((Graph2D[]) field(app.diagramm, "graph"))[0];
			// After 300 ms of running, each mode must have plotted more than three points.
			assertTrue(graph.getNumberPoints() > 3);
			assertEquals(captions[m][0], field(axes, "captionXAxis"));
			assertEquals(captions[m][1], field(axes, "captionYAxis"));
		}
		// The second slider found in the window sets the resolution; value 5 must give a step of
		// 0.05.
		final JSlider resolution = find(app, JSlider.class, new ArrayList<JSlider>()).get(1);
		edt(() -> resolution.setValue(5));
		assertEquals(0.05, (Double) field(app.pendel, "aufloes"), 1e-12);

		Container holder = app.mathpanel2D.getParent();
		// PanelDiagramm.0 moves the diagram into the main drawing's place, and a second press puts
		// the main drawing back.
		click(msg("PanelDiagramm.0"));
		assertSame(holder, diagram.getParent());
		click(msg("PanelDiagramm.0"));
		assertSame(holder, app.mathpanel2D.getParent());

		click(msg("PanelDiagramm.30"));
		Thread.sleep(300);
		// The graph is stopped so the zoom checks work on fixed limits.
		click("Stop");
		while (!app.pendel.isStop())
			Thread.sleep(10);
		Scene2D scene = diagram.getScene2d();
		double range = scene.getXRange();
		// Zooming out must widen the x range by more than 1.2; two zooms in must bring it below
		// the starting range.
		click("bothzoomout");
		assertTrue(scene.getXRange() > range * 1.2);
		click("bothzoomin");
		click("bothzoomin");
		assertTrue(scene.getXRange() < range);
		// PanelZoom.3 centres the x range on 0; PanelZoom.11 fits the view around the whole graph,
		// within 1e-9.
		click(msg("PanelZoom.3"));
		assertEquals(0, (scene.getXmin() + scene.getXmax()) / 2, 1e-9);
		click(msg("PanelZoom.11"));
		Graph2D graph = ((Graph2D[]) field(app.diagramm, "graph"))[0];
		assertTrue(scene.getXmin() < graph.getLimits().xmin + 1e-9 && scene.getXmax() > graph.getLimits().xmax - 1e-9);
		assertTrue(scene.getYmin() < graph.getLimits().ymin + 1e-9 && scene.getYmax() > graph.getLimits().ymax - 1e-9);
		// The small overview plot inside the scale panel centres the main view where it is
		// clicked.
		final MathPanel2D overview = find((Container) field(app.diagramm, "panelSkale"), MathPanel2D.class,
				new ArrayList<MathPanel2D>()).get(0);
		final double[] x = new double[1];
		edt(() -> {
			// The x of pixel 40 is read on the event thread before the synthetic click at (40,
			// 50), and the main view's centre must then equal it.
			x[0] = overview.getScene2d().pixelToX(40);
			overview.dispatchEvent(new MouseEvent(overview, MouseEvent.MOUSE_CLICKED, 0, 0, 40, 50, 1, false));
		});
		assertEquals(x[0], (scene.getXmin() + scene.getXmax()) / 2, 1e-9);
		// PanelZoom.10 empties the graph.
		click(msg("PanelZoom.10"));
		assertEquals(0, graph.getNumberPoints());
	}
}
