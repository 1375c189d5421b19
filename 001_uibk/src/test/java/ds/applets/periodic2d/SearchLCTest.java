/*
 * Swing tests that build the periodic-orbit applet in a frame, choose "Van der Pol 2" in the first
 * combo box found and press the calculation button. They then check the report label, the found
 * point and period, the fitted view and the output pane. The second test checks that bad input and
 * a field without a periodic orbit are reported. It also checks that the ODE applet, a subtype
 * accepted by start, has no limit-cycle search.
 */
package ds.applets.periodic2d;

import static org.junit.Assert.*;

import ds.applets.ode2d.AppletODE2D;
import jaba.math.ODESolver;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;

import org.junit.Test;

import uibk.geom.CoordinateRect2D;
import uibk.swing.JAppletFrame;

public class SearchLCTest {

	/** Builds the applet as its main does. */
	static JFrame start(AppletPeriodic2D applet) {
		applet.isStandalone = true;
		return new JAppletFrame(applet, 700, 650);
	}

	/**
	 * Depth-first search in component order that descends into a child before trying the next
	 * sibling, so the first match in that order wins; returns null when nothing matches.
	 */
	static <T> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) return type.cast(child);
			if (child instanceof Container) {
				T t = find((Container) child, type);
				if (t != null) return t;
			}
		}
		return null;
	}

	@Test
	public void vanDerPol2FindsOrbit() throws Exception {
		AppletPeriodic2D applet = new AppletPeriodic2D();
		JFrame frame = start(applet);
		find(applet.getContentPane(), JComboBox.class).setSelectedItem("Van der Pol 2");
		applet.panelsearch.jButtonCalc.doClick();

		String status = applet.reports.getText();
		assertTrue(status, status.startsWith("Periodic orbit: point: ("));
		// The period is read as everything after "period: " (8 characters), so the status text
		// must end with the number.
		double period = Double.parseDouble(status.substring(status.indexOf("period: ") + 8));
		assertEquals(6.6633, period, 1E-3);
		// an independent integration over one period comes back to the found point
		ODESolver solver = new ODESolver(applet.f);
		solver.setTOL(1E-10);
		double[] p = applet.limitcyclelocator.getPoint().getRowPackedCopy();
		// p is cloned so the expected array is not the one handed to the solver.
		assertArrayEquals(p, solver.solve(period, p.clone()), 1E-5);
		// the view holds the drawn orbit, which spans about [-2,2]x[-2.7,2.7]
		CoordinateRect2D orbit = applet.graphflow.getLimits();
		CoordinateRect2D view = applet.mathpanel2d.getScene2d().getCoordinates();
		assertEquals(4.0, orbit.xmax - orbit.xmin, 0.1);
		assertTrue(view.xmin <= orbit.xmin && view.xmax >= orbit.xmax && view.ymin <= orbit.ymin && view.ymax >= orbit.ymax);
		// The view must fit the orbit closely: for an orbit 4 wide, the view must be narrower than
		// 6.
		assertTrue(view.xmax - view.xmin < 1.5 * (orbit.xmax - orbit.xmin));
		// Whitespace is collapsed because the pane text spans several lines; "not converged" is
		// excluded separately since it also contains "converged".
		String output = find(applet.outputpanel, JTextPane.class).getText().replaceAll("\\s+", " ");
		assertTrue(output, output.contains("converged") && !output.contains("not converged") && output.contains("iterations"));
		frame.dispose();
	}

	@Test
	public void errorsAndFailureAreReported() {
		AppletPeriodic2D applet = new AppletPeriodic2D();
		JFrame frame = start(applet);
		find(applet.getContentPane(), JComboBox.class).setSelectedItem("Van der Pol 2");
		// Kept so that the check further down can show that rejected input leaves the previous
		// report object in place.
		Object report = applet.limitcyclelocator.getReport();

		applet.panelsearch.jTxtPeriod.setText("");
		applet.panelsearch.jButtonCalc.doClick();
		assertEquals("No initial period entered", applet.reports.getText());
		applet.panelsearch.jTxtPeriod.setText("7");
		applet.panelsearch.jTxtEps.setText("abc");
		applet.panelsearch.jButtonCalc.doClick();
		assertTrue(applet.reports.getText().startsWith("Error in accuracy"));
		assertSame(report, applet.limitcyclelocator.getReport());

		// a spiral source has no periodic orbit
		applet.panelsearch.jTxtEps.setText("1E-8");
		applet.panelvectorfield.jTxtKomponenteX.setText("x - y");
		applet.panelvectorfield.jTxtKomponenteY.setText("x + y");
		applet.panelsearch.jButtonCalc.doClick();
		assertTrue(applet.reports.getText().contains("Could not compute periodic orbit"));
		String output = find(applet.outputpanel, JTextPane.class).getText().replaceAll("\\s+", " ");
		assertTrue(output, output.contains("not converged"));
		frame.dispose();

		AppletODE2D ode = new AppletODE2D();
		frame = start(ode);
		// The ODE applet inherits the field but leaves it null.
		assertNull(((AppletPeriodic2D) ode).limitcyclelocator);
		JTabbedPane tabs = find(ode.getContentPane(), JTabbedPane.class);
		for (int i = 0; i < tabs.getTabCount(); i++) assertNotEquals("Limit cylce", tabs.getTitleAt(i));
		frame.dispose();
	}
}
