/*
 * Provides zoom and pan controls for the pendulum's graph panel (mathPanel2dGraph). A small mirror
 * panel copies the graph's coordinate rectangle through copyCoordinates and marks its center with
 * a red point. Clicking in the mirror recenters the graph, and moving the mouse over it reports
 * coordinates. The buttons zoom by SCALEFAKTOR, move the center to the origin, clear the diagram,
 * or fit the view to the curves passed to setGraph. Each view change goes through neuZeichnen,
 * which sets the graph's limits, reads back yMin/yMax and refreshes the mirror. The zoom buttons
 * stay disabled until setEnabledXY is called.
 */
package uibk.applets.pendulum;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import uibk.draw2d.axes2d.Axes2D;
import uibk.draw2d.base.MathPanel2D;
import uibk.draw2d.base.Scene2D;
import uibk.mtk.draw2d.objects.Graph2D;
import uibk.mtk.draw2d.objects.MathPoint2D;
import uibk.geom.CoordinateRect2D;
import uibk.mtk.lang.Messages;
import uibk.math.Rounder;
import uibk.mtk.swing.base.Button;
import uibk.mtk.swing.base.MPanel;
import uibk.swing.JButtonNoFocus;

public class PanelSkale extends MPanel implements ActionListener {
	private final AppletPendulum main;

	/**
	 * Mirror panel: after copyCoordinates it holds the same coordinate rectangle as the graph
	 * panel, drawn with axes and a center point.
	 */
	private final MathPanel2D mathPanel2D = new MathPanel2D();

	private MathPanel2D mathPanel2dGraph;

	private Axes2D axes;

	/**
	 * Fixed pixel size of the mirror panel; minimum, preferred and maximum sizes are all set to
	 * it.
	 */
	private static final int SIZEX = 150, SIZEY = 130;

	private MathPoint2D point;

	private JButtonNoFocus buttonBothZoomIn, buttonBothZoomOut;

	/**
	 * Zoom step: zoom out multiplies each half-range by 1.3 and zoom in divides by it, so a
	 * half-range of 2 becomes 2.6 or about 1.54.
	 */
	private static final double SCALEFAKTOR = 1.3;

	/**
	 * When true, x and y zoom together and the mirror panel is shown. When false, only y zooms,
	 * symmetric about zero, and x keeps the graph's limits.
	 */
	private boolean scaleXY = true;

	private Button buttonNull;

	/**
	 * Curves used by autoskale. While this is null, the "all" command only redraws with the
	 * current limits.
	 */
	private Graph2D[] graph;

	/**
	 * Y limits the zoom scales from. They are refreshed from the graph scene after each redraw and
	 * overwritten by autoskale before it.
	 */
	protected double yMin, yMax;

	PanelSkale(AppletPendulum main, MathPanel2D mathPanel2dGraph) {
		this.main = main;
		this.mathPanel2dGraph = mathPanel2dGraph;
		initComponents();
	}

	private void initComponents() {
		setLayout(new BorderLayout());

		add(createPanelCenter(), BorderLayout.WEST);
		add(createPanelOption(), BorderLayout.CENTER);

		// Starts from the graph's current y limits, so the first zoom has a range to scale.
		yMin = mathPanel2dGraph.getScene2d().getYmin();
		yMax = mathPanel2dGraph.getScene2d().getYmax();
	}

	private MPanel createPanelCenter() {
		MPanel panelCenter = new MPanel();
		panelCenter.setLayout(new BorderLayout());

		panelCenter.setMaximumSize(new Dimension(SIZEX, SIZEY));
		panelCenter.setPreferredSize(new Dimension(SIZEX, SIZEY));
		panelCenter.setMinimumSize(new Dimension(SIZEX, SIZEY));
		TitledBorder b = BorderFactory.createTitledBorder(Messages.getString(
				"uibk.applets.pendulum.messages", "PanelZoom.1"));
		b.setTitleFont(b.getTitleFont().deriveFont(Font.BOLD));
		panelCenter.setBorder(b);

		point = new MathPoint2D();
		point.setColor(Color.red);
		point.setVisible(true);
		point.setRadius(5);
		this.mathPanel2D.add(point);

		axes = new Axes2D();
		axes.setVisible(true);
		axes.setColor(Color.black);
		axes.setStyleXAxis(axes.AXES_STYLE_NOTICKS);
		axes.setStyleYAxis(axes.AXES_STYLE_NOTICKS);

		this.mathPanel2D.add(axes);

		this.mathPanel2D.getScene2d().enableRoundX(false);
		this.mathPanel2D.getScene2d().enableRoundY(false);

		this.mathPanel2D.getScene2d().setEdge(0);

		this.mathPanel2D.addMouseListener(new MyMouseListener(this));
		this.mathPanel2D.addMouseMotionListener(new MyMouseMotionListener(this));

		mathPanel2D.setToolTipText(Messages.getString(
				"uibk.applets.pendulum.messages", "PanelZomm.7"));

		panelCenter.add(mathPanel2D, BorderLayout.CENTER);
		return panelCenter;
	}

