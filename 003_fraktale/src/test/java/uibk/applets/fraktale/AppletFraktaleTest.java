/*
 * Drives the fractal applet through its command panel as a user would. Each test opens a fresh
 * applet and picks examples and buttons by their bundle texts, calling them directly on the test
 * thread. It then checks the report label, the number of drawn segments, the view and the
 * animation. Other tests call the turtle's paint and the letter-list field directly. Teardown
 * stops the animation before disposing the window.
 */
package uibk.applets.fraktale;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.*;
import javax.swing.border.TitledBorder;

import org.junit.*;

import uibk.geom.CoordinateRect2D;
import uibk.geom.Punkt2D;
import uibk.mtk.draw2d.objects.Graph2D;
import uibk.mtk.draw2d.objects.Graphs;
import uibk.mtk.lang.Messages;
import uibk.mtk.swing.appletbase.AppletBase;
import uibk.mtk.swing.base.CharListTextField;

public class AppletFraktaleTest {

	AppletFraktale applet;
	PanelCommand command;
	JLabel report;
	/**
	 * Every text field of the command panel in tree order; indices 0 to 9 follow the comment in
	 * open.
	 */
	List<JTextField> fields;

	static String msg(String key) { return Messages.getString(AppletFraktale.BUNDLE_NAME, key); }

