package uibk.applets.pendulum;

import java.awt.Color;

import uibk.draw2d.base.MathPanel2D;
import uibk.mtk.draw2d.objects.DragableMass2D;
import uibk.mtk.draw2d.objects.MathArrow2D;
import uibk.mtk.draw2d.objects.MathLine2D;
import uibk.mtk.draw2d.objects.PhysicBase2D;
import uibk.mtk.draw2d.objects.PhysicFeder2D;
import uibk.mtk.lang.Messages;
import jaba.math.ODESolver;
import uibk.mtk.swing.appletbase.AppletBase;

/**
 * AppletPendulum main.
 * 
 */
public class AppletPendulum extends AppletBase
{
	/**
	 * language variables
	 */
	final static String BUNDLE_NAME = "uibk.applets.pendulum.messages";
	
	/**
	 * Zeichenebene
	 */
	protected MathPanel2D mathpanel2D = new MathPanel2D();
	/**
	 * main control panel
	 */
	protected uibk.applets.pendulum.PanelMain panelMain;
	/**
	 * pendulum control panels
	 */
	protected uibk.applets.pendulum.PanelPendel panelPendel[] = new uibk.applets.pendulum.PanelPendel[2];
	/**
	 * feder control panel
	 */
	protected uibk.applets.pendulum.PanelFeder panelFeder;
	/**
	 * diagram control panel
	 */
	protected uibk.applets.pendulum.PanelDiagramm diagramm;

	/**
	 * Bases von Pendel
	 */
	protected PhysicBase2D basis[] = new PhysicBase2D[2];
	/**
	 * Masses von Pendel
	 */
	protected DragableMass2D masse[] = new DragableMass2D[2];
	/**
	 * Ropes
	 */
	protected MathLine2D schnur[] = new MathLine2D[2];
	/**
	 * Feder von Pendel
	 */
	protected PhysicFeder2D feder = new PhysicFeder2D();
	/**
	 * Pendel
	 */
	protected Pendel pendel;

	/**
	 * Geschwindikgkeitsvektor 
	 */
	protected MathArrow2D geschwV[] = new MathArrow2D[2];
	/**
	 * Beschleunigungsvektor
	 */
	protected MathArrow2D beschlV[] = new MathArrow2D[2];

	/**
	 * ODE solver
	 */  
	protected ODESolver odeSolver;

	/**
	 * Settings for each solver built in initodesolver; changing them only affects solvers created
	 * afterwards.
	 */
	private static final double DEFAULT_TOL = 1e-6;
	private static final int DEFAULT_MAXSTEPS = 2000;
	private static final boolean DEFAULT_DENSEOUTPUT = false;

	/**
	 * color mass
	 */
	public final Color FARBE[] = {Color.red,Color.blue};
	/**
	 * color geschwindikgkeitsvektor
	 */
	public final Color GESCHWFA = Color.cyan;
	/**
	 * color beschleunigungsvektor
	 */
	public final Color BESCHLFA = Color.orange;

	/**
	 * init ODEsolver
	 */  
	public void initodesolver() 
	{
    // A fresh solver drops any equations set earlier by InteractionControl, so call this only
    // before the functions are set.
    odeSolver = new ODESolver();
		odeSolver.setMaxSteps(DEFAULT_MAXSTEPS);
		odeSolver.setTOL(DEFAULT_TOL);
		odeSolver.enableDenseOutput(DEFAULT_DENSEOUTPUT);
	}

	/**
	 * All components of the applet are set up here
	 */ 
	protected void initComponents()
	{
		// Base set-up runs before panelnav is touched below.
		super.initComponents();
		panelnav.enableTheoryButton(false);
	  panelnav.setStrcopyright(Messages.getString(BUNDLE_NAME,"AppletPendulum.2"));
    panelnav.setStrauthor(Messages.getString(BUNDLE_NAME,"AppletPendulum.3"));	      	
  	panelnav.setHome("../indexCh.html");

  	// ODEsolver
		initodesolver();

  	// basis pendel
		for(int i=0;i<2;i++) {
			// Index i ties basis, schnur, masse and both arrows to pendulum i. Everything starts
			// hidden, and InteractionControl.neu shows only the first anzPendel sets.
			basis[i] = new PhysicBase2D();
			basis[i].enableToolTip(true);
			basis[i].setVisible(false);
			basis[i].setOrientation(PhysicBase2D.TOP);
			basis[i].setColor(Color.black);
  		mathpanel2D.add(basis[i]);

			schnur[i] = new MathLine2D();
			schnur[i].setVisible(false);
			schnur[i].setColor(Color.black);
  		mathpanel2D.add(schnur[i]);
		}
		// masse pendel
		for(int i=0;i<2;i++) {
			masse[i] = new DragableMass2D();
			masse[i].enableToolTip(true);
			masse[i].setVisible(false);
			// FARBE needs at least as many entries as the object arrays (two).
			masse[i].setColor(FARBE[i]);
  		mathpanel2D.add(masse[i]);

 			geschwV[i] = new MathArrow2D();
			geschwV[i].setVisible(false);
			geschwV[i].setColor(GESCHWFA);
  		mathpanel2D.add(geschwV[i]);

			beschlV[i] = new MathArrow2D();
			beschlV[i].setVisible(false);
			beschlV[i].setColor(BESCHLFA);
  		mathpanel2D.add(beschlV[i]);
		}
		// feder
		feder.setVisible(false);
		feder.setColor(Color.black);
		mathpanel2D.add(feder);
		
		mathpanel2D.setDoubleBuffered(true);
		// Equal axis scaling keeps the swing geometry undistorted, whatever x and y ranges the def
		// methods in InteractionControl set.
		mathpanel2D.getScene2d().axesequal(true);

		// assemble applet
		super.setMainPanel(mathpanel2D);
		// The PanelCommand constructor creates panelPendel, panelFeder, panelMain and diagramm on
		// this applet, so those fields stay null until this call.
		super.setControlPanel(new PanelCommand(this));
	}

	/**
	 * main entrance point when run as a standalone application in its own window
	 */
	public static void main(String[] args) 
	{
		AppletBase.runmain(new AppletPendulum(),Messages.getString(BUNDLE_NAME,"AppletPendulum.1"));
	}
}
