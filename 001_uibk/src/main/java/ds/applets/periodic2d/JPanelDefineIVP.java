/*
 * Lets the user solve one initial value problem and draw its orbit: a Solve button with fields for
 * the start vector and the time interval, and two exclusive checkboxes for the drawing mode. Solve
 * parses the vector field from the applet's component fields, then the start vector and the
 * interval, runs the applet's shared ODESolver from time 0 and passes the points to addGraph. The
 * mode field, switched by the checkbox actions, decides whether the orbit replaces earlier ones
 * and rescales the plot, or is added on top of a drawn vector field. Errors from parsing or
 * solving go to the math panel's report line and stop the solve.
 */
package ds.applets.periodic2d;

import ds.lang.Options;
import ds.parsing.UtilParser;
import ds.swing.JPanelScale2D;
import ds.text.ODEOutputReport;

import jaba.math.Interval;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import uibk.draw2d.base.Scene2D;
import uibk.mtk.draw2d.objects.Graph2D;
import uibk.geom.Punkt2D;

/**
 * Hilfklasse :
 * 
 * Panel definiert das GUI-Element in dem man einzelne Trajektorien berechnen
 * kann. Angegeben wird Anfangsbedingung und Intervall.
 */
class JPanelDefineIVP extends JPanel implements ActionListener{
	
	/**
	 * Owning applet, whose solver, function, graphs and panels this panel reads and changes.
	 */
	AppletPeriodic2D main;
	
	// Controlelements fuer die Loesung einer DGL
	JTextField jTxtInitialCondition, jTxtIntervall;
	
	// Button
	JButton jButtonCalc;
	JComboBox JComboBoxExamples;

	JCheckBox jCheckAdd, jCheckNoAdd;
	
	ButtonGroup groupOpt=new ButtonGroup();
	
	/**
	 * Drawing modes: add the orbit over a drawn vector field, or draw it alone and rescale.
	 */
	final int GRAPH_ADDTOVECTORFIELD=0;
	final int GRAPH_SINGLE=1;
	
	/**
	 * The default has to match the checkbox selected in initPanelOptions, since selecting it there
	 * fires no action event.
	 */
	int mode=GRAPH_SINGLE;
	
	/**
	 * Results of the last parse; they are overwritten before validation, so after a failed check
	 * they may hold rejected values.
	 */
	double[] initials;
	Interval interval;
	
	/**
	 * Parses the bracketed start vector; a parse error or a vector whose length is not 2 is
	 * reported and gives false.
	 */
	private boolean setInitials() {
	    try {	  
	      initials=UtilParser.parseBracketInitalValues(jTxtInitialCondition.getText());
	    }
		catch (Exception e) {
		  main.mathpanel2d.reportError(e.getMessage());
		  return false;
		}
	    if (initials.length!=2) {
		  main.mathpanel2d.reportError("Dimension of initial vector must be 2");
		  return false;
		}
		return true;
	  }
	  
