package uibk.mtk.swing.appletbase;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.ToolTipManager;
import javax.swing.border.CompoundBorder;

import ds.swing.JNavigationBar;
import uibk.draw2d.base.MathPanel2D;
import uibk.lang.Options;
import uibk.swing.JAppletFrame;

/**
 * Frame of an applet: navigation bar at the top, the main panel beside the control panel, the
 * report label at the bottom. Subclasses extend initComponents() and fill the two panels.
 */
public class AppletBase extends JApplet {

	/**
	 * set when started through runmain instead of as an applet
	 */
	protected boolean isStandalone = false;

	protected JNavigationBar panelnav;

	protected JLabel reports;

	/**
	 * hold the main panel and the control panel
	 */
	private JPanel panelmain, panelcontrol;

	public void init() {
		Options.setLookAndFeel();
		initComponents();
	}

	/**
	 * Builds the frame with empty main and control panels.
	 */
	protected void initComponents() {
		reports = new JLabel("Ready");
		reports.setBorder(BorderFactory.createLoweredBevelBorder());

		panelnav = new JNavigationBar(this);
		panelnav.setReportingLabel(reports);
		// pages need the document base of a browser
		if (isStandalone)
			panelnav.enableInternetButtons(false);

		panelmain = new JPanel(new BorderLayout(0, 0));
		panelmain.setBorder(BorderFactory.createLineBorder(Color.black));
		panelmain.setMinimumSize(new Dimension(100, 100));
		panelcontrol = new JPanel(new BorderLayout(0, 0));
		panelcontrol.setBackground(Options.componentsColor);
		panelcontrol.setMinimumSize(new Dimension(250, 100));

		JSplitPane splitpane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, panelmain, panelcontrol);
		splitpane.setBorder(null);
		splitpane.setBackground(Options.backgroundColor);
		splitpane.setResizeWeight(1);
		splitpane.setDividerLocation(450);

		JPanel panel = new JPanel(new BorderLayout(5, 5));
		panel.setBackground(Options.backgroundColor);
		panel.setBorder(new CompoundBorder(BorderFactory.createLineBorder(Color.black),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		panel.add(panelnav, BorderLayout.NORTH);
		panel.add(splitpane, BorderLayout.CENTER);
		panel.add(reports, BorderLayout.SOUTH);
		getContentPane().add(panel);
	}

	/**
	 * Replaces the main panel; a MathPanel2D reports into the report label and shows the tool tips
	 * of its objects.
	 */
	public void setMainPanel(JComponent component) {
		if (component instanceof MathPanel2D) {
			((MathPanel2D) component).setReportingLabel(reports);
			ToolTipManager.sharedInstance().registerComponent(component);
		}
		panelmain.removeAll();
		panelmain.add(component, BorderLayout.CENTER);
		panelmain.revalidate();
		panelmain.repaint();
	}

	/**
	 * Replaces the control panel.
	 */
	public void setControlPanel(JComponent component) {
		panelcontrol.removeAll();
		panelcontrol.add(component, BorderLayout.CENTER);
		panelcontrol.revalidate();
		panelcontrol.repaint();
	}

	/**
	 * Runs the applet in its own window.
	 */
	public static void runmain(AppletBase applet, String title) {
		applet.isStandalone = true;
		JAppletFrame frame = new JAppletFrame(applet, 900, 700);
		frame.setTitle(title);
	}
}
