/*
 * Builds the applet's control area. It creates one InteractionControl shared by every panel and
 * button. It also creates the pendulum, spring, main and diagram panels and stores them in the
 * applet's fields, where InteractionControl later reads them. The panels are arranged in three
 * tabs, each with its own start/stop/new button row wired to that same controller. The second
 * pendulum panel and the spring panel start disabled, matching the controller's initial
 * one-pendulum configuration.
 */
package uibk.applets.pendulum;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JTabbedPane;

import uibk.mtk.lang.Messages;
import uibk.mtk.swing.base.Button;
import uibk.mtk.swing.base.MPanel;

/**
 * steuerpanel des Applets
 * 
 */
public class PanelCommand extends MPanel
{
	private final AppletPendulum main;
	private InteractionControl control;

	public PanelCommand(AppletPendulum main)
	{
		this.main = main;
		initComponents();
	}

	/**
	 * Funktion initComponents des AppletPendulum
	 */
	private void initComponents()
	{
		// steuer panel
		setBorder(BorderFactory.createLineBorder(Color.black));
		setLayout(new javax.swing.BoxLayout(this, BoxLayout.Y_AXIS));

		// steuer allgemeinen de AppletPendulum
		control = new InteractionControl(main);

		// akk steuerpanel
		main.panelPendel[0] = new PanelPendel(main,control,Messages.getString(AppletPendulum.BUNDLE_NAME,"PanelPendel.0"));
		main.panelPendel[1] = new PanelPendel(main,control,Messages.getString(AppletPendulum.BUNDLE_NAME,"PanelPendel.1"));

		// Disabled at start to match the controller's initial single-pendulum configuration.
		main.panelPendel[1].setEnabled(false);

		main.panelFeder = new PanelFeder(main,control);
  	main.panelFeder.setEnabled(false);
 
		main.panelMain = new PanelMain(main,control);

		// Must exist before createPanelDiagramm is called for tab3.
		main.diagramm = new PanelDiagramm(main);

		// steuerpanel headers
  	MPanel tab1 = new MPanel();
  	MPanel tab2 = new MPanel();
  	MPanel tab3 = new MPanel();

  	tab1.setLayout(new BoxLayout(tab1, BoxLayout.Y_AXIS));
  	tab2.setLayout(new BoxLayout(tab2, BoxLayout.Y_AXIS));
  	tab3.setLayout(new BorderLayout());

		// einzelnerunter panel addieren
  	// main
  	tab1.add(main.panelMain);
		// setupPanelButtons is called once per tab because a Swing component can have only one
		// parent; each call builds a fresh row that drives the same controller.
		tab1.add(setupPanelButtons());
 		// pendel
   	tab2.add(main.panelPendel[0]);
 		tab2.add(main.panelPendel[1]);
   	tab2.add(main.panelFeder);
		tab2.add(setupPanelButtons());
		// diagramm
  	tab3.add(main.diagramm.createPanelDiagramm(),BorderLayout.CENTER);
		tab3.add(setupPanelButtons(),BorderLayout.SOUTH);

 		JTabbedPane tabbedpane = new JTabbedPane();
 		tabbedpane.addTab(Messages.getString(AppletPendulum.BUNDLE_NAME,"PanelCommand.0"),null,tab1,Messages.getString(AppletPendulum.BUNDLE_NAME,"PanelCommand.1"));
 		tabbedpane.addTab(Messages.getString(AppletPendulum.BUNDLE_NAME,"PanelCommand.2"),null,tab2,Messages.getString(AppletPendulum.BUNDLE_NAME,"PanelCommand.3"));
 		tabbedpane.addTab(Messages.getString(AppletPendulum.BUNDLE_NAME,"PanelCommand.4"),null,tab3,Messages.getString(AppletPendulum.BUNDLE_NAME,"PanelCommand.5"));

		add(tabbedpane);	
	}

	/**
	 * Funktion einbinden knoepfe in control main
	 */
	private MPanel setupPanelButtons()
	{
		// akk knoepfe main steuerpanel 
   	MPanel panelButtons = new MPanel();
		// One row of three buttons with 30-pixel horizontal gaps. The maximum size stops the
		// vertical BoxLayout from stretching the row taller than 100 pixels.
		panelButtons.setLayout(new GridLayout(1,3,30,5));
    panelButtons.setMaximumSize(new Dimension(2000,100));
		panelButtons.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
 
		// start
		Button buttonStart = new Button(Messages.getString(AppletPendulum.BUNDLE_NAME,"PanelMain.50"));
		// These action command strings must match the ones compared in
		// InteractionControl.actionPerformed.
		buttonStart.setActionCommand("start");
		buttonStart.addActionListener(control);
		// stop
		Button buttonStop  = new Button(Messages.getString(AppletPendulum.BUNDLE_NAME,"PanelMain.51"));
		buttonStop.setActionCommand("stop");
		buttonStop.addActionListener(control);
		// neu
		Button buttonNeu   = new Button(Messages.getString(AppletPendulum.BUNDLE_NAME,"PanelMain.52"));
		buttonNeu.setActionCommand("neu");
		buttonNeu.addActionListener(control);

		panelButtons.add(buttonStart);
		panelButtons.add(buttonStop);
		panelButtons.add(buttonNeu);

		return panelButtons;
	}
}
