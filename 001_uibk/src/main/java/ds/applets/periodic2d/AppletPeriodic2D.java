/*
 * Builds a Swing applet that plots orbits of a planar autonomous ODE whose two component
 * expressions in x and y are typed by the user. init() optionally creates a LimitCycleLocator,
 * then initComponents() puts a MathPanel2D (axes, a vector-field graph and a multi-graph of
 * orbits) on the left of a split pane and a tabbed command panel on the right. The nested listener
 * and panel classes hold a reference to the applet and read and write its package fields directly,
 * above all the parsed function f, the single shared ODESolver and the orbit graph. Because
 * initComponents() reads isStandalone and addlimitcyclelocator, both must be set before init()
 * runs, as the two main() methods do.
 */
package ds.applets.periodic2d;

import ds.draw2d.GraphVectorField2D;
import ds.lang.Options;
import ds.math.ParsedFunction;
import ds.math.VectorField2D;
import ds.parsing.UtilParser;
import ds.swing.JNavigationBar;
import ds.swing.JOutputPanel;
import ds.swing.JPanelAxes2DStyle;
import ds.swing.JPanelLoadExample;
import ds.swing.JPanelODESolverOptions;
import ds.swing.JPanelScale2D;
import ds.text.ODEOutputReport;

import jaba.limitcylce.LimitCycleLocator;
import jaba.math.Interval;
import jaba.math.ODESolver;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JApplet;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.text.JTextComponent;

import uibk.draw2d.axes2d.Axes2D;
import uibk.draw2d.base.MathPanel2D;
import uibk.mtk.draw2d.objects.GraphSplitter2D;
import uibk.mtk.draw2d.objects.MultiGraph2D;
import uibk.swing.JAppletFrame;

public class AppletPeriodic2D extends JApplet {
	
	/**
	 * Gates both mouse listeners: while false, pointer moves are not reported and clicks do not
	 * solve. It starts false, and JPanelDefineIVP sets it back to false whenever it draws an orbit
	 * alone.
	 */
	boolean calcSolFromClick=false;
	
	/**
	 * Set when started through main() instead of as an applet
	 */
	protected boolean isStandalone=false;
	
	/**
	 * Created with the field, so it exists before init(); the listeners and the command panels
	 * reach it through the applet reference.
	 */
	protected MathPanel2D mathpanel2d = new MathPanel2D();
	VectorField2D vectorfield2d;
	/**
	 * Holds the orbit graphs: cleared by example loading and by single-orbit drawing, and handed
	 * to GraphSplitter2D for orbits started by a click.
	 */
	MultiGraph2D graphflow;
	/**
	 * Starts hidden; JPanelDefineIVP uses its visibility as the test for whether a vector field
	 * has been drawn.
	 */
	GraphVectorField2D graphvectorfield;
	JOutputPanel outputpanel;
	/**
	 * Re-parsed from the two component text fields before every solve, by both the click handler
	 * and JPanelDefineIVP, so whichever parsed last is what the solver gets.
	 */
	ParsedFunction f = new ParsedFunction();
	JLabel reports;
	
	/**
	 * Only needed, when periodic orbits and LCs are of interest
	 */
	protected boolean addlimitcyclelocator=true;
	
	/**
	 * These four panels are assigned inside JPanelCommand's constructor and stay null until
	 * initComponents() has built the command panel.
	 */
	JPanelSearchLC panelsearch;
	JPanelVectorField panelvectorfield;
	JPanelDefineIVP panelsolvedglAutonom;
	JPanelScale2D panelaxes;
		
	Axes2D axes2d;
	
	LimitCycleLocator limitcyclelocator;
	
	/**
	 * Variable names allowed in the component expressions; params is empty, so no other symbols
	 * are declared.
	 */
	final String[] vars = { "x", "y" };
	final String[] params = {};
	