	static <T> List<T> all(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component x : root.getComponents()) {
			if (type.isInstance(x))
				found.add(type.cast(x));
			if (x instanceof Container)
				found.addAll(all((Container) x, type));
		}
		return found;
	}

	/**
	 * Presses the first button whose text is the bundle text of key and fails if there is none.
	 */
	void click(String key) {
		for (AbstractButton b : all(applet, AbstractButton.class))
			if (msg(key).equals(b.getText())) {
				b.doClick();
				return;
			}
		fail("no button " + key);
	}

	void example(int i) { all(command, JComboBox.class).get(0).setSelectedIndex(i); }

	/**
	 * A graph of n points draws n-1 segments, so this counts the lines drawn over all graphs.
	 */
	int segments() { return Graphs.segments(command.fraktale.graphflow); }

	/**
	 * Matches the error colour by its red and green parts only.
	 */
	boolean red() { return report.getForeground().getRed() == 255 && report.getForeground().getGreen() == 51; }

	@Before
	public void open() {
		applet = new AppletFraktale();
		AppletBase.runmain(applet, msg("AppletFraktale.1"));
		command = applet.command;
		// The report label is the one reading "Ready" after start; if none does, report stays null
		// and the report checks fail.
		for (JLabel l : all(applet, JLabel.class))
			if ("Ready".equals(l.getText()))
				report = l;
		// start word, rules f p m v e x, angles p m start
		fields = all(command, JTextField.class);
	}

	@After
	public void close() throws Exception {
		// Stops the animation so its thread does not keep running against a disposed window.
		command.bewegung.stop();
		SwingUtilities.getWindowAncestor(applet).dispose();
	}

	@Test
	public void windowShowsNavigationDrawingAndTabs() {
		assertTrue(applet.mathPanel2D.isShowing());
		JTabbedPane tabs = all(command, JTabbedPane.class).get(0);
		assertEquals(2, tabs.getTabCount());
		assertEquals(msg("PanelCommand.5"), tabs.getTitleAt(0));
		assertEquals(msg("PanelCommand.7"), tabs.getTitleAt(1));
		// No label, button or titled border may show text starting with "!".
		for (JComponent x : all(applet, JComponent.class)) {
			String text = x instanceof JLabel ? ((JLabel) x).getText()
					: x instanceof AbstractButton ? ((AbstractButton) x).getText()
					: x.getBorder() instanceof TitledBorder ? ((TitledBorder) x.getBorder()).getTitle() : "";
			assertFalse(text, text != null && text.startsWith("!"));
		}
		// The info button has an icon, so it is found by its action command "info".
		for (AbstractButton b : all(applet, AbstractButton.class))
			if ("info".equals(b.getActionCommand()))
				b.doClick();
		assertEquals(msg("AppletFraktale.2") + " - " + msg("AppletFraktale.3"), report.getText());
	}

	@Test
	public void examplesFillInputsAndDraw() throws Exception {
		assertEquals(6, all(command, JComboBox.class).get(0).getItemCount());
		example(0);
		assertEquals("f,m,m,f,m,m,f", fields.get(0).getText());
		assertEquals("fpfmmfpf", command.getSubRegel_f());
		assertEquals(Math.PI / 3, command.getWinkel_m(), 1e-12);
		for (int i = 0; i < 6; i++) {
			example(i);
			// Each example is drawn twice and must draw more than one segment; PanelCommand.3 then
			// clears it for the next one.
			click("PanelCommand.1");
			click("PanelCommand.1");
			assertEquals(msg("InteractionControl.1"), report.getText());
			assertTrue(segments() > 1);
			click("PanelCommand.3");
		}
	}

	@Test
	public void substitutionLocksDrawsAndRefines() {
		example(0);
		click("PanelCommand.1");
		// After the first press the rule field is disabled, so the rules cannot change
		// mid-refinement.
		assertFalse(fields.get(1).isEnabled());
		// The start word of example 0 has three f; the first press draws it unchanged. Rule f,
		// "fpfmmfpf", has four f, so each press multiplies the count by four: 3, 12, 48.
		assertEquals(3, segments());
		click("PanelCommand.1");
		assertEquals(12, segments());
		click("PanelCommand.1");
		assertEquals(48, segments());
		// the view holds the figure, one unit as long on both axes
		CoordinateRect2D view = applet.mathPanel2D.getScene2d().getCoordinates();
		CoordinateRect2D fig = command.fraktale.graphflow.getLimits();
		assertTrue(view.contains(fig.xmin, fig.ymin) && view.contains(fig.xmax, fig.ymax));
		// A pixel-scale ratio of 1 means one unit is as long on both axes.
		assertEquals(1, applet.mathPanel2D.getScene2d().getXPixelScale() / applet.mathPanel2D.getScene2d().getYPixelScale(), 1e-9);
	}

	@Test
	public void newClearsAndUnlocks() {
		example(0);
		click("PanelCommand.1");
		click("PanelCommand.1");
		click("PanelCommand.3");
		assertEquals(0, segments());
		assertTrue(fields.get(1).isEnabled());
		// each letter of the old word is rewritten once per press: f = f,x and x = f
		fields.get(0).setText("f");
		fields.get(1).setText("f,x");
		fields.get(6).setText("f");
		// Only f draws, so the segment count is the number of f: f, fx, fxf, fxffx, fxffxfxf give
		// 1, 1, 2, 3, 5.
		for (int n : new int[] { 1, 1, 2, 3, 5 }) {
			click("PanelCommand.1");
			assertEquals(n, segments());
		}
	}

	@Test
	public void mistakesAreReportedInRed() {
		example(0);
		// q is not an allowed letter, so the rule is refused with PanelCommand.31.
		fields.get(1).setText("f,q");
		click("PanelCommand.1");
		assertTrue(red() && report.getText().startsWith(msg("PanelCommand.31")));
		fields.get(1).setText("f");
		// Field 7 holds the p angle; "4" there is refused with a message containing
		// PanelCommand.51.
		fields.get(7).setText("4");
		click("PanelCommand.1");
		assertTrue(red() && report.getText().contains(msg("PanelCommand.51")));
		fields.get(7).setText("pi/3");
		// Two e close only one v, so drawing fails with Fraktale.1.
		fields.get(0).setText("f,v,f,e,e");
		click("PanelCommand.1");
		assertTrue(red());
		assertEquals(msg("Fraktale.1"), report.getText());
	}

	@Test
	public void animationRunsThroughRangesAndResets() throws Exception {
		example(5);
		click("PanelCommand.1");
		click("PanelCommand.1");
		List<JSlider> sliders = all(command, JSlider.class);
		// Example 5 sets the second slider to 12; Bewegung.7 must put it back after the animation
		// moved the drawing.
		assertEquals(12, sliders.get(1).getValue());
		sliders.get(1).setValue(60);
		sliders.get(6).setValue(100);
		// The end of the second graph must move between Start (Bewegung.1) and Stop (Bewegung.3).
		Punkt2D before = Graphs.of(command.fraktale.graphflow).get(1).getLastPoint();
		click("Bewegung.1");
		Thread.sleep(600);
		assertFalse(command.bewegung.isStop());
		click("Bewegung.3");
		Thread.sleep(400);
		assertTrue(command.bewegung.isStop());
		Punkt2D stopped = Graphs.of(command.fraktale.graphflow).get(1).getLastPoint();
		assertNotEquals(before.x, stopped.x, 1e-6);
		click("Bewegung.7");
		assertEquals(12, sliders.get(1).getValue());
	}

	@Test
	public void viewGrowsDuringAnimationUntilAutoscale() {
		example(1);
		click("PanelCommand.1");
		CoordinateRect2D wide = new CoordinateRect2D(-100, 100, -100, 100);
		// Limits that already hold the figure stay the same object after a step.
		command.bewegung.limits = wide;
		command.bewegung.compute();
		assertSame(wide, command.bewegung.limits);
		// After the "autoskale" action, the next step sets the limits to the figure's own.
		command.bewegung.actionPerformed(new ActionEvent(this, 0, "autoskale"));
		command.bewegung.compute();
		assertEquals(command.fraktale.graphflow.getLimits().xmax, command.bewegung.limits.xmax, 1e-12);
	}

	@Test
	public void turtleBranchesAndUnmatchedEnd() throws Exception {
		// a branch starts with the angle of its parent and turns on its own; x draws nothing
		command.fraktale.paint("fpvmfefx", Math.PI / 2, Math.PI / 2, 0, null);
		List<Graph2D> g = Graphs.of(command.fraktale.graphflow);
		assertEquals(2, g.size());
		assertEquals(new Punkt2D(1, 1), g.get(0).getLastPoint());
		assertEquals(new Punkt2D(1, 0), g.get(1).getFirstPoint());
		assertEquals(new Punkt2D(2, 0), g.get(1).getLastPoint());
		// p turns left, m turns right, each by its own angle
		command.fraktale.paint("pfmf", Math.PI / 2, Math.PI / 4, 0, null);
		assertEquals(1 + Math.sqrt(0.5), g.get(0).getLastPoint().y, 1e-12);
		try {
			// The second e has no v to close, so paint throws with Fraktale.1.
			command.fraktale.paint("fvfee", 1, 1, 0, null);
			fail();
		} catch (Exception e) {
			assertEquals(msg("Fraktale.1"), e.getMessage());
		}
	}

	@Test
	public void charListTextFieldChecksLetters() throws Exception {
		CharListTextField t = new CharListTextField(5, "Word", ',', AppletFraktale.VAR);
		// Letters are split at ',' and spaces are dropped before joining.
		t.setText("f, p,m ,x");
		assertEquals("fpmx", t.getValue());
		t.setText(",,");
		// assertSame needs the very interned "" literal, not just an equal empty string.
		assertSame("", t.getValue());
	}
}
