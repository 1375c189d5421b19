/*
 * Turns the control panels' button and radio commands into pendulum simulation runs.
 * actionPerformed dispatches on the action command string. The radio handlers record the chosen
 * configuration in konfig and the pendulum count in anzPendel. neu then builds a new Pendel, reads
 * every input panel, writes the matching equations of motion as text formulas for the applet's ODE
 * solver and sets the drawing limits. start and stop drive the pendulum and the diagram together.
 * The shared neuStart flag decides the flow: while it is true, a start press runs neu first and
 * stop presses are ignored.
 */
package uibk.applets.pendulum;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import uibk.draw2d.base.Scene2D;
import uibk.mtk.lang.Messages;
import ds.math.ParsedFunction;
import ds.parsing.UtilParser;

/**
 * control interaction.
 * 
 */
public class InteractionControl implements ActionListener
{
	/**
	 * parent
	 */
	private AppletPendulum main;
	/**
	 * neu flag
	 */
	private boolean neuStart = true;
	/**
	 * Korfiguration
	 */ 
	private int konfig = _1PENDEL;
	/**
	 * anzahl pendel
	 */
	private int anzPendel = 1;

  	/**
  	 * Configuration codes held in konfig and chosen by the switch in neu: 1 is a single pendulum,
  	 * 2 is two pendulums with the double-pendulum equations, and 3 is two pendulums coupled by a
  	 * spring.
  	 */
  	public final static int _1PENDEL = 1;
  	public final static int _2PENDELSER = 2;
  	public final static int _2PENDELPAR = 3;

	public InteractionControl(AppletPendulum main)
	{
		this.main = main;
	}

	/** Function setzt die Funktion des ODE_solver.
	 * @param f Funktion
	 * @param v Variable
	 * @return true oder false
	 */ 
	private boolean setFunction(String f[],char v[])
	{
	 	// Any parse or setDGL failure is reported and yields false, so the def methods return
	 	// before setting pendel.position.
	 	try {
  			// parse f and v
      	ParsedFunction fu = new ParsedFunction();
      	// Each variable character becomes a one-letter name, e.g. {'x','y'} gives "x" and "y". The
      	// order must match the state vector, because position[i] holds the value of variable v[i].
      	String names[] = new String[v.length];
      	for(int i=0;i<v.length;i++) names[i] = String.valueOf(v[i]);
      	UtilParser.parseFunction(fu,names,new String[0],f);
      	// init odesolver with parsed functions
      	main.odeSolver.setDGL(fu);
    } catch (Exception e) {
      main.mathpanel2D.reportError(Messages.getString(AppletPendulum.BUNDLE_NAME,"InteractionControl.1"),e);
      return false;
    }
  	return true;
	}

	/**
	 * Funktion starte die Animation	 
	 */ 
	public void start()
	{
		// animation
		main.mathpanel2D.report(Messages.getString(AppletPendulum.BUNDLE_NAME,"InteractionControl.2"));

		// After this, neuStart is false, so later start presses skip re-initialisation until "neu"
		// is pressed.
		main.pendel.start();
		main.diagramm.start();

		neuStart = false;
	}

	/**
	 * Funktion stope die Animation	 
	 */ 
	public void stop()
	{
		// Stops the pendulum and the diagram but leaves neuStart false, so the next start resumes
		// without neu.
		main.pendel.stop();
		main.diagramm.stop();
		main.mathpanel2D.report(Messages.getString(AppletPendulum.BUNDLE_NAME,"InteractionControl.3"));
	}