	/**
	 * One solver for the whole applet: every solve sets its ODE, interval and initial condition
	 * again, and the Options tab edits its settings in place.
	 */
	ODESolver odesolver = new ODESolver();
	
	/**
	 * Preferred width in pixels of the command panel and its tabbed pane.
	 */
	int width=255;
	
	public void init() {
		// When the flag is false the locator is never created and the field stays null.
		if (addlimitcyclelocator) {
			limitcyclelocator=new LimitCycleLocator();
			limitcyclelocator.setVariationalTOL(1E-8);
			}
		
		Options.setLookAndFeel();
		initComponents();

	}
	private void initComponents() {
	  reports = new JLabel("Ready");
	  
	  axes2d = new Axes2D();
	  
	  vectorfield2d = new VectorField2D();
	  graphvectorfield = new GraphVectorField2D(vectorfield2d);
	  graphflow = new MultiGraph2D();
	  
	  // Hidden until a vector field is drawn, which keeps JPanelDefineIVP's "add to vector field"
	  // mode refused at first.
	  graphvectorfield.setVisible(false);
	  
	  mathpanel2d.setReportingLabel(reports);
	  mathpanel2d.addMouseListener(new MyMouseListener(this));
	  mathpanel2d.addMouseMotionListener(new MyMouseMotionListener(this));
	  mathpanel2d.add(axes2d);
	  mathpanel2d.add(graphvectorfield);
	  mathpanel2d.add(graphflow);
	 
	  outputpanel = new JOutputPanel();
	  
	  JPanel jPanelMain = new JPanel();
	  jPanelMain.setBackground(Options.backgroundColor);
	  jPanelMain.setBorder(new CompoundBorder(
	                         BorderFactory.createLineBorder(Color.black),
	                         BorderFactory.createEmptyBorder(5,5,5,5)));
	  jPanelMain.setLayout(new BorderLayout(5, 5));
	  reports.setBorder(BorderFactory.createLoweredBevelBorder());
	  		
	  JNavigationBar jNav=new JNavigationBar(this);
	  jNav.setReportingLabel(reports);
	  // A standalone run disables the navigation bar's internet buttons; this reads isStandalone,
	  // so main() sets it before init().
	  if (isStandalone) jNav.enableInternetButtons(false);
	  
	  // Besides building the tabs, this constructor assigns panelvectorfield,
	  // panelsolvedglAutonom, panelaxes and panelsearch, which the mouse listener dereferences on
	  // a click.
	  JComponent panelCommand=new JPanelCommand(this,this);

	  
	  JPanel panelgraphpanel2d=new JPanel();
	  panelgraphpanel2d.setBackground(Color.green);
	  panelgraphpanel2d.setLayout(new BorderLayout(0,0));
	  panelgraphpanel2d.add(mathpanel2d,BorderLayout.CENTER);
	  panelgraphpanel2d.setBorder(BorderFactory.createLineBorder(Color.black));
	  panelgraphpanel2d.setMinimumSize(new Dimension(100,2000));
	  
	  panelCommand.setMinimumSize(new Dimension(250,2000));
	  
	  JSplitPane jSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,panelgraphpanel2d,panelCommand);
	  jSplitPane.setBorder(null);
	  jSplitPane.setContinuousLayout(false);
	  jSplitPane.setBackground(Options.backgroundColor);
	  // Starts the divider at 400 pixels, leaving the graph on the left and the commands on the
	  // right.
	  jSplitPane.setDividerLocation(400);
	  
	  jPanelMain.add(jNav, BorderLayout.NORTH);
	  jPanelMain.add(jSplitPane, BorderLayout.CENTER);
	  jPanelMain.add(reports, BorderLayout.SOUTH);