	private boolean setInterval() {
	    try {
		  interval=UtilParser.parseIntervall(jTxtIntervall.getText(),"Integration interval",true);
		  return true;
	    }
	    catch (Exception e) {
		  main.mathpanel2d.reportError(e.getMessage());
		  return false;
	    }
	  }
	 
	 
	 /**
	  * Parses the two component expressions from the vector-field panel into the applet's shared
	  * function, prefixing any parse message with "Error in function: ".
	  */
	 private boolean setFunction() {
	  try {
		String[] s = new String[]{main.panelvectorfield.jTxtKomponenteX.getText(),main.panelvectorfield.jTxtKomponenteY.getText()};
			 UtilParser.parseFunction(main.f,main.vars,main.params,s);	  
	  }
	  catch(Exception e) {
		 main.mathpanel2d.reportError(new StringBuffer("Error in function: ").append(e.getMessage()).toString());
		return false;
	  }
	  return true;
	}
	 
	 
	 /**
	  * Adds a graph to mathpanel, according to graphic-mode (one graph or add to vectorfield)
	  * @param v list of points of the graph
	  */
	 private void addGraph(Vector<double[]> v) {
		// A null result draws nothing, and so does a list with fewer than two points, since a
		// single point makes no graph.
		if (v==null) return;
	    Vector<Punkt2D> ps=new Vector<Punkt2D>();
	    Graph2D g=new Graph2D();
		if (v.size()>1) {
		  for (int i=0;i<v.size();i++) {
			double[] p=v.elementAt(i);
			ps.add(new Punkt2D(p[0],p[1]));
		  }
		  
		  g.setPoints(ps);
		  g.setColor(Color.blue);
		  g.setVisible(true);
		  // Add mode keeps earlier orbits and keeps the vector field visible, without changing the
		  // limits.
		  if (mode==GRAPH_ADDTOVECTORFIELD) {
			main.graphflow.addGraph(g);
			main.graphvectorfield.setVisible(true);
		  }
		  else {
			// Draw-alone mode: replace all orbits, fit the scene to the orbit's bounds and round
			// the coordinates, hide the vector field, then enable scaling with the new coordinates
			// and switch off click solving.
			main.graphflow.clear();
			main.graphflow.addGraph(g);
			main.mathpanel2d.getScene2d().setLimits(g.getLimits());
			main.mathpanel2d.getScene2d().roundCoords(20,Scene2D.ROUND_XY);
			main.graphvectorfield.setVisible(false);
			main.panelaxes.setEnabled(true);
			main.panelaxes.updateCoords(main.mathpanel2d.getScene2d().getCoordinates());
			main.panelaxes.setMode(JPanelScale2D.SCALE_INDEPENDENT);
			main.calcSolFromClick=false;
		  }
		}
	 }
	
	/**
	 * Load function, intervall, ...  from separate TextBoxes, solves the DGL
	 * and draw solutions onto the coordinatesystem.
	 * The user is asked for addtovectorfield, that plot the solution in the vector field.
	 * Else the solution is plotted alone onto the coordinate system.
	 */
	
	void solveDGL() {
		// Add mode needs a visible vector field; otherwise the solve is refused before any
		// parsing.
		if (mode==GRAPH_ADDTOVECTORFIELD && !main.graphvectorfield.getVisible()) {
		  main.mathpanel2d.reportError("Cannot add graph to vectorfield, because no vectorfield has been drawn");
		  return;
		}
	    Vector<double[]> v=null;
	    // The parses run in this order and stop at the first failure, so only that one error is
	    // reported.
	    if (setFunction() && setInitials() && setInterval()) {
	      
		  // Berechnen des Orbit
		  main.odesolver.setDGL(main.f);
		  // The orbit always starts at time 0 from the parsed point.
		  main.odesolver.setInitialCondition(0,initials);
		  main.odesolver.setIntegrationInvervall(interval);
		  
		  // Der ODE-2d berechnet Graphen, die gezeichnet werden
		  try {
			v=main.odesolver.solve(null);
		  }
		  catch (Exception e) {
			  main.mathpanel2d.reportError(e.getMessage());
			  return;
		  }
		  // The orbit is drawn even when integration did not succeed, so a partial orbit still
		  // appears next to the error message.
		  addGraph(v);
		  main.mathpanel2d.repaint();
		  if (main.odesolver.integrationSuccess()) 
			main.mathpanel2d.reportSuccess("Integration successful");
		  else main.mathpanel2d.reportError("Integration not successful (see Output for more info)");
		  main.outputpanel.setOutput(ODEOutputReport.getHTMLReport(main.odesolver.getReport()));
		}
	} 
	
	/**
	 * Dispatches on the action command strings set in initPanelSolve and initPanelOptions; the
	 * strings must match exactly.
	 */
	public void actionPerformed(ActionEvent e) {
	  if (e.getActionCommand().equals("solve_autonnom_dgl")) {
	  	solveDGL();
	  }
	  
	  if (e.getActionCommand().equals("addtovectorfield")) {
	  	mode=GRAPH_ADDTOVECTORFIELD;
	  }
	  
	  if (e.getActionCommand().equals("dontaddtovectorfield")) {
		mode=GRAPH_SINGLE;
	  }
	  
	}
	
	/**
	 * Defines the Layout an get two textfields - one contains the 
	 * the initial value (x(0),y(0)) and the other contains the interval
	 */
	public JPanelDefineIVP(AppletPeriodic2D main) {
		this.main=main;
		// The layout is built in the constructor, so the text fields exist as soon as the panel is
		// created, before JPanelCommand collects them for the example loader.
		initComponents();
	 }