	/**
	 * Funktion setze die Anfangbedinuung
	 */ 
	private void neu()
	{
		// diagramm
		main.diagramm.stop();

		// neuStart is set true before anything can fail. If a panel read aborts neu, the next
		// start press runs neu again instead of starting a half-built pendel.
		neuStart = true;

		// erzeuge pendel
 		main.pendel = new Pendel(main,this,konfig);
 		main.pendel.anzPendel = anzPendel;

		// Anfangbedingungen
 		// pendel
 		for(int i=0;i<anzPendel;i++) {
			try {
 				// An exception from any panel read ends neu with neuStart still true and nothing
 				// made visible.
 				main.panelPendel[i].leseDaten();
			} catch(Exception e) {
       	return;
			}
 		}
		// main
		try {
 			main.panelMain.leseDaten();
		} catch(Exception e) {
       return;
		}

		// aktiviere
		main.basis[0].setVisible(true);

		// erste 1 pendel 2 pendel parallel
		for(int i=0;i<anzPendel;i++) {
			// Shows only the active pendulums and puts each base at the origin; def2PendelPar
			// later moves the bases apart sideways.
			main.masse[i].setVisible(true);
			main.schnur[i].setVisible(true);
			main.basis[i].setVisible(true);
			main.basis[i].setCoordinates(0,0);
		}
		// unnecessarys
 		for(int i=anzPendel;i<2;i++) {
 			// With one pendulum this hides every part of the second one, including its arrows.
 			main.masse[i].setVisible(false);
			main.schnur[i].setVisible(false);
			main.basis[i].setVisible(false);
 			main.beschlV[i].setVisible(false);
 			main.geschwV[i].setVisible(false);
 		}
 		// feder
		main.feder.setVisible(false);

 		// akk funktions
 		switch (konfig){
 			case _1PENDEL:
 				def1Pendel();
 				break;
 			case _2PENDELSER:
 				def2PendelSer();
 				break;
 			case _2PENDELPAR:
 				// testen position feder
 				try {
 					// The spring data is read only for the parallel configuration.
 					main.panelFeder.leseDaten();
				} catch(Exception e) {
       		return;
			 	}
 				// The spring's attachment distance may not exceed either rope length. For example,
 				// lengths 1.0 and 0.8 with federPos 0.9 fail because 0.9 > 0.8. Everything is then
 				// hidden and neu returns with neuStart true.
 				if(main.panelFeder.federPos>main.panelPendel[0].laenge || main.panelFeder.federPos>main.panelPendel[1].laenge) {
    			main.mathpanel2D.reportError(Messages.getString(AppletPendulum.BUNDLE_NAME,"InteractionControl.10"));

  				for(int i=0;i<2;i++) {
  					main.masse[i].setVisible(false);
						main.schnur[i].setVisible(false);
						main.basis[i].setVisible(false);
 	 					main.beschlV[i].setVisible(false);
  					main.geschwV[i].setVisible(false);
  					main.mathpanel2D.repaint();
  				}
  				return;
        }
 				def2PendelPar();
 				break;
 		}

 		// A def method that could not set the equation returns before the positions are set.
 		if(main.pendel.position == null) return;

 		// vector
		geschw();
		beschl();

		// akk diagramm
  	main.diagramm.neu(anzPendel,konfig);
  	// Pendel einmal anstossen und anhalten
  	main.pendel.start();
  	// Busy-waits until the pendel reports it has stopped, so neuStart is cleared only after this
  	// initial kick has finished.
  	main.pendel.stop();
  	while(!main.pendel.isStop()) ;
		main.mathpanel2D.report(Messages.getString(AppletPendulum.BUNDLE_NAME,"InteractionControl.4"));

		neuStart = false;
	}

	/**
	 * Funktion akk die pendel funktion ohne Feder.
	 */
	private void def1Pendel()
	{
		// Parameters are embedded as text through Double.toString. For example, g=9.81, l=1, d=0
		// gives "-(9.81/1.0*sin(x))-0.0*y*abs(y)". Here x is the angle and y the angular velocity,
		// and the damping grows with y*|y|.
		String g = Double.toString(main.panelMain.fallBeschleun); 
		String l = Double.toString(main.panelPendel[0].laenge);
		String d = Double.toString(main.panelMain.daempfung);

 		String funk[] = new String[2];
 		funk[0] = new String("y");
 		funk[1] = new String(  "-("
 													+ g + "/" + l + "*sin(x))-" + d + "*y*abs(y)"
 													);
 
 		char v[] = {'x','y'};

 		if(!setFunction(funk,v)) return;

		// init pendel
  	main.pendel.position = new double[2];
		// The amplitude is scaled by π, so an amplitude of 0.5 starts the angle at about 1.571
		// rad.
		main.pendel.position[0] = main.panelPendel[0].amplitude*Math.PI;
		main.pendel.position[1] = main.panelPendel[0].geschw;

		Scene2D scene2d = main.mathpanel2D.getScene2d();

    // akk scene2D settings
  	double rand = main.panelPendel[0].laenge/10;
    double min = -main.panelPendel[0].laenge-rand;
    double max = main.panelPendel[0].laenge+rand;
    scene2d.setLimits(min, max, min, max);
  }