	private MPanel createPanelOption() {
		MPanel panelOption = new MPanel();
		panelOption.setLayout(new BorderLayout());

		panelOption.add(createPaneOptions(), BorderLayout.NORTH);
		panelOption.add(createPanelSkale(), BorderLayout.CENTER);

		return panelOption;
	}

	private MPanel createPanelSkale() {
		MPanel panelSkale = new MPanel();

		TitledBorder b = BorderFactory.createTitledBorder(Messages.getString(
				"uibk.applets.pendulum.messages", "PanelZoom.2"));
		b.setTitleFont(b.getTitleFont().deriveFont(Font.BOLD));

		panelSkale.setBorder(b);

		Border emptyB = BorderFactory.createEmptyBorder(0, 0, 5, 5);
		URL urlIconPlus = getClass().getResource("/uibk/mtk/swing/res/plus.gif");
		URL urlIconMinus = getClass().getResource(
				"/uibk/mtk/swing/res/minus.gif");

		buttonBothZoomIn = new JButtonNoFocus(new ImageIcon(urlIconPlus));
		buttonBothZoomIn.setActionCommand("bothzoomin");
		buttonBothZoomIn.addActionListener(this);
		buttonBothZoomIn.setBorder(emptyB);

		buttonBothZoomOut = new JButtonNoFocus(new ImageIcon(urlIconMinus));
		buttonBothZoomOut.setActionCommand("bothzoomout");
		buttonBothZoomOut.addActionListener(this);
		buttonBothZoomOut.setBorder(emptyB);

		// Enabled only by setEnabledXY, which also reads yMin/yMax again.
		buttonBothZoomIn.setEnabled(false);
		buttonBothZoomOut.setEnabled(false);

		panelSkale.add(buttonBothZoomIn);
		panelSkale.add(buttonBothZoomOut);

		return panelSkale;
	}

	private MPanel createPaneOptions() {
		MPanel panelSetCenter = new MPanel();
		panelSetCenter.setLayout(new BorderLayout());
		panelSetCenter
				.setBorder(BorderFactory.createEmptyBorder(4, 4, 10, 4));
		buttonNull = new Button(Messages.getString(
				"uibk.applets.pendulum.messages", "PanelZoom.3"));
		buttonNull.setActionCommand("setCenter");
		buttonNull.addActionListener(this);

		Button buttonLoeschen = new Button(Messages.getString(
				"uibk.applets.pendulum.messages", "PanelZoom.10"));
		buttonLoeschen.setActionCommand("loeschen");
		buttonLoeschen.addActionListener(this);

		Button buttonAll = new Button(Messages.getString(
				"uibk.applets.pendulum.messages", "PanelZoom.11"));
		buttonAll.setActionCommand("all");
		buttonAll.addActionListener(this);

		panelSetCenter.add(buttonLoeschen, BorderLayout.NORTH);
		panelSetCenter.add(buttonNull, BorderLayout.CENTER);
		panelSetCenter.add(buttonAll, BorderLayout.SOUTH);
		return panelSetCenter;
	}