	void initPanelSolve() {
	  JPanel jPanelDefine=new JPanel();
	  setBackground(Options.componentsColor);
	  TitledBorder tb = BorderFactory.createTitledBorder("Initial value problem");
	  tb.setTitleFont(tb.getTitleFont().deriveFont(Font.BOLD));
	  jPanelDefine.setBorder(tb);
	  jPanelDefine.setLayout(new GridBagLayout());
	  jPanelDefine.setBackground(Options.componentsColor);
	  setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
	  	  
	  jTxtInitialCondition=new JTextField();
	  jTxtIntervall=new JTextField();
	  
	  jTxtInitialCondition.setPreferredSize(new Dimension(80,20));
	  jTxtInitialCondition.setMaximumSize(new Dimension(80,20));
	  jTxtIntervall.setPreferredSize(new Dimension(80,20));
	  jTxtIntervall.setMaximumSize(new Dimension(80,20));
	  
	  jButtonCalc=new JButton("Solve");
	  jButtonCalc.setActionCommand("solve_autonnom_dgl");
	  jButtonCalc.addActionListener(this);
	  jButtonCalc.setBackground(Options.componentsColor);
	  setBackground(Options.componentsColor);
	
	  // Grid rows 2 to 4: start vector, interval, then the Solve button spanning both columns.
	  jPanelDefine.add(new JLabel("(x(0),y(0))="),new GridBagConstraints(0,2,1,1,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE, new Insets(5,0,0,0),0,0));
	  jPanelDefine.add(jTxtInitialCondition,new GridBagConstraints(1,2,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(5,5,0,0),0,0));
	  jPanelDefine.add(new JLabel("Interval:"),new GridBagConstraints(0,3,1,1,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE, new Insets(5,0,0,0),0,0));
	  jPanelDefine.add(jTxtIntervall,new GridBagConstraints(1,3,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(5,5,0,0),0,0));
	  jPanelDefine.add(jButtonCalc,new GridBagConstraints(0,4,2,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE, new Insets(10,0,0,0),0,0));
      add(jPanelDefine);
	}

	/**
	 * Define Optoins:
	 * - alone or add to vector field
	 */
	void initPanelOptions() {
	  JPanel jPnlOptions=new JPanel();
	  TitledBorder tb = BorderFactory.createTitledBorder("Drawing Option");
	  tb.setTitleFont(tb.getTitleFont().deriveFont(Font.BOLD));
	  jPnlOptions.setBorder(tb);
	  jPnlOptions.setLayout(new GridBagLayout());
	  jPnlOptions.setBackground(Options.componentsColor);
	      
	  jCheckAdd=new JCheckBox("add to vector field");
	  jCheckNoAdd=new JCheckBox("draw alone");
	
	  jCheckNoAdd.setActionCommand("dontaddtovectorfield");
	  jCheckNoAdd.addActionListener(this);
	  jCheckAdd.setActionCommand("addtovectorfield");
	  jCheckAdd.addActionListener(this);
	    
	  // The button group keeps the two checkboxes exclusive, so exactly one mode command is sent
	  // per user choice.
	  groupOpt.add(jCheckAdd);
	  groupOpt.add(jCheckNoAdd);
	  jCheckAdd.setBackground(Options.componentsColor);
	  jCheckNoAdd.setBackground(Options.componentsColor);
	  // setSelected does not send an action event, so mode keeps its field default GRAPH_SINGLE,
	  // which matches this selection.
	  jCheckNoAdd.setSelected(true);
	
	  jPnlOptions.add(jCheckAdd, new GridBagConstraints(0,0,1,1,0.1,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(10,0,0,0),0,0));
	  jPnlOptions.add(jCheckNoAdd, new GridBagConstraints(0,1,1,1,0.1,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(10,0,0,0),0,0));
	  add(jPnlOptions);
	}
	
	  
	/*
	 * Init all elements
	 */
	void initComponents() {
	  // The solve panel is added before the options panel, so it appears above it in the vertical
	  // box.
	  setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));

	  initPanelSolve();
	  initPanelOptions();
	}

	
}
