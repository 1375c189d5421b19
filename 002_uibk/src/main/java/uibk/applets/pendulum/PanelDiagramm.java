/*
 * Shows the pendulum's motion as a live plot in its own MathPanel2D, in one of seven modes: the
 * x/y path, three phase-plane pairs of φ, φ' and φ'', or each of those three against time. neu
 * builds one Graph2D per pendulum, registers each with the RepaintThread and re-applies the
 * current mode. The simulation then feeds samples through addPunkt, which picks the coordinate
 * pair from the mode flags. Each mode method sets the flags, captions and limits and clears the
 * curves. start and stop hand repainting between the thread and the panel's auto-repaint, and the
 * zoom check box swaps this plot with the main drawing panel.
 */
package uibk.applets.pendulum;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import uibk.draw2d.axes2d.Axes2D;
import uibk.draw2d.base.MathPanel2D;
import uibk.mtk.draw2d.objects.Graph2D;
import uibk.geom.Punkt2D;
import uibk.mtk.lang.Messages;
import uibk.mtk.lang.RepaintThread;
import uibk.mtk.swing.base.CheckBox;
import uibk.mtk.swing.base.MPanel;
import uibk.mtk.swing.base.RadioButton;

public class PanelDiagramm implements ActionListener
{
  /**
   * Drives repaints of mathPanel2D while running; neu replaces it, so start, stop and setDelay act
   * on the thread of the latest setup.
   */
  private RepaintThread repaintThread;
  
  private final AppletPendulum main;
  
  /**
   * Pendulum setup passed to neu; x_y reads it to size the view for the single, serial or parallel
   * double pendulum cases.
   */
  private int konfig = InteractionControl._1PENDEL;
  
  private MathPanel2D mathPanel2D = new MathPanel2D();

  private Axes2D axes = new Axes2D();

  /**
   * One curve per pendulum, indexed like the i passed to addPunkt and like main.FARBE; null until
   * neu first runs.
   */
  private Graph2D graph[] = null;
  
  private MPanel panelGraph;
  
  private CheckBox zoom;
  
  private RadioButton x_y, phi_v, phi_a, v_a, phi_t, v_t, a_t;
  
  /**
   * Mode flags; every mode method sets exactly one of them true, and addPunkt and neu branch on
   * them.
   */
  private boolean X_Y=true, PHI_V=false, PHI_A=false, V_A=false,PHI_T = false, V_T = false, A_T = false;
  
  private JSlider slider;
   
  private PanelSkale panelSkale;
  
  /**
   * Width of the visible time window in the time modes, in the units of the t given to addPunkt.
   */
  private final static int INTERVALL = 60;
  
  public PanelDiagramm(AppletPendulum main)
  {
    super();
    this.main = main;
    this.repaintThread = new RepaintThread(mathPanel2D);
    this.panelSkale = new PanelSkale(main, mathPanel2D);  
  }

  /**
   * Must run before neu, because neu uses the slider created here and expects the axes to be in
   * mathPanel2D already; the axes stay hidden until neu shows them.
   */
  public MPanel createPanelDiagramm()
  {
    panelGraph = new MPanel();
    panelGraph.setLayout(new BorderLayout());
    panelGraph.setBorder(BorderFactory.createLineBorder(Color.black));
    this.axes.setVisible(false);
    this.axes.setMathPanel2d(this.mathPanel2D);   
    this.mathPanel2D.add(this.axes);
    this.mathPanel2D.getScene2d().enableRoundX(false);
    this.mathPanel2D.getScene2d().enableRoundY(false);
    this.mathPanel2D.setDoubleBuffered(false);
    panelGraph.add(createPanelDarstellung(), BorderLayout.NORTH);
    panelGraph.add(this.mathPanel2D, BorderLayout.CENTER);
    panelGraph.add(createPanelOption(), BorderLayout.SOUTH);
    return panelGraph;
  }