	  getContentPane().add(jPanelMain);
	}

	public String getAppletInfo() {
			return "Periodic Orbits 2D";
	}

	public static void main(String args[]) {
		AppletPeriodic2D applet = new AppletPeriodic2D();
		applet.isStandalone = true;
		JAppletFrame frame = new JAppletFrame(applet,700,650);
		frame.setTitle("Periodic Orbits 2D");
	}

	/**
	  * Zeigt die Mauskoordinaten an, solange die Maus im Koord. Bereich ist
	  * 
	  */
	 static class MyMouseMotionListener extends MouseMotionAdapter {
		 
		final AppletPeriodic2D applet;
		  
		MyMouseMotionListener(AppletPeriodic2D applet) {
		  this.applet=applet;
		}
		/**
		 * Converts the pointer's pixel position to scene coordinates and reports it as "(x,y)",
		 * only when click solving is on and the pointer is inside the coordinate area.
		 */
		public void mouseMoved(MouseEvent e) {
		  if (applet.calcSolFromClick && applet.mathpanel2d.isPointInCoordsArea(e.getPoint())) {
		    String s=new StringBuffer("(").append(applet.mathpanel2d.getScene2d().pixelToX(e.getX())).
		       append(",").
		       append(applet.mathpanel2d.getScene2d().pixelToY(e.getY())).append(")").toString();
		    applet.mathpanel2d.report(s);
		  }
		}
	}
 
	static class MyMouseListener extends MouseAdapter {

		final AppletPeriodic2D applet;
		
		MyMouseListener(AppletPeriodic2D applet) {
			this.applet=applet;
		}
		/**
		 * Solves the initial value problem through the clicked point: parse the two components,
		 * set the ODE, a symmetric time interval and the start point at time 0, solve, then draw
		 * and report.
		 */
		public void mousePressed(MouseEvent e) {
			   if (SwingUtilities.isLeftMouseButton(e) && applet.calcSolFromClick && applet.mathpanel2d.isPointInCoordsArea(e.getPoint())) {
			     String[] s = new String[]{applet.panelvectorfield.jTxtKomponenteX.getText(),applet.panelvectorfield.jTxtKomponenteY.getText()};
			     try {
			      UtilParser.parseFunction(applet.f,applet.vars,applet.params,s);   
			     }
			     catch(Exception ex) { applet.mathpanel2d.reportError(ex.getMessage()); return; }
			    
			     applet.odesolver.setDGL(applet.f);
			     // Ten times the larger visible range, used as a time span; e.g. x range 10 and y
			     // range 8 give 100, so the orbit is integrated over [-100,100], backward and
			     // forward from the clicked point.
			     double range = Math.max(applet.mathpanel2d.getScene2d().getXRange(), applet.mathpanel2d.getScene2d().getYRange())*10;
			     applet.odesolver.setIntegrationInvervall(new Interval(-range,range));
			     double[] start = new double[2];
			     start[0] = applet.mathpanel2d.getScene2d().pixelToX(e.getX());
			     start[1] = applet.mathpanel2d.getScene2d().pixelToY(e.getY());
			     applet.odesolver.setInitialCondition(0,start);
			     Vector<double[]> orbit;
			     try { orbit = applet.odesolver.solve(null); }
			     catch(Exception ex) { applet.mathpanel2d.reportError(ex.getMessage()); return; }
			     
			     // Passes the orbit, the orbit graph and the scene's current coordinates to
			     // GraphSplitter2D.splitgraphs; the visible limits are not changed here.
			     GraphSplitter2D.splitgraphs(orbit,applet.graphflow,applet.mathpanel2d.getScene2d().getCoordinates());  
			     // Scaling stays disabled after a click orbit. Only drawing an orbit alone in
			     // JPanelDefineIVP, or a found periodic orbit in JPanelSearchLC, enables it again.
			     applet.panelaxes.setEnabled(false);
			     // Draws the vector field in red with alpha 100 of 255, so orbits stay readable on
			     // top of it.
			     applet.graphvectorfield.setColor(new Color(255,0,0,100));
			     applet.mathpanel2d.report("Orbit drawn");
				 applet.mathpanel2d.repaint();
				 // The solver report is rendered to HTML for the Output tab, the same way
				 // JPanelDefineIVP does after a solve.
				 applet.outputpanel.setOutput(ODEOutputReport.getHTMLReport(applet.odesolver.getReport()));
			    
			    
			   } 
			  }
	 }
	

	/**
	 * Tabbed command panel; AppletPeriodic2D passes itself as both arguments, so applet and main
	 * are the same object here.
	 */
	static class JPanelCommand extends JPanel {
		
		final AppletPeriodic2D applet;
		
		public JPanelCommand(AppletPeriodic2D applet,final AppletPeriodic2D main) {
			this.applet=applet;
			JPanel tabVectorField = new JPanel();
			JPanel tabIVP = new JPanel();
			JPanel tabOutput = new JPanel();
			JPanel tabAxes = new JPanel();
			JPanel tabOptions = new JPanel();
			JPanel tabLimitCycle = new JPanel();
			
			tabVectorField.setBackground(Options.componentsColor);
			tabIVP.setBackground(Options.componentsColor);
			tabOutput.setBackground(Options.componentsColor);
			tabAxes.setBackground(Options.componentsColor);
			tabOptions.setBackground(Options.componentsColor);
			tabLimitCycle.setBackground(Options.componentsColor);
			

			tabVectorField.setLayout(new BoxLayout(tabVectorField, BoxLayout.Y_AXIS));
		       tabIVP.setLayout(new BoxLayout(tabIVP, BoxLayout.Y_AXIS));
			   tabOutput.setLayout(new BoxLayout(tabOutput, BoxLayout.Y_AXIS));
				tabAxes.setLayout(new BoxLayout(tabAxes, BoxLayout.Y_AXIS));
			    tabOptions.setLayout(new BoxLayout(tabOptions, BoxLayout.Y_AXIS));
				tabLimitCycle.setLayout(new BoxLayout(tabLimitCycle, BoxLayout.Y_AXIS));
			
			setBorder(BorderFactory.createLineBorder(Color.black));
			setBackground(Options.componentsColor);
			setPreferredSize(new Dimension(applet.width,2000));
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

			// Assigning these applet fields here is what makes them available to the mouse
			// listener and to the example loader built below.
			applet.panelvectorfield=new JPanelVectorField(main);
			applet.panelvectorfield.setMaximumSize(new Dimension(2000,440));
		
			applet.panelsolvedglAutonom=new JPanelDefineIVP(main);
			applet.panelsolvedglAutonom.setMaximumSize(new Dimension(2000,240));
			
			JTabbedPane jtabbedpane=new JTabbedPane();
			jtabbedpane.setPreferredSize(new Dimension(applet.width,2000));
			jtabbedpane.setBackground(Options.componentsColor);
			
			applet.panelaxes=new JPanelScale2D(main,applet.mathpanel2d);  
			applet.panelaxes.setBackground(Options.componentsColor);
			// Scaling stays disabled until JPanelDefineIVP draws an orbit alone and enables it.
			applet.panelaxes.setEnabled(false);
			applet.panelaxes.setMaximumSize(new Dimension(2000,240));
			
			JComponent panelodesolveroptions=new JPanelODESolverOptions(applet.reports,applet.odesolver);
			panelodesolveroptions.setMaximumSize(new Dimension(2000,220));
			
			JPanelAxes2DStyle panelaxesstyle=new JPanelAxes2DStyle(applet.axes2d,applet.mathpanel2d); 
			
			// Created even when the locator is off, because the example widgets below read its
			// jTxtPeriod and jTxtY fields.
			applet.panelsearch=new JPanelSearchLC(main);
			applet.panelsearch.setMaximumSize(new Dimension(2000,200));
			
			if (applet.addlimitcyclelocator) {
				tabLimitCycle.add(applet.panelsearch);
				jtabbedpane.addTab("Limit cylce",null,tabLimitCycle,"Einstellungen zum L\u00f6sungsverfahren");
			}

			

			// Each example row has ten entries matched by position to txt_widgets: the x and y
			// components, xmin, xmax, ymin, ymax, the initial condition, the interval, then the
			// two search fields. E.g. "Van der Pol 2" loads y and (1-x*x)*y-x, limits -4..4, start
			// (0,1.5) and interval [0,7].
			final String[] name_examples = {"Van der Pol 1","Example 2","Brusselator","Van der Pol 2"};
			final JTextField[] txt_widgets = {applet.panelvectorfield.jTxtKomponenteX,applet.panelvectorfield.jTxtKomponenteY,
										applet.panelvectorfield.jTxtXmin,applet.panelvectorfield.jTxtXmax,
										applet.panelvectorfield.jTxtYmin,applet.panelvectorfield.jTxtYmax,
										applet.panelsolvedglAutonom.jTxtInitialCondition,applet.panelsolvedglAutonom.jTxtIntervall,
										applet.panelsearch.jTxtPeriod,applet.panelsearch.jTxtY	};
			  final String[][] examples = {{"2x - y - x^3","x","-5","5","-5","5","(2,2)","[0,50]","7","(2,0)"},
			  								{"3*(x+y-x^3/3-1)","-(x-0.7+0.8y)/3","-5","5","-5","5","(0,0)","[0,10]","10","(0,0)"},
										    {"1+x(x*y-4)","x*(3-x*y)","-5","5","-5","5","(3,3)","[0,7.3]","7.3","(3,3)"},
											{"y","(1-x*x)*y-x","-4","4","-4","4","(0,1.5)","[0,7]","7","(0,1.5)"} };
				
			tabVectorField.add(new MyLoadExample(applet,"Examples","Example",name_examples,txt_widgets,examples));
					
			
			
			tabVectorField.add(applet.panelvectorfield);
			tabIVP.add(applet.panelsolvedglAutonom);
			tabOutput.add(applet.outputpanel);
			tabAxes.add(applet.panelaxes);
			tabAxes.add(panelaxesstyle);
			tabOptions.add(panelodesolveroptions);
		
			
			jtabbedpane.addTab("Vector field",null,tabVectorField,"Define the vector field");
			jtabbedpane.addTab("Define IVP",null,tabIVP,"Solve an initial value problem");
			jtabbedpane.addTab("Output",null,tabOutput,"Output");
			jtabbedpane.addTab("Axes",null,tabAxes,"Change look and scaling of the axes");
			jtabbedpane.addTab("Options",null,tabOptions,"Options of the ode solver");

			if (applet.addlimitcyclelocator) {
				tabLimitCycle.add(applet.panelsearch);
				jtabbedpane.addTab("Limit cylce",null,tabLimitCycle,"Compute a limit cycle");
			}
			
			add(jtabbedpane);
			
		}
		
	}

	/**
	 * Example loader that, after the inherited loader fills the text fields, also resets the
	 * drawing so nothing from the previous example stays on screen.
	 */
	static class MyLoadExample extends JPanelLoadExample {
		
		final AppletPeriodic2D applet;
		
		public MyLoadExample(AppletPeriodic2D applet,String title,String label,String[] name_field,JTextComponent[] field ,String[][] examples) {
		super(title, label, name_field, field, examples);
		this.applet=applet;
		
		}
		
		protected void loadexample(String[] example) {
			  super.loadexample(example);
			  // Resets the scene to the square [-1,1] by [-1,1]; the loaded xmin..ymax values only
			  // reach the text fields.
			  applet.mathpanel2d.getScene2d().setLimits(-1,1,-1,1);
			  applet.graphvectorfield.setVisible(false);
			  // Removes all orbits and hides the vector field, which also puts JPanelDefineIVP's
			  // add mode back into its refused state.
			  applet.graphflow.clear();
			  applet.mathpanel2d.repaint();
			}
	}

}