	/**
	 * Funktion akk die pendel funkktion mit 2 pendel seriel.
	 */
	private void def2PendelSer()
	{
		// x and y are the two angles and z and w their angular velocities, so funk[0] and funk[1]
		// state x'=z and y'=w. The shared denominator -m1-m2+m2*cos(x-y)^2 equals
		// -m1-m2*sin(x-y)^2, which is negative whenever m1 > 0.
		String g = Double.toString(main.panelMain.fallBeschleun); 
		String l1 = Double.toString(main.panelPendel[0].laenge);
		String l2 = Double.toString(main.panelPendel[1].laenge);
   	String m1 = Double.toString(main.panelPendel[0].masse);
   	String m2 = Double.toString(main.panelPendel[1].masse);
    String d = Double.toString(main.panelMain.daempfung);

 		String funk[] = new String[4];
 		funk[0] = new String(	"z");
 		funk[1] = new String(	"w");
 		funk[2] = new String(  	"-(-"
 										+ g + "*sin(x)*"
 										+ m2 + "-"
 										+ m2 + "*"
 										+ l2 + "*w^2*sin(x-y)-"
 										+ g + "*sin(x)*"
 										+ m1 + "-"
 										+ m2 + "*cos(x-y)*"
 										+ l1 + "*z^2*sin(x-y)+"
 										+ m2 + "*cos(x-y)*" 
 										+ g + "*sin(y))/"
 										+ l1 + "/(-" 
 										+ m1 + "-"
 										+ m2 + "+"
 										+ m2 + "*cos(x-y)^2)-"
 										+ d + "*z*abs(z)");
 		funk[3] = new String(  	"-(cos(x-y)*"
 												+ g + "*sin(x)*"
 												+ m2 + "+cos(x-y)*"
 												+ m2 + "*"
 												+ l2 + "*w^2*sin(x-y)+cos(x-y)*"
 												+ g + "*sin(x)*"
 												+ m1 + "+"
 												+ l1 + "*z^2*sin(x-y)*"
 												+ m1 + "+"
 												+ m2 + "*"
 												+ l1 + "*z^2*sin(x-y)-"
 												+ g + "*sin(y)*"
 												+ m1 + "-"
 												+ m2 + "*"
 												+ g + "*sin(y))/"
 												+ l2 + "/(-"
 												+ m1 + "-"
 												+ m2 + "+"
 												+ m2 + "*cos(x-y)^2)-"
 												+ d + "*w*abs(w)");
 		char v[] = {'x','y','z','w'};

 		if(!setFunction(funk,v)) return;

		// init pendel
  	main.pendel.position = new double[4];
		main.pendel.position[0] = main.panelPendel[0].amplitude*Math.PI;
		main.pendel.position[1] = main.panelPendel[1].amplitude*Math.PI;
		main.pendel.position[2] = main.panelPendel[0].geschw;
		main.pendel.position[3] = main.panelPendel[1].geschw;

  	Scene2D scene2d = main.mathpanel2D.getScene2d();
    
    // axes settings
  	double rand = main.panelPendel[0].laenge/10;
    // Limits span both lengths, but the margin uses only the first; l1=1 and l2=0.5 give rand 0.1
    // and limits -1.6 to 1.6.
    double min = -main.panelPendel[0].laenge-main.panelPendel[1].laenge-rand;
    double max = main.panelPendel[0].laenge+main.panelPendel[1].laenge+rand;
    scene2d.setLimits(min, max, min, max);
  }