  public void addPunkt(double t, double phi, double x, double y, double v, double a, int i)
  {
    // Samples for a pendulum index with no curve, or samples arriving before neu, are dropped.
    if ((graph != null) && (graph.length > i)){
      if (X_Y){
        graph[i].addPoint(new Punkt2D(x,y));
      } else if (PHI_V){
        graph[i].addPoint(new Punkt2D(phi,v));      
      } else if (PHI_A){
        graph[i].addPoint(new Punkt2D(phi,a));      
      } else if (V_A){
        graph[i].addPoint(new Punkt2D(v,a));      
      } else if (PHI_T || V_T || A_T){
        // In the time modes x is t and y is chosen below; the flags are exclusive, so only one of
        // the three assignments takes effect.
        Punkt2D p = new Punkt2D(t,0.0);
        this.mathPanel2D.requestRecompute(true);
        if (PHI_T){
          p.y = phi;
        }
        if (V_T){
          p.y = v;
        }
        if (A_T){
          p.y = a;
        }
        graph[i].addPoint(p);
        // Example: t = 75 and the first point at t = 10 give a span of 65, over 60, so points
        // before 15 are dropped and the view runs from the new first x to 75. While the span is
        // still 60 or less, the view is t-60..t, so early on the curve starts partway across. The
        // y limits come from panelSkale.
        if (graph[i].getFirstPoint() != null){
          if ((t - graph[i].getFirstPoint().x) > INTERVALL){
            while ((t - INTERVALL) > graph[i].getFirstPoint().x)
              graph[i].clearFirstPoint();
            this.mathPanel2D.getScene2d().setLimits(graph[i].getFirstPoint().x,t,panelSkale.yMin,panelSkale.yMax);
          } else {
          this.mathPanel2D.getScene2d().setLimits(t - INTERVALL,t,panelSkale.yMin,panelSkale.yMax);
          }
        }
      }
    }
  }

  /**
   * Old curves are removed from the panel before new ones are made, so they don't stay drawn; the
   * new array is shared with panelSkale. Re-running the current mode method at the end sets limits
   * and captions for the new konfig and clears the curves.
   */
  public void neu(int anz, int konfig)
  {
    this.axes.setVisible(true);
    this.konfig = konfig;
    // A fresh repaint thread for this panel; each step repaints the whole panel.
    this.repaintThread = new RepaintThread(this.mathPanel2D);
    
    if (graph != null) {
      for (int i = 0; i < graph.length; i++) {
        this.mathPanel2D.delete(graph[i]);
      }
    }
    
    graph = new Graph2D[anz];
    for (int i = 0; i < anz; i++){
      graph[i] = new Graph2D();
      graph[i].clearpoints();        
      graph[i].setVisible(true);
      graph[i].setColor(main.FARBE[i]);
      this.mathPanel2D.add(graph[i]);
      
      this.repaintThread.addGraph(graph[i]);
    }
    
    this.panelSkale.setGraph(graph);
    
    slider.setEnabled(true);
    // Pushes the slider's current value to the new pendulum, since the change listener only fires
    // on later moves; a value of 5 gives 0.05.
    int n = slider.getValue();
    this.main.pendel.setAufloesung(n/100.0);
    this.mathPanel2D.repaint();
    if (X_Y){
      x_y();
    }
    if (PHI_V){
      phi_v();
    }
    if (PHI_A){
      phi_a();
    }
    if (V_A){
      v_a();
    }
    if (PHI_T){
      phi_t();
    }
    if (V_T){
      v_t();
    }
    if (A_T){
      a_t();
    }
  }
  
  private MPanel createPanelDarstellung()
  {
    MPanel panelDarstel = new MPanel();
    panelDarstel.setLayout(new BorderLayout());
    panelDarstel.setMaximumSize(new Dimension(1000,190));
    
    panelDarstel.add(createPanelZoom(), BorderLayout.NORTH);
    panelDarstel.add(createPanelArt(), BorderLayout.SOUTH);
    return panelDarstel;
  }

