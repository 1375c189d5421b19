/*
 * Sets up the applet window: after the base setup it hides the theory button and fills the
 * navigation texts from the message bundle. It then installs a double-buffered MathPanel2D as the
 * drawing area and a PanelCommand as the control panel, which the other classes reach through the
 * command field.
 */
package uibk.applets.fraktale;

import uibk.draw2d.base.MathPanel2D;
import uibk.mtk.lang.Messages;
import uibk.mtk.swing.appletbase.AppletBase;

/**
 * Fraktale
 * 
 * Applet based on AppletBase
 * 
 * 
 */
public class AppletFraktale extends AppletBase {

	static final String BUNDLE_NAME = "uibk.applets.fraktale.messages";

	public MathPanel2D mathPanel2D = new MathPanel2D();

	// Konstanten Anfangswort
	public static final char TRENNZEICHEN = ',';

	/**
	 * Letters a word may contain; InteractionControl stores the rule for VAR[i] at subRegel[i].
	 */
	public static final char[] VAR = { 'f', 'p', 'm', 'v', 'e', 'x' };

	PanelCommand command;
	
	/**
	 * initializes the Applet
	 */
	protected void initComponents() {

		super.initComponents();
		panelnav.enableTheoryButton(false);

		panelnav.setStrcopyright(Messages.getString(
				"uibk.applets.fraktale.messages", "AppletFraktale.2"));
		panelnav.setStrauthor(Messages.getString(
				"uibk.applets.fraktale.messages", "AppletFraktale.3"));
		panelnav.setHome("../indexCh.html");

		mathPanel2D.setDoubleBuffered(true);
		super.setMainPanel(mathPanel2D);

		command = new PanelCommand(this);
		super.setControlPanel(command);
	}

	public static void main(String args[]) {
		runmain(new AppletFraktale(), Messages.getString(
				"uibk.applets.fraktale.messages", "AppletFraktale.1"));
	}
}