	/**
	 * Funktion akk die pendel funkktion mit 2 pendel parallel.
	 */
	private void def2PendelPar()
	{
		// vorab feder zeichnen
		main.feder.setVisible(true);

		String g = Double.toString(main.panelMain.fallBeschleun); 
   	String l1 = Double.toString(main.panelPendel[0].laenge);
   	String l2 = Double.toString(main.panelPendel[1].laenge);
   	String m1 = Double.toString(main.panelPendel[0].masse);
   	String m2 = Double.toString(main.panelPendel[1].masse);
   	String d = Double.toString(main.panelMain.daempfung);
   	String k = Double.toString(main.panelFeder.federK);
   	String r = Double.toString(main.panelFeder.federPos);

 		String funk[] = new String[4];
 		funk[0] = new String(	"z");
 		funk[1] = new String(	"w");
 		// Each angular acceleration is gravity plus a spring term k/m*r^2/l^2*sin(x-y) with
 		// opposite signs for the two pendulums, plus the same quadratic damping as before.
 		funk[2] = new String("-"
 												+ g + "/" + l1 + "*sin(x)-"
 												+ k + "/" + m1 + "*"
 												+ r + "^2/" + l1 + "^2*sin(-y+x)-"
 												+ d + "*z*abs(z)");
 		funk[3] = new String("-"
 												+ g + "/" + l2 + "*sin(y)+"
 												+ k + "/" + m2 + "*" 
 												+ r + "^2/" + l2 + "^2*sin(-y+x)-"
 												+ d + "*w*abs(w)");
 		char v[] = {'x','y','z','w'};

 		if(!setFunction(funk,v)) return;

		// init pendel
  	main.pendel.position = new double[4];
		main.pendel.position[0] = main.panelPendel[0].amplitude*Math.PI;
		main.pendel.position[1] = main.panelPendel[1].amplitude*Math.PI;
		main.pendel.position[2] = main.panelPendel[0].geschw;
		main.pendel.position[3] = main.panelPendel[1].geschw;

  	Scene2D scene2d = main.mathpanel2D.getScene2d();
    
		// akk scene2D settings
  	double rand = main.panelPendel[0].laenge/10;	
    double min = -2*main.panelPendel[0].laenge-rand;
    double max = 2*main.panelPendel[1].laenge+rand;
    double ymin = main.panelPendel[0].laenge>main.panelPendel[1].laenge?-main.panelPendel[0].laenge:-main.panelPendel[1].laenge;
    scene2d.setLimits(min, max, ymin, rand);
		
		// verschieben Bases as symmetric objects
		main.basis[0].setX(-main.panelPendel[0].laenge);
		main.basis[1].setX(main.panelPendel[1].laenge);

		// Pendel einmal anstossen und anhalten
		main.pendel.start();
		main.pendel.stop();
		while(!main.pendel.isStop()) ;

		// re akk scene2D settings
		double r1 = 1.5*main.masse[0].getRadius()*main.mathpanel2D.getScene2d().getXPixelScale();
		// Widens the x range by 1.5 mass radii on the left, and by that plus 10 on the right, each
		// times the x pixel scale. The bases then move outward by the same amounts.
		double r2 = (1.5*main.masse[1].getRadius()+10)*main.mathpanel2D.getScene2d().getXPixelScale();

    scene2d.setLimits(min-r1, max+r2, ymin, rand);
		
		// verschieben Bases as symmetric objects
		main.basis[0].setX(-main.panelPendel[0].laenge-r1);
		main.basis[1].setX(main.panelPendel[1].laenge+r2);
  }

	/**
	 * Funktion aktivire geschwindikgkeitsvektor	 
	 */ 
  	private void geschw()
  	{
		// Velocity arrows appear only for active pendulums while the checkbox is selected;
		// otherwise both are hidden.
		if(main.panelMain.geschw.isSelected()) {
 	 		for(int i=0;i<anzPendel;i++) {
  				main.geschwV[i].setVisible(true);
 			}
			for(int i=anzPendel;i<2;i++) {
  				main.geschwV[i].setVisible(false);
			}
		} else {
 	 		for(int i=0;i<2;i++) {
  				main.geschwV[i].setVisible(false);
 			}
		}
	}