	/**
	 * Order matters: "all" first updates yMin/yMax through autoskale, and the ranges below are
	 * then read from those fields. With coupled x/y zoom autoskale already sets the limits and the
	 * redraw below applies them again; otherwise it only supplies yMin/yMax.
	 */
	public void actionPerformed(ActionEvent ev) {
		if (ev.getActionCommand().equals("all"))
			autoskale();

		Scene2D scene2dGraph = mathPanel2dGraph.getScene2d();
		Scene2D scene2d = mathPanel2D.getScene2d();

		// Half-ranges: x comes from the graph's rectangle and y from the stored limits. The center
		// x,y is read from the mirror, whose limits equal the graph's once copyCoordinates has
		// run.
		double xRange = scene2dGraph.getCoordinates().getXRange() / 2;
		double yRange = (yMax - yMin) / 2;
		double x = scene2d.getXmin() + xRange;
		double y = scene2d.getYmin() + yRange;

		if (ev.getActionCommand().equals("bothzoomout")) {
			yRange = yRange * SCALEFAKTOR;
			if (scaleXY)
				xRange = xRange * SCALEFAKTOR;
			main.mathpanel2D.report(Messages.getString(
					"uibk.applets.pendulum.messages", "PanelZoom.6"));
		}
		if (ev.getActionCommand().equals("bothzoomin")) {
			yRange = yRange * (1 / SCALEFAKTOR);
			if (scaleXY)
				xRange = xRange * (1 / SCALEFAKTOR);
			main.mathpanel2D.report(Messages.getString(
					"uibk.applets.pendulum.messages", "PanelZoom.5"));
		}

		// Moves the center to the origin and keeps the half-ranges.
		if (ev.getActionCommand().equals("setCenter")) {
			x = 0;
			y = 0;
			report(Messages.getString("uibk.applets.pendulum.messages",
					"PanelZoom.1") + ": ", x, y);
			main.mathpanel2D.report(Messages.getString(
					"uibk.applets.pendulum.messages", "PanelZoom.3"));

		}

		// In decoupled mode the center is ignored: x keeps the graph's limits and y becomes
		// symmetric. For example, yMin -1 and yMax 3 give -2 to 2.
		if (scaleXY)
			neuZeichnen(x - xRange, x + xRange, y - yRange, y + yRange);
		else
			neuZeichnen(scene2dGraph.getXmin(), scene2dGraph.getXmax(),
					-yRange, yRange);

		// Every command, this one included, has already redrawn with the limits computed above.
		if (ev.getActionCommand().equals("loeschen")) {
			loeschen();
		}

		if (main.pendel.isStop()) {
			mathPanel2dGraph.repaint();
		}
	}

	private void loeschen() {
		main.diagramm.clear();
		main.mathpanel2D.report(Messages.getString(
				"uibk.applets.pendulum.messages", "PanelZoom.4"));
	}

	private void autoskale() {
		// Needs at least three points in the first curve. With fewer, the y limits stay as they
		// are.
		if ((graph == null) || (graph[0].getNumberPoints() <= 2))
			return;

		// Builds the union of the limits of all curves, starting from the first.
		CoordinateRect2D limitsC = graph[0].getLimits();

		for (int i = 1; i < graph.length; i++) {
			CoordinateRect2D tmplimits = graph[i].getLimits();

			if (tmplimits.xmin < limitsC.xmin)
				limitsC.xmin = tmplimits.xmin;
			if (tmplimits.xmax > limitsC.xmax)
				limitsC.xmax = tmplimits.xmax;
			if (tmplimits.ymin < limitsC.ymin)
				limitsC.ymin = tmplimits.ymin;
			if (tmplimits.ymax > limitsC.ymax)
				limitsC.ymax = tmplimits.ymax;
		}

		// Coupled mode makes the view square by giving both axes the larger range, starting at
		// their lower bounds. For example, x 0..10 and y -2..2 give y -2..8.
		if (scaleXY) {

			if (limitsC.getXRange() > limitsC.getYRange()) {
				yMin = limitsC.ymin;
				yMax = yMin + limitsC.getXRange();

			}
			else {
				yMin = limitsC.ymin;
				yMax = yMin + limitsC.getYRange();

				// The y range is the larger one, so x is widened to match it.
				limitsC.xmax = limitsC.xmin + limitsC.getYRange();
			}

			mathPanel2dGraph.getScene2d().setLimits(limitsC.xmin, limitsC.xmax, yMin,
					yMax);

			copyCoordinates();
		}
		else {
			// Decoupled mode makes y symmetric about zero using the larger magnitude, so ymin -5
			// and ymax 3 give -5..5. The x limits are not touched here.
			if (Math.abs(limitsC.ymax) > Math.abs(limitsC.ymin)) {
				yMax = limitsC.ymax;
				yMin = -limitsC.ymax;
			}
			else {
				yMax = -limitsC.ymin;
				yMin = limitsC.ymin;
			}
		}

		main.mathpanel2D.report(Messages.getString(
				"uibk.applets.pendulum.messages", "PanelZoom.7"));
	}