  private MPanel createPanelArt()
  {
	MPanel panelDarstel = new MPanel();
    // Two rows of four cells hold the seven mode buttons. They are not in a ButtonGroup;
    // actionPerformed keeps the selection exclusive.
    panelDarstel.setLayout(new GridLayout(2, 4, 5, 5));
    TitledBorder b;
    b = BorderFactory.createTitledBorder(Messages.getString("uibk.applets.pendulum.messages", "PanelDiagramm.29"));
    b.setTitleFont(b.getTitleFont().deriveFont(Font.BOLD));
    panelDarstel.setBorder(b);
    panelDarstel.setMaximumSize(new Dimension(1000,190));
    x_y= new RadioButton(Messages.getString("uibk.applets.pendulum.messages", "PanelDiagramm.30"));
    x_y.setSelected(true);    
    x_y.setActionCommand("x_y");
    x_y.addActionListener(this);
    phi_v= new RadioButton(Messages.getString("uibk.applets.pendulum.messages", "PanelDiagramm.31"));
    phi_v.setSelected(false);    
    phi_v.setActionCommand("phi_v");
    phi_v.addActionListener(this);
    phi_a= new RadioButton(Messages.getString("uibk.applets.pendulum.messages", "PanelDiagramm.32"));
    phi_a.setSelected(false);    
    phi_a.setActionCommand("phi_a");
    phi_a.addActionListener(this);
    v_a= new RadioButton(Messages.getString("uibk.applets.pendulum.messages", "PanelDiagramm.33"));
    v_a.setSelected(false);    
    v_a.setActionCommand("v_a");
    v_a.addActionListener(this);
    
    phi_t= new RadioButton(Messages.getString("uibk.applets.pendulum.messages", "PanelDiagramm.34"));
    phi_t.setSelected(false);    
    phi_t.setActionCommand("phi_t");
    phi_t.addActionListener(this);
    v_t= new RadioButton(Messages.getString("uibk.applets.pendulum.messages", "PanelDiagramm.35"));
    v_t.setSelected(false);    
    v_t.setActionCommand("v_t");
    v_t.addActionListener(this);
    a_t= new RadioButton(Messages.getString("uibk.applets.pendulum.messages", "PanelDiagramm.36"));
    a_t.setSelected(false);    
    a_t.setActionCommand("a_t");
    a_t.addActionListener(this);
	    
    
    panelDarstel.add(x_y);
    panelDarstel.add(phi_v);
    panelDarstel.add(phi_a);
    panelDarstel.add(v_a);
    
    panelDarstel.add(phi_t);
    panelDarstel.add(v_t);
    panelDarstel.add(a_t);
    
    
    return panelDarstel;
  }