	/**
	 * Funktion aktiviere beschleunigungsvektor	 
	 */ 
	private void beschl()
	{
		// Same rule as geschw, applied to the acceleration arrows.
		if(main.panelMain.beschl.isSelected()) {
 			for(int i=0;i<anzPendel;i++) {
 				main.beschlV[i].setVisible(true);
 			}
			for(int i=anzPendel;i<2;i++) {
  				main.beschlV[i].setVisible(false);
			}
		} else {
 			for(int i=0;i<2;i++) {
 				main.beschlV[i].setVisible(false);
 			}
		}
	}

	/**
	 * Funktion akk 1pendel ein
	 */
	protected void _1Pendel()
	{
		// Disables the second pendulum panel, the spring panel and the series/parallel choice. The
		// new konfig takes effect at the next neu.
		main.panelMain._1Pendel.setSelected(true);
		main.panelMain._2Pendel.setSelected(false);

  	main.panelPendel[1].setEnabled(false);
  	main.panelFeder.setEnabled(false);

		main.panelMain.seriell.setEnabled(false);	
		main.panelMain.parallel.setEnabled(false);	

  	anzPendel = 1;
		konfig =  _1PENDEL;	
	}

	/**
	 * Funktion akk 2pendel ein
	 */
	protected void _2Pendel()
	{
		// Re-applies whichever of parallel or seriell is selected, so konfig follows the radio
		// buttons. If neither is selected, konfig keeps its previous value.
		main.panelMain._2Pendel.setSelected(true);	
		main.panelMain._1Pendel.setSelected(false);

  	main.panelPendel[1].setEnabled(true);

		main.panelMain.seriell.setEnabled(true);	
		main.panelMain.parallel.setEnabled(true);	

		if(main.panelMain.parallel.isSelected()) {
			parallel();
		}
		if(main.panelMain.seriell.isSelected()) {
			seriell();
		}
  	anzPendel = 2;
	}

	/**
	 * Funktion akk serie ein
	 */
	protected void seriell()
	{
		// Selects series mode, disables the spring panel and re-enables the second pendulum's
		// length field.
		main.panelMain.seriell.setSelected(true);	
		main.panelMain.parallel.setSelected(false);	

  	main.panelFeder.setEnabled(false);
  	main.panelPendel[1].textLaenge.setEnabled(true);

  	konfig = _2PENDELSER;
	}

	/**
	 * Funktion akk parallel ein
	 */
	public void parallel()
	{
		// Enables the spring panel; anzPendel is left as it is.
		main.panelMain.parallel.setSelected(true);	
		main.panelMain.seriell.setSelected(false);	

  	main.panelFeder.setEnabled(true);

  	konfig = _2PENDELPAR;
	}

	/**
	 * Implementation actionlistener
	 */
	public void actionPerformed(ActionEvent ev)
	{
		//start button
		if(ev.getActionCommand().equals("start")) {
			// The two separate ifs let one press do both steps. When neu succeeds it clears
			// neuStart, so the animation starts at once. When neu aborts, neuStart stays true and
			// start is skipped.
			if(neuStart) neu();
			if(!neuStart) start();
		}
		//stop button
		if(ev.getActionCommand().equals("stop")) {
			if(!neuStart) stop();
		}
		//init button
		if(ev.getActionCommand().equals("neu")) {
			if(!neuStart) {
				// pendel stoppen
				main.pendel.stop();
				// A running pendel is stopped repeatedly until isStop confirms it, before neu
				// replaces it.
				while(!main.pendel.isStop()) {
					main.pendel.stop();
				}
			}
				neu();
		}
		// geschwindikgkeitsvektor
		if(ev.getActionCommand().equals("geschw")) {
			geschw();
		}
		// beschleunigungsvektor
		if(ev.getActionCommand().equals("beschl")) {
			beschl();
		}
		// 1pendel radio button
		if(ev.getActionCommand().equals("_1Pendel")) {
			_1Pendel();
		}
		// 2pendel radio button
		if(ev.getActionCommand().equals("_2Pendel")) {
			_2Pendel();
		}
		// seriell radio button
		if(ev.getActionCommand().equals("seriell")) {
			seriell();
		}
		// parallel radio button
		if(ev.getActionCommand().equals("parallel")) {
			parallel();
		}
	}
}