	private void neuZeichnen(double xmin, double xmax, double ymin, double ymax) {
		mathPanel2dGraph.getScene2d().setLimits(xmin, xmax, ymin, ymax);

		// Reads the limits back from the scene instead of using the arguments, so yMin/yMax follow
		// whatever the scene holds.
		yMin = mathPanel2dGraph.getScene2d().getYmin();
		yMax = mathPanel2dGraph.getScene2d().getYmax();

		mathPanel2dGraph.requestRecompute(true);

		copyCoordinates();

	}

	/**
	 * Copies the graph's rectangle into the mirror and places the red point at its center; for
	 * example, x -4..6 puts the point at x 1.
	 */
	public void copyCoordinates() {
		Scene2D scene2dGraph = mathPanel2dGraph.getScene2d();
		Scene2D scene2d = mathPanel2D.getScene2d();
		scene2d.setLimits(scene2dGraph.getCoordinates());
		point.setX(scene2dGraph.getXmin() + scene2dGraph.getXRange() / 2);
		point.setY(scene2dGraph.getYmin() + scene2dGraph.getYRange() / 2);
		mathPanel2D.repaint();
	}

	/**
	 * Switches coupled mode. False hides the mirror and disables set-center; either value enables
	 * the zoom buttons.
	 */
	public void setEnabledXY(boolean enabled) {
		axes.setVisible(true);
		buttonNull.setEnabled(enabled);
		mathPanel2D.setVisible(enabled);

		scaleXY = enabled;

		yMin = mathPanel2dGraph.getScene2d().getYmin();
		yMax = mathPanel2dGraph.getScene2d().getYmax();

		buttonBothZoomIn.setEnabled(true);
		buttonBothZoomOut.setEnabled(true);

	}

	/**
	 * Reports the coordinates rounded by Rounder to one place, prefixed by text.
	 */
	private void report(String text, double x, double y) {
		x = Rounder.roundNumPlaces(x, 1);
		y = Rounder.roundNumPlaces(y, 1);
		main.mathpanel2D.report(text + "(x,y)=( " + x + " , " + y + " )");
	}

	private static class MyMouseListener extends MouseAdapter {
		final PanelSkale panelSkale;

		MyMouseListener(PanelSkale panelSkale){
			this.panelSkale=panelSkale;

		}

		public void mouseClicked(MouseEvent ev) {

			// Clicks are ignored while this panel is disabled.
			if (!panelSkale.isEnabled())
				return;

			Scene2D scene2dGraph = panelSkale.mathPanel2dGraph.getScene2d();
			Scene2D scene2d = panelSkale.mathPanel2D.getScene2d();

			// The graph keeps its current half-ranges; only its center moves to the clicked point,
			// which the mirror's scene converts from pixels.
			double xRange = scene2dGraph.getCoordinates().getXRange() / 2;
			double yRange = scene2dGraph.getCoordinates().getYRange() / 2;
			double x = scene2d.pixelToX(ev.getX());
			double y = scene2d.pixelToY(ev.getY());

			panelSkale.point.setVisible(true);
			panelSkale.point.setX(x);
			panelSkale.point.setY(y);

			panelSkale.neuZeichnen(x - xRange, x + xRange, y - yRange, y
					+ yRange);

			if (panelSkale.main.pendel.isStop())
				panelSkale.mathPanel2dGraph.repaint();

			panelSkale.report(Messages.getString(
					"uibk.applets.pendulum.messages", "PanelZoom.1")
					+ ": ", x, y);

		}
	}

	private static class MyMouseMotionListener extends MouseMotionAdapter {
		final PanelSkale panelSkale;

		MyMouseMotionListener(PanelSkale panelSkale){
			this.panelSkale = panelSkale;
		}

		/**
		 * Shows the world coordinates under the cursor, with no prefix.
		 */
		public void mouseMoved(MouseEvent ev) {

			if(!panelSkale.isEnabled())return;

			Scene2D scene2d=panelSkale.mathPanel2D.getScene2d();
			double x=scene2d.pixelToX(ev.getX());
			double y=scene2d.pixelToY(ev.getY());

			panelSkale.report("",x,y);


		}
	}

	/**
	 * Stores the curves for autoskale, which reads graph[0] before the others.
	 */
	public void setGraph(Graph2D[] graph) {
		this.graph=graph;
	}

}
