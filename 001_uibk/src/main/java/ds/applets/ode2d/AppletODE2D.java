/*
 * Runs AppletPeriodic2D with the limit-cycle locator switched off; the flag is cleared in the
 * constructor, so it is already false when init() and the command panel read it.
 */
package ds.applets.ode2d;

import ds.applets.periodic2d.AppletPeriodic2D;

import uibk.swing.JAppletFrame;

/**
 * 
 * Applet used to illustrate solutions of autonomous two-dimensional ODEs
 */
public class AppletODE2D extends AppletPeriodic2D {
	
	public String getAppletInfo() {
			return "Applet dynamical systems";
	}

	public AppletODE2D() {
		addlimitcyclelocator=false;
	}

	public static void main(String args[]) {
		AppletODE2D applet = new AppletODE2D();
		applet.isStandalone = true;
		JAppletFrame frame = new JAppletFrame(applet,700,650);
		frame.setTitle("Dynamical Systems 2D");
	}

}
