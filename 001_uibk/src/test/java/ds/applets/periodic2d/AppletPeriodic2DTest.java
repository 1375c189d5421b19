/*
 * Drives the periodic-orbits applet through its Swing controls and checks status text, plot
 * pixels, view coordinates, the output pane and solver settings. Helpers find components by type
 * or action command, fire clicks and mouse events, and read private state by reflection. Most
 * tests first pick an example, which fills the input fields, as the first test checks.
 */
package ds.applets.periodic2d;

import static ds.applets.periodic2d.SearchLCTest.find;
import static ds.applets.periodic2d.SearchLCTest.start;
import static org.junit.Assert.*;

import java.awt.*;
import java.awt.event.*;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import javax.swing.*;

import org.junit.After;
import org.junit.Test;

import ds.draw2d.GraphVectorField2D;
import ds.swing.JPanelODESolverOptions;
import jaba.math.ODESolver;
import uibk.geom.CoordinateRect2D;
import uibk.geom.Punkt2D;
import uibk.mtk.draw2d.objects.MathArrow2D;

public class AppletPeriodic2DTest {

	/**
	 * JUnit builds a new instance for each test, so each test gets a fresh applet and frame; close
	 * disposes the frame afterwards.
	 */
	final AppletPeriodic2D applet = new AppletPeriodic2D();
	final JFrame frame = start(applet);

	@After public void close() { frame.dispose(); }