  private MPanel createPanelZoom()
  {
	MPanel panelZoom = new MPanel();
    panelZoom.setLayout(new GridBagLayout());

    TitledBorder b;
    b = BorderFactory.createTitledBorder(Messages.getString("uibk.applets.pendulum.messages", "PanelMain.41"));
    b.setTitleFont(b.getTitleFont().deriveFont(Font.BOLD));
    panelZoom.setBorder(b);
    
    zoom= new CheckBox(Messages.getString("uibk.applets.pendulum.messages", "PanelDiagramm.0"));
    zoom.setSelected(false);    
    zoom.setActionCommand("zoom");
    zoom.addActionListener(this);
    zoom.setToolTipText(Messages.getString("uibk.applets.pendulum.messages", "PanelDiagramm.41"));
    
    panelZoom.add(zoom, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 
		      GridBagConstraints.WEST, GridBagConstraints.NONE, 
		      new Insets(5,0,0,0), 0, 0));
    return panelZoom;
  }

  private MPanel createPanelOption()
  {
	MPanel panelOption = new MPanel();
	panelOption.setLayout(new BorderLayout());
	// The overview and coupled x/y zoom start off; x_y and the phase-plane modes switch them on.
	this.panelSkale.setEnabledXY(false);
	panelOption.add(createPanelAufloes(), BorderLayout.NORTH);
	panelOption.add(this.panelSkale, BorderLayout.SOUTH);

	return panelOption;
  }

  private MPanel createPanelAufloes()
  {
    MPanel panelAufloes = new MPanel();
    panelAufloes.setLayout(new GridLayout(0, 1, 30, 5));
    panelAufloes.setMaximumSize(new Dimension(2000, 100));
    panelAufloes.setBorder(BorderFactory.createEmptyBorder(5, 5, 15, 5));
    slider = new JSlider();
    // Range 1 to 20, starting at 1. The slider stays disabled until neu creates a pendulum setup.
    slider.setMinimum(1);
    slider.setValue(1);
    slider.setMaximum(20);
    slider.setEnabled(false);
    slider.addChangeListener(new ChangeListener() {

		// Maps 1..20 to a resolution of 0.01..0.2; moves are ignored while main.pendel is null.
		public void stateChanged(ChangeEvent evt) {
				JSlider slider = (JSlider)evt.getSource();
				int n = slider.getValue();
				if (PanelDiagramm.this.main.pendel != null)
					PanelDiagramm.this.main.pendel.setAufloesung(n/100.0);
			}
    });
	JLabel label = new JLabel(Messages.getString("uibk.applets.pendulum.messages", "PanelDiagramm.11"));
	panelAufloes.add(label);
	  
	panelAufloes.add(slider);

	return panelAufloes;
  }

  /**
   * Swaps this plot with the main drawing panel. The main panel is hidden while its size and
   * location are read and copied onto this panel; the checked state picks which one becomes main,
   * and the other is added to panelGraph, at the centre of its BorderLayout. The main panel is
   * shown again afterwards.
   */
  private void zoom()
  {
    this.main.mathpanel2D.setVisible(false);
    int w = this.main.mathpanel2D.getWidth();
    int h = this.main.mathpanel2D.getHeight();
    Point p = this.main.mathpanel2D.getLocation();
    this.mathPanel2D.setLocation(p);
    if (this.zoom.isSelected()){
      this.main.setMainPanel(this.mathPanel2D);
      panelGraph.add(this.main.mathpanel2D);
    } else {
      this.main.setMainPanel(this.main.mathpanel2D);
      panelGraph.add(this.mathPanel2D);
    }
    this.mathPanel2D.setSize(new Dimension(w,h));
    this.main.mathpanel2D.setVisible(true);
    this.mathPanel2D.requestRecompute(true);
    this.panelSkale.copyCoordinates();
  }

  /**
   * Dispatches on the action command. After any action, zoom included, every radio button is reset
   * from the mode flags; this re-selects a button the user clicked off and deselects the previous
   * mode's button.
   */
  public void actionPerformed(ActionEvent ev)
  {
	if (ev.getActionCommand().equals("zoom"))
	  {
	    zoom();
        main.mathpanel2D
            .report(Messages.getString(
                "uibk.applets.pendulum.messages", "PanelDiagramm.40"));
	  }
	if (ev.getActionCommand().equals("x_y"))
	  {
  		x_y();
	  }
	if (ev.getActionCommand().equals("phi_v"))
	  {
	    phi_v();
	  }
	if (ev.getActionCommand().equals("phi_a"))
	  {
	    phi_a();
	  }
	if (ev.getActionCommand().equals("v_a"))
	  {
	    v_a();
	  }
	if (ev.getActionCommand().equals("phi_t"))
	{
	    phi_t();
	}
	if (ev.getActionCommand().equals("v_t"))
	{
	    v_t();
	}
	if (ev.getActionCommand().equals("a_t"))
	{
  	    a_t();
	}
	this.x_y.setSelected(this.X_Y);
	this.phi_v.setSelected(this.PHI_V);
	this.phi_a.setSelected(this.PHI_A);
	this.v_a.setSelected(this.V_A);
	this.phi_t.setSelected(this.PHI_T);
	this.v_t.setSelected(this.V_T);
	this.a_t.setSelected(this.A_T);
	this.panelSkale.copyCoordinates();
  }
  
  /**
   * Empties every curve but keeps it in the panel; each mode switch calls this, so points of
   * different coordinate kinds are not mixed on one curve.
   */
  public void clear()
  {
    if (this.graph != null)
      for (int i = 0; i < this.graph.length; i++){
        this.graph[i].clearpoints();
      }
    this.mathPanel2D.requestRecompute(true);
  }

  private void x_y()
  {
    X_Y=true;
    PHI_V=false;
    PHI_A=false;
    V_A=false;
    PHI_T=false;
    V_T=false;
    A_T=false;
    this.axes.setCaptionXAxis("x(t)");
    this.axes.setCaptionYAxis("y(t)");
    // Example: with a length of 1, rand is 0.1 and the limits are -1.1..1.1. For _2PENDELSER with
    // a second length of 1, the first limits are replaced by -2.1..2.1. _2PENDELPAR uses x
    // -2.1..2.1 and y -1..0.1.
    double rand = main.panelPendel[0].laenge / 10.0;
    double min = -main.panelPendel[0].laenge - rand;
    double max = main.panelPendel[0].laenge + rand;
    this.mathPanel2D.getScene2d().setLimits(min,max,min,max);
    if (konfig == InteractionControl._2PENDELSER){
      min = min - main.panelPendel[1].laenge;
      max = max + main.panelPendel[1].laenge;
      this.mathPanel2D.getScene2d().setLimits(min,max,min,max);
    }
    if (konfig == InteractionControl._2PENDELPAR){
      double xmin = -2.0 * main.panelPendel[0].laenge - rand;
      double xmax = 2.0 * main.panelPendel[0].laenge + rand;
      double ymin = - main.panelPendel[0].laenge;
      this.mathPanel2D.getScene2d().setLimits(xmin,xmax,ymin,rand);
    }
    this.clear();
    
    // Enables panelSkale's coupled x/y controls, which the time modes disable.
    this.panelSkale.setEnabledXY(true);
    
    this.mathPanel2D.repaint();
    this.panelSkale.copyCoordinates();
    this.mathPanel2D.requestRecompute(true);
  }
  
  private void phi_v()
  {
	X_Y=false;
	PHI_V=true;
	PHI_A=false;
	V_A=false;
	PHI_T=false;
	V_T=false;
	A_T=false;
	this.axes.setCaptionXAxis("\u03C6(t)");
	this.axes.setCaptionYAxis("\u03C6'(t)");
	// Phase plane: equal axis scaling with a fixed ±2π square view; phi_a and v_a differ only in
	// their captions and in the pair that addPunkt plots.
	this.mathPanel2D.getScene2d().axesequal(true);
	
	this.mathPanel2D.getScene2d().setLimits(-2*Math.PI,2*Math.PI,-2*Math.PI,2*Math.PI);
	this.clear();
	
    this.panelSkale.setEnabledXY(true);
    
    this.mathPanel2D.repaint();
    this.panelSkale.copyCoordinates();
    this.mathPanel2D.requestRecompute(true);
  }
  
  private void phi_a()
  {
	X_Y=false;
	PHI_V=false;
	PHI_A=true;
	V_A=false;
	PHI_T=false;
	V_T=false;
	A_T=false;
	this.axes.setCaptionXAxis("\u03C6(t)");
	this.axes.setCaptionYAxis("\u03C6''(t)");
	this.mathPanel2D.getScene2d().axesequal(true);
	
	this.mathPanel2D.getScene2d().setLimits(-2*Math.PI,2*Math.PI,-2*Math.PI,2*Math.PI);
	this.clear();
	
    this.panelSkale.setEnabledXY(true);
    
    this.mathPanel2D.repaint();
    this.panelSkale.copyCoordinates();
    this.mathPanel2D.requestRecompute(true);
  }
  
  private void v_a()
  {
	X_Y=false;
	PHI_V=false;
	PHI_A=false;
	V_A=true;
	PHI_T=false;
	V_T=false;
	A_T=false;
	this.axes.setCaptionXAxis("\u03C6'(t)");
	this.axes.setCaptionYAxis("\u03C6''(t)");
	this.mathPanel2D.getScene2d().axesequal(true);
	
	this.mathPanel2D.getScene2d().setLimits(-2*Math.PI,2*Math.PI,-2*Math.PI,2*Math.PI);
	this.clear();
	
    this.panelSkale.setEnabledXY(true);
    
    this.mathPanel2D.repaint();
    this.panelSkale.copyCoordinates();
    this.mathPanel2D.requestRecompute(true);
  }

  private void phi_t()
  {
    X_Y=false;
    PHI_V=false;
    PHI_A=false;
    V_A=false;
    PHI_T=true;
    V_T=false;
    A_T=false;
    this.axes.setCaptionXAxis("t");
    this.axes.setCaptionYAxis("\u03C6(t)");
    this.mathPanel2D.getScene2d().axesequal(false);
    
    // If the first curve already has points, the window ends at its last time; otherwise the view
    // shows 0..80. The points are cleared right after in either case.
    if ((graph != null) && (graph[0] != null) && (graph[0].getLastPoint() != null)){
      double t = graph[0].getLastPoint().x;
      this.mathPanel2D.getScene2d().setLimits(t - INTERVALL,t,-2*Math.PI,2*Math.PI);
    } else {
      this.mathPanel2D.getScene2d().setLimits(0.0,80.0,-2*Math.PI,2*Math.PI);
    }
    
    this.clear();
    
    // Unlike x_y and the phase modes, no copyCoordinates here; in this mode addPunkt resets the
    // limits on each sample.
    this.panelSkale.setEnabledXY(false);
    
    this.mathPanel2D.repaint();
    this.mathPanel2D.requestRecompute(true);
  }
  
  private void v_t()
  {
	X_Y=false;
	PHI_V=false;
	PHI_A=false;
	V_A=false;
	PHI_T=false;
	V_T=true;
	A_T=false;
	this.axes.setCaptionXAxis("t");
	this.axes.setCaptionYAxis("\u03C6'(t)");
	this.mathPanel2D.getScene2d().axesequal(false);

    // Same window rule as phi_t, using the last time of the first curve.
    if ((graph != null) && (graph[0] != null) && (graph[0].getLastPoint() != null)){
      double t = graph[0].getLastPoint().x;
      this.mathPanel2D.getScene2d().setLimits(t - INTERVALL,t,-2*Math.PI,2*Math.PI);
    } else {
      this.mathPanel2D.getScene2d().setLimits(0.0,80.0,-2*Math.PI,2*Math.PI);
    }
	
	this.clear();
	
	this.panelSkale.setEnabledXY(false);
    
	this.mathPanel2D.repaint();
	this.mathPanel2D.requestRecompute(true);
  }
  
  private void a_t()
  {
	X_Y=false;
	PHI_V=false;
	PHI_A=false;
	V_A=false;
	PHI_T=false;
	V_T=false;
	A_T=true;
	this.axes.setCaptionXAxis("t");
	this.axes.setCaptionYAxis("\u03C6''(t)");
	this.mathPanel2D.getScene2d().axesequal(false);
    
    // Same window rule as phi_t.
    if ((graph != null) && (graph[0] != null) && (graph[0].getLastPoint() != null)){
      double t = graph[0].getLastPoint().x;
      this.mathPanel2D.getScene2d().setLimits(t - INTERVALL,t,-2*Math.PI,2*Math.PI);
    } else {
      this.mathPanel2D.getScene2d().setLimits(0.0,80.0,-2*Math.PI,2*Math.PI);
    }
	
	this.clear();
	
	this.panelSkale.setEnabledXY(false);
    
	this.mathPanel2D.repaint();
	this.mathPanel2D.requestRecompute();
  }

  /**
   * Auto-repaint of the panel is switched off while the thread runs.
   */
  public void start()
  {
    this.repaintThread.start();
    this.mathPanel2D.setAutoRepaint(false);
    this.mathPanel2D.requestRecompute(true);
  }

  /**
   * stop is repeated until the thread reports that it has stopped, so auto-repaint is turned back
   * on only after that.
   */
  public void stop()
  {
    this.repaintThread.stop();
    while(!this.repaintThread.isStop()) {
      this.repaintThread.stop();
    }
    this.mathPanel2D.setAutoRepaint(true);
  }
  
  public void setDelay(int delay)
  {
    this.repaintThread.setDelay(delay);
  }
  
}