	/**
	 * Goes depth first into nested containers, so components inside panels are found too, in
	 * getComponents order.
	 */
	static <T> List<T> all(Container c, Class<T> type) {
		List<T> list = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) list.add(type.cast(child));
			if (child instanceof Container) list.addAll(all((Container) child, type));
		}
		return list;
	}

	/** The button, radio button or check box with this action command. */
	static AbstractButton button(Container c, String command) {
		for (AbstractButton b : all(c, AbstractButton.class))
			if (command.equals(b.getActionCommand())) return b;
		throw new AssertionError("no button " + command);
	}

	void click(String command) { button(applet.getContentPane(), command).doClick(); }
	void example(String name) { find(applet.getContentPane(), JComboBox.class).setSelectedItem(name); }
	void solve() { applet.panelsolvedglAutonom.jButtonCalc.doClick(); }
	void solve(String initial, String interval) {
		applet.panelsolvedglAutonom.jTxtInitialCondition.setText(initial);
		applet.panelsolvedglAutonom.jTxtIntervall.setText(interval);
		solve();
	}
	String status() { return applet.reports.getText(); }
	/**
	 * Serves as the sign of an error: a strongly red and weakly green foreground.
	 */
	boolean red() { return applet.reports.getForeground().getRed() > 200 && applet.reports.getForeground().getGreen() < 100; }
	CoordinateRect2D view() { return applet.mathpanel2d.getScene2d().getCoordinates(); }
	/**
	 * Strips HTML tags and collapses whitespace, so assertions can match the report as plain
	 * words.
	 */
	String output() { return find(applet.outputpanel, JTextPane.class).getText().replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim(); }
	/**
	 * With limit -1, split keeps trailing empty strings, so n matches give n + 1 parts even at the
	 * end; part is a regular expression.
	 */
	int count(String part) { return output().split(part, -1).length - 1; }

	/** Sends a left button mouse event to the plot once pending repaints have set its scale. */
	void mouse(int id, int x, int y) throws Exception {
		SwingUtilities.invokeAndWait(() -> applet.mathpanel2d.dispatchEvent(new MouseEvent(applet.mathpanel2d, id,
				System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1)));
	}

	@SuppressWarnings("unchecked")
	Vector<MathArrow2D> arrows() throws Exception {
		// Reads the private arrows field of GraphVectorField2D by reflection, to count and measure
		// the drawn arrows.
		Field f = GraphVectorField2D.class.getDeclaredField("arrows");
		f.setAccessible(true);
		return (Vector<MathArrow2D>) f.get(applet.graphvectorfield);
	}

	@Test
	public void exampleFillsFieldsAndClearsDrawings() throws Exception {
		example("Brusselator");
		// Pixels of the Brusselator plot with nothing drawn, compared again after switching back.
		int[] blank = plot();
		example("Van der Pol 2");
		applet.panelvectorfield.jButtonCalc.doClick();
		plot();
		mouse(MouseEvent.MOUSE_PRESSED, 100, 100);
		assertFalse(Arrays.equals(blank, plot()));
		example("Brusselator");
		assertArrayEquals(blank, plot()); // no old drawing stays on screen
		JPanelVectorField vf = applet.panelvectorfield;
		String texts = "";
		for (JTextField t : new JTextField[] { vf.jTxtKomponenteX, vf.jTxtKomponenteY, vf.jTxtXmin, vf.jTxtXmax, vf.jTxtYmin,
				vf.jTxtYmax, applet.panelsolvedglAutonom.jTxtInitialCondition, applet.panelsolvedglAutonom.jTxtIntervall,
				applet.panelsearch.jTxtPeriod, applet.panelsearch.jTxtY })
			texts += t.getText() + " ";
		// The Brusselator example's field values, in the order of the array above.
		assertEquals("1+x(x*y-4) x*(3-x*y) -5 5 -5 5 (3,3) [0,7.3] 7.3 (3,3) ", texts);
		assertArrayEquals(new double[] { -1, 1, -1, 1 }, new double[] { view().xmin, view().xmax, view().ymin, view().ymax }, 0);
		// Switching examples also hides the field and empties the orbit graph.
		assertTrue(!applet.graphvectorfield.getVisible() && applet.graphflow.getLimits() == null);
	}

	@Test
	public void drawFieldThenClickDrawsOrbit() throws Exception {
		example("Van der Pol 2");
		JPanelVectorField vf = applet.panelvectorfield;
		int cx = applet.mathpanel2d.getWidth() / 2, cy = applet.mathpanel2d.getHeight() / 3;
		// errors draw nothing, and the mouse stays without effect
		vf.jTxtKomponenteY.setText("");
		vf.jButtonCalc.doClick();
		assertTrue(status(), red() && status().contains("2. component"));
		vf.jTxtKomponenteY.setText("(1-x*x)*y-x");
		vf.jTxtXmin.setText("4");
		vf.jButtonCalc.doClick();
		mouse(MouseEvent.MOUSE_MOVED, cx, cy); // no field drawn yet: no effect
		mouse(MouseEvent.MOUSE_PRESSED, cx, cy);
		assertTrue(status(), red() && status().contains("xmin must be less than xmax"));
		assertTrue(!applet.graphvectorfield.getVisible() && applet.graphflow.getLimits() == null);

		// 10x10 arrows over [-4,4]^2, all as long as the grid step 8/11, or scaled by velocity
		vf.jTxtXmin.setText("-4");
		vf.jSliderGridPoints.setValue(10);
		for (String mode : new String[] { "samelength", "scaledlength" }) {
			click(mode);
			vf.jButtonCalc.doClick();
			assertEquals("Ready", status());
			assertEquals(100, arrows().size());
			double[] len = arrows().stream().mapToDouble(a -> Punkt2D.sub(a.getHead(), a.getBase()).norm()).sorted().toArray();
			// In both modes the longest arrow is one grid step; samelength makes the shortest
			// equally long, while scaledlength lets it shrink toward 0 (within 0.1).
			assertEquals(8.0 / 11, len[99], 1E-9);
			assertEquals(mode, mode.equals("samelength") ? 8.0 / 11 : 0.0, len[0], mode.equals("samelength") ? 1E-9 : 0.1);
			// head.x + base.x is twice the arrow's middle x, so every arrow centre lies in [-4,
			// 4].
			assertTrue(arrows().stream().allMatch(a -> Math.abs(a.getHead().x + a.getBase().x) <= 8 + 1E-9));
			assertTrue(applet.graphvectorfield.getVisible() && view().xmin <= -4 && view().xmax >= 4 && view().ymax >= 4);
		}

		mouse(MouseEvent.MOUSE_MOVED, cx, cy);
		double x = applet.mathpanel2d.getScene2d().pixelToX(cx), y = applet.mathpanel2d.getScene2d().pixelToY(cy);
		// Moving the mouse shows the world coordinates of the pixel, as the scene converts them.
		assertEquals("(" + x + "," + y + ")", status());
		mouse(MouseEvent.MOUSE_PRESSED, cx, cy);
		assertEquals("Orbit drawn", status());
		CoordinateRect2D orbit = applet.graphflow.getLimits();
		// The orbit through the clicked point, integrated forward and backward, must enclose that
		// point in its bounding box.
		assertTrue(orbit.xmin < x && x < orbit.xmax && orbit.ymin < y && y < orbit.ymax);
		assertTrue(output(), output().contains("forward integration") && output().contains("backward integration"));
		// an empty component is reported and stops the next click orbit
		vf.jTxtKomponenteY.setText("");
		mouse(MouseEvent.MOUSE_PRESSED, cx, cy / 2);
		assertTrue(status(), red() && status().contains("2. component"));
		// The orbit's ymax is unchanged, so the failed click added no points.
		assertEquals(orbit.ymax, applet.graphflow.getLimits().ymax, 0);
	}

	@Test
	public void initialValueProblemAloneOrAddedToField() {
		example("Van der Pol 2");
		click("addtovectorfield");
		solve();
		// Adding needs a computed field, and none has been computed since the example was chosen.
		assertTrue(red() && status().startsWith("Cannot add graph to vectorfield, "));
		click("dontaddtovectorfield");
		solve("(0,1.5)", "[5,1]");
		assertTrue(status(), red() && status().contains("upper bound must be greater"));
		solve("(1,2,3)", "[0,7]");
		assertTrue(red() && status().equals("Dimension of initial vector must be 2"));
		// None of the three faults leaves an orbit or any output.
		assertTrue(applet.graphflow.getLimits() == null && output().isEmpty());

		// alone: the view fits the orbit (about [-2,2]x[-2.7,2.7]) and the zoom is usable
		assertFalse(button(applet.panelaxes, "xzoomin").isEnabled());
		solve("(0,1.5)", "[0,7]");
		assertEquals("Integration successful", status());
		CoordinateRect2D orbit = applet.graphflow.getLimits(), v = view();
		assertTrue(v.xmin <= orbit.xmin && v.xmax >= orbit.xmax && v.ymin <= orbit.ymin && v.ymax >= orbit.ymax);
		// The view fits the orbit closely: its x range stays below 1.5 times the orbit's.
		assertTrue(v.getXRange() < 1.5 * orbit.getXRange() && button(applet.panelaxes, "xzoomin").isEnabled());
		assertTrue(output(), output().startsWith("forward integration: successful value at 7.0="));

		// added: the field and earlier orbits stay, in the field's view
		applet.panelvectorfield.jButtonCalc.doClick();
		CoordinateRect2D field = view();
		click("addtovectorfield");
		solve();
		solve("(0,0.1)", "[0,1]");
		assertTrue(status().equals("Integration successful") && applet.graphvectorfield.getVisible());
		// xmax still equals that of the (0,1.5) orbit, so the small orbit near the origin did not
		// replace it.
		assertEquals(orbit.xmax, applet.graphflow.getLimits().xmax, 1E-9);
		// In add mode the view keeps the field's coordinates instead of fitting the orbit.
		assertTrue(field.xmin == view().xmin && field.ymax == view().ymax);
	}

	@Test
	public void outputAppendsAndPopupClears() throws Exception {
		example("Van der Pol 2");
		solve();
		solve();
		// Each solve appends one report.
		assertEquals(2, count("forward integration"));
		JTabbedPane tabs = find(applet.getContentPane(), JTabbedPane.class);
		tabs.setSelectedIndex(tabs.indexOfTab("Output"));
		JTextPane text = find(applet.outputpanel, JTextPane.class);
		// A right press with the popup flag set opens the pane's context menu; the first element
		// of the selected path is that menu.
		SwingUtilities.invokeAndWait(() -> text.dispatchEvent(new MouseEvent(text, MouseEvent.MOUSE_PRESSED,
				System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3)));
		Component[] items = ((Container) MenuSelectionManager.defaultManager().getSelectedPath()[0]).getComponents();
		assertEquals("Clear", ((AbstractButton) items[0]).getText());
		((AbstractButton) items[0]).doClick();
		// Clear removed both reports.
		assertEquals(0, count("integration"));
		((AbstractButton) items[1]).doClick(); // show only output of last computation
		solve();
		solve();
		// With only the last output kept, two solves leave one report.
		assertEquals(1, count("forward integration"));
	}

	/** Waits for pending repaints and returns a copy of the plot's pixels. */
	int[] plot() throws Exception {
		// invokeAndWait returns once the event thread has run everything queued before it; the
		// second round also covers work queued during the first.
		for (int i = 0; i < 2; i++) SwingUtilities.invokeAndWait(() -> {});
		// Only the top-left 300 x 300 pixels are compared.
		return applet.mathpanel2d.framebuffer.getRGB(0, 0, 300, 300, null, 0, 300);
	}

	/**
	 * Clicks the zoom button and checks the view's ranges against from scaled by fx and fy, with
	 * the command as the message.
	 */
	void zoom(String command, CoordinateRect2D from, double fx, double fy) {
		click(command);
		assertEquals(command, fx * from.getXRange(), view().getXRange(), 1E-9);
		assertEquals(command, fy * from.getYRange(), view().getYRange(), 1E-9);
	}

	@Test
	public void axesZoomAndStyle() throws Exception {
		example("Van der Pol 2");
		solve();
		click("axes_equal");
		CoordinateRect2D v0 = view();
		// Zooming out widens both ranges by 1.2.
		zoom("bothzoomout", v0, 1.2, 1.2);
		click("bothzoomin");
		zoom("bothzoomin", v0, 1, 1); // never closer than the orbit's view
		click("axes_independent");
		CoordinateRect2D v1 = view();
		zoom("xzoomout", v1, 1.2, 1);
		zoom("yzoomout", v1, 1.2, 1.2);
		click("yzoomin");
		// Two y zoom-ins after one y zoom-out end at v1's y range, so zooming in stops there,
		// while x keeps its factor of 1.2.
		zoom("yzoomin", v1, 1.2, 1);
		int[] variable = plot();
		click("Box");
		// The Box style is 0 and changes the pixels; Variable restores them exactly.
		assertEquals(0, applet.axes2d.getAxesStyle());
		assertFalse(Arrays.equals(variable, plot()));
		click("Variable");
		assertArrayEquals(variable, plot());
	}

	@Test
	public void optionsApplyToNextSolve() {
		example("Van der Pol 2");
		JPanelODESolverOptions options = find(applet.getContentPane(), JPanelODESolverOptions.class);
		List<JTextField> f = all(options, JTextField.class); // max steps, step size, accuracy
		List<JCheckBox> c = all(options, JCheckBox.class); // dense output, step size control
		ODESolver s = applet.odesolver;
		f.get(0).setText("0");
		click("applychanges");
		// A maximum of 0 steps is refused with a red message.
		assertTrue(status(), status().contains("color=red>Entered max. number of steps must be between 1 and 50000"));
		f.get(0).setText("5");
		f.get(2).setText("abc");
		click("applychanges");
		assertTrue(status(), status().contains("color=red>Entered accuracy is not a positive real number"));
		// A refused apply changes nothing, not even the valid max steps of 5: the solver keeps
		// 2000 and 1E-7.
		assertTrue(s.getMaxSteps() == 2000 && s.getTOL() == 1E-7);

		f.get(2).setText("1E-6");
		f.get(1).setText("0.05");
		c.get(0).doClick();
		click("applychanges");
		assertTrue(status().contains("color=green>Options set") && s.getTOL() == 1E-6 && !s.isDenseOutputEnabled());
		solve();
		// Only 5 steps are allowed, so the solve stops with max. number of steps reached.
		assertTrue(red() && status().startsWith("Integration not successful") && output().contains("max. number of steps reached"));
		// fixed steps of 0.05 over [0,7]
		f.get(0).setText("1000");
		c.get(1).doClick();
		// Turning step size control off disables the accuracy field.
		assertFalse(f.get(2).isEnabled());
		click("applychanges");
		solve();
		assertEquals("Integration successful", status());
		// Fixed steps of 0.05 over [0,7] make 7 / 0.05 = 140 steps, allowing one more or less for
		// rounding, and none repeated.
		assertTrue(Math.abs(s.getReport().stepsforward - 140) <= 1 && s.getReport().stepsrepeatedforward == 0);
	}

	@Test
	public void infoShowsCopyright() {
		click("info");
		assertTrue(status(), status().startsWith("(c) "));
		// A separately created applet, set up only by init, shows home, theory and help, which the
		// applet opened by start hides.
		AppletPeriodic2D embedded = new AppletPeriodic2D();
		embedded.init();
		for (String b : new String[] { "home", "theory", "help" }) {
			assertFalse(button(applet.getContentPane(), b).isVisible());
			assertTrue(button(embedded.getContentPane(), b).isVisible());
		}
	}
}
