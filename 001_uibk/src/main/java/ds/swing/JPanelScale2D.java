package ds.swing;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import uibk.draw2d.base.MathPanel2D;
import uibk.draw2d.base.Scene2D;
import uibk.geom.CoordinateRect2D;
import uibk.swing.JButtonNoFocus;

/**
 * Zoom controls for the scene of a MathPanel2D. The limits captured at construction, or later
 * passed to updateCoords, act as the tightest view: any step that would leave part of that range
 * uncovered falls back to those limits, so zooming in never goes tighter than them, while zooming
 * out has no bound.
 */
public class JPanelScale2D extends JPanel implements ActionListener{

	ButtonGroup groupAxesOpt = new ButtonGroup();
	JRadioButton jRadioAxesEqual, jRadioAxesIndependent;
	JButtonNoFocus jButtonBothZoomIn, jButtonBothZoomOut, jButtonXZoomIn, jButtonXZoomOut, jButtonYZoomIn, jButtonYZoomOut;

	MathPanel2D mathpanel2d;

	JApplet applet;

	private String strtitle = "Scaling";

	private String strindependently="Independently";
	private String strequal="Together";

	// the initial limits
	double originalxmin, originalxmax, originalymin, originalymax;

	public final static int SCALE_TOGETHER = 0;
	public final static int SCALE_INDEPENDENT = 1;
	int mode = SCALE_TOGETHER;

	/**
	 * Zoom out multiplies the affected ranges by this factor and zoom in by its inverse. With 1.2,
	 * a range of 10 becomes 12 or about 8.33. A factor below 1 swaps the two directions.
	 */
	private double scalefactor = 1.2;

	public int getMode(){
		return mode;
	}

	/**
	 * Set mode to SCALE_TOGETHER (axes are scaled equally) or to SCALE_INDEPENDENT (axes are scaled
	 * independently)
	 */
	public void setMode(int mode){
		// Only these two are acted on; any other value changes neither the buttons nor the stored
		// mode. Together mode enables only the two combined buttons, and independent mode only the
		// four per-axis ones.
		if (mode == SCALE_TOGETHER){
			jButtonXZoomIn.setEnabled(false);
			jButtonXZoomOut.setEnabled(false);
			jButtonYZoomIn.setEnabled(false);
			jButtonYZoomOut.setEnabled(false);
			jButtonBothZoomIn.setEnabled(true);
			jButtonBothZoomOut.setEnabled(true);
			jRadioAxesEqual.setSelected(true);
			this.mode = mode;
		}

		if (mode == SCALE_INDEPENDENT){
			jButtonXZoomIn.setEnabled(true);
			jButtonXZoomOut.setEnabled(true);
			jButtonYZoomIn.setEnabled(true);
			jButtonYZoomOut.setEnabled(true);
			jButtonBothZoomIn.setEnabled(false);
			jButtonBothZoomOut.setEnabled(false);
			jRadioAxesIndependent.setSelected(true);
			this.mode = mode;
		}
	}

	/**
	 * Set the factor used to rescale the coordinate system by one.
	 *
	 * @param scalefactor the scaling factor, it must be a positive value, for example 1.25
	 */
	public void setScaleFactor(double scalefactor){
		this.scalefactor = scalefactor;
    }

	/**
	 * Calculates new coordinates depending on a certain factor
	 * that is used to rescale the coordinate system.
	 *
	 * @param fx factor
	 * @return the rescaled coordinates
	 */
	protected CoordinateRect2D calcRescaledLimits(double fx){
		// Each axis is computed from the scene's current limits. Only the x part of the first
		// result and the y part of the second are kept.
		CoordinateRect2D coordsx = calcRescaledLimitsX(fx);
		CoordinateRect2D coordsy = calcRescaledLimitsY(fx);

		return new CoordinateRect2D(coordsx.xmin, coordsx.xmax, coordsy.ymin,coordsy.ymax);
	}

	/**
	 * Calculates new x-coordinates depending on a certain factor
	 * that is used to rescale the coordinate system.
	 *
	 * @param fx factor
	 * @return up to the x-coordinates only rescaled new coordinates
	 */
	protected CoordinateRect2D calcRescaledLimitsX(double fx){
		Scene2D scene2d = mathpanel2d.getScene2d();

		double xmin=scene2d.getXmin(), xmax=scene2d.getXmax();
		double ymin=scene2d.getYmin(), ymax=scene2d.getYmax();
		double newxmin=xmin, newxmax=xmax, newymin=ymin, newymax=ymax;

		int area = scene2d.getArea();

		// How the x-range changes depends on the scene's area. For AREA_UPPERRIGHT, AREA_RIGHT and
		// AREA_LOWERRIGHT xmin stays put: xmin 0, range 10, factor 1.2 gives xmax 12. For
		// AREA_UPPER, AREA_ALL and AREA_LOWER both bounds are multiplied, scaling about x = 0, so
		// -5..5 becomes -6..6. For AREA_UPPERLEFT, AREA_LEFT and AREA_LOWERLEFT xmax stays put.
		// Any other value leaves the bounds unchanged.
		if ((area == Scene2D.AREA_UPPERRIGHT) || (area == Scene2D.AREA_RIGHT) || (area == Scene2D.AREA_LOWERRIGHT)) newxmax=xmin+scene2d.getXRange()*fx;
		if ((area == Scene2D.AREA_UPPER) || (area == Scene2D.AREA_ALL) || (area == Scene2D.AREA_LOWER)){
			newxmax=scene2d.getXmax()*fx;
			newxmin=scene2d.getXmin()*fx;
		}

	    if ((area == Scene2D.AREA_UPPERLEFT) || (area == Scene2D.AREA_LEFT) || (area == Scene2D.AREA_LOWERLEFT)) newxmin=xmax-scene2d.getXRange()*fx;

 		// The y bounds pass through unchanged; only x is rescaled.
 		return new CoordinateRect2D(newxmin, newxmax, newymin, newymax);
	}

	/**
	 * Calculates new y-coordinates depending on a certain factor
	 * that is used to rescale the coordinate system.
	 *
	 * @param fy factor
	 * @return up to the y-coordinates only rescaled new coordinates
	 */
	protected CoordinateRect2D calcRescaledLimitsY(double fy){
		Scene2D scene2d = mathpanel2d.getScene2d();

		double xmin=scene2d.getXmin(), xmax=scene2d.getXmax();
		double ymin=scene2d.getYmin(), ymax=scene2d.getYmax();
		double newxmin=xmin, newxmax=xmax, newymin=ymin, newymax=ymax;

		int area = scene2d.getArea();

		// Same scheme for y with its own grouping: the upper areas keep ymin, AREA_LEFT, AREA_ALL
		// and AREA_RIGHT multiply both bounds, and the lower areas keep ymax.
		if ((area == Scene2D.AREA_UPPERRIGHT) || (area == Scene2D.AREA_UPPER) || (area == Scene2D.AREA_UPPERLEFT)) newymax=ymin+scene2d.getYRange()*fy;
		if ((area == Scene2D.AREA_LEFT) || (area == Scene2D.AREA_ALL) || (area == Scene2D.AREA_RIGHT)){
			newymax=scene2d.getYmax()*fy;
			newymin=scene2d.getYmin()*fy;
		}
	    if ((area == Scene2D.AREA_LOWERRIGHT) || (area == Scene2D.AREA_LOWER) || (area == Scene2D.AREA_LOWERLEFT)) newymin=ymax-scene2d.getYRange()*fy;

 		return new CoordinateRect2D(newxmin, newxmax, newymin, newymax);
	}

	/**
	 * Sets the given coordinates / limits if they still cover the original limits,
	 * otherwise the original limits are restored.
	 *
	 * @param c the new coordinates / limits
	 */
	void checkUpperLimitsAndSet(CoordinateRect2D c){
		// these coordinates still cover the original x/y range
		if (!(c.xmax < originalxmax) && !(c.xmin > originalxmin) && !(c.ymax < originalymax) && !(c.ymin > originalymin)){
			  // Limits equal to the originals count as covering, since each test is a negated
			  // strict comparison. Unlike rescale, the fallback here does not equalize.
			  mathpanel2d.getScene2d().setLimits(c);
		} else { // otherwise we use last original coordinates
		 	 mathpanel2d.getScene2d().setLimits(originalxmin, originalxmax, originalymin, originalymax);
		}
	}

	/**
	 * Rescales the coordinate system in both axes with a certain factor.
	 * @param f the rescaling factor
	 */
	void rescale(double f){
		CoordinateRect2D c =calcRescaledLimits(f);

		// these coordinates still cover the original x/y range
		if (!(c.xmax < originalxmax) && !(c.xmin > originalxmin) && !(c.ymax < originalymax) && !(c.ymin > originalymin)){
			  mathpanel2d.getScene2d().setLimits(c);
		} else { // otherwise we use last original coordinates
		 	 // On fallback the original limits are restored and then equalized by the scene; the
		 	 // x-only and y-only variants skip the equalizing step.
		 	 mathpanel2d.getScene2d().setLimits(originalxmin, originalxmax, originalymin, originalymax);
		 	 mathpanel2d.getScene2d().equalizeCoords();
		}
	}

	/**
	 * rescale only the X-axis of a MathPanel2D
	 *
	 * @param f factor
	 */
	void rescaleX(double f){
		CoordinateRect2D c = calcRescaledLimitsX(f);

		// these coordinates still cover the original x range
		if (!(c.xmax < originalxmax) && !(c.xmin > originalxmin)) mathpanel2d.getScene2d().setLimits(c);
		else { // otherwise we use original coordinates
			// Only the x bounds are reset. The y bounds in c are the scene's current ones and are
			// kept, so an earlier y zoom survives an x reset.
			c.xmin = originalxmin;
			c.xmax = originalxmax;
			mathpanel2d.getScene2d().setLimits(c);
		}
	}

	/**
	 * rescale only the Y-axis of a MathPanel2D
	 *
	 * @param f factor
	 */
	void rescaleY(double f){
		CoordinateRect2D c = calcRescaledLimitsY(f);

		// these coordinates still cover the original y range
		if (!(c.ymax < originalymax) && !(c.ymin > originalymin)) mathpanel2d.getScene2d().setLimits(c);
		else { // otherwise we use original coordinates
			// Mirror of rescaleX: only y is reset, and the current x bounds are kept.
			c.ymin = originalymin;
			c.ymax = originalymax;
		    mathpanel2d.getScene2d().setLimits(c);
		}
	}

	public void setEnabled(boolean enabled){
		super.setEnabled(enabled);
		if (!enabled){
			jButtonXZoomIn.setEnabled(false);
			jButtonXZoomOut.setEnabled(false);
			jButtonYZoomIn.setEnabled(false);
			jButtonYZoomOut.setEnabled(false);
			jButtonBothZoomIn.setEnabled(false);
			jButtonBothZoomOut.setEnabled(false);
			jRadioAxesIndependent.setEnabled(false);
			jRadioAxesEqual.setEnabled(false);
		} else {
			jRadioAxesIndependent.setEnabled(true);
			jRadioAxesEqual.setEnabled(true);
			// Restores the enablement of the current mode instead of switching all six buttons on.
			setMode(mode);
		}
	}

	public void updateCoords(CoordinateRect2D c){
		// Replaces the reference range used by the cover checks and by the resets on mode change.
		originalxmin = c.xmin;
		originalxmax = c.xmax;
		originalymin = c.ymin;
		originalymax = c.ymax;
		setMode(SCALE_TOGETHER);
	}

	public void setBackground(Color bgcolor){
		super.setBackground(bgcolor);
		// The null checks are needed because JPanel's constructor can call setBackground while
		// installing look-and-feel defaults, before these components exist.
		if (jRadioAxesEqual != null) jRadioAxesEqual.setBackground(bgcolor);
		if (jRadioAxesIndependent != null) jRadioAxesIndependent.setBackground(bgcolor);
		if (jButtonBothZoomIn != null) jButtonBothZoomIn.setBackground(bgcolor);
		if (jButtonBothZoomOut != null) jButtonBothZoomOut.setBackground(bgcolor);
		if (jButtonXZoomIn != null) jButtonXZoomIn.setBackground(bgcolor);
		if (jButtonXZoomOut != null) jButtonXZoomOut.setBackground(bgcolor);
		if (jButtonYZoomIn != null) jButtonYZoomIn.setBackground(bgcolor);
		if (jButtonYZoomOut != null) jButtonYZoomOut.setBackground(bgcolor);
	}

	public JPanelScale2D(JApplet ap, MathPanel2D m) {
		super();
		mathpanel2d=m;
		applet=ap;
		initComponents();
   }

	void initComponents(){

		// The scene's limits at construction become the reference range for the cover checks and
		// resets.
		originalxmin = mathpanel2d.getScene2d().getXmin();
		originalymin = mathpanel2d.getScene2d().getYmin();
		originalxmax = mathpanel2d.getScene2d().getXmax();
		originalymax = mathpanel2d.getScene2d().getYmax();

		TitledBorder borderTitle = BorderFactory.createTitledBorder(strtitle);
       	borderTitle.setTitleFont(borderTitle.getTitleFont().deriveFont(Font.BOLD));
       	setBorder(borderTitle);
       	setLayout(new GridBagLayout());

       	jRadioAxesIndependent = new JRadioButton(strindependently, false);
      	jRadioAxesEqual = new JRadioButton(strequal, true);

      	jRadioAxesEqual.setActionCommand("axes_equal");
	  	jRadioAxesIndependent.setActionCommand("axes_independent");
	  	jRadioAxesEqual.addActionListener(this);
	  	jRadioAxesIndependent.addActionListener(this);

	  	groupAxesOpt.add(jRadioAxesEqual);
	  	groupAxesOpt.add(jRadioAxesIndependent);
	  	jRadioAxesEqual.setSelected(true);

      	URL urlplus = this.getClass().getResource("res/plus.gif");
      	URL urlminus = this.getClass().getResource("res/minus.gif");

      	jButtonBothZoomIn = new JButtonNoFocus(new ImageIcon(urlplus));
	  	jButtonBothZoomOut = new JButtonNoFocus(new ImageIcon(urlminus));
	  	jButtonBothZoomIn.setActionCommand("bothzoomin");
	  	jButtonBothZoomOut.setActionCommand("bothzoomout");

	  	jButtonXZoomIn = new JButtonNoFocus(new ImageIcon(urlplus));
      	jButtonXZoomOut = new JButtonNoFocus(new ImageIcon(urlminus));
      	jButtonXZoomIn.setActionCommand("xzoomin");
      	jButtonXZoomOut.setActionCommand("xzoomout");

      	jButtonYZoomIn = new JButtonNoFocus(new ImageIcon(urlplus));
      	jButtonYZoomOut = new JButtonNoFocus(new ImageIcon(urlminus));
      	jButtonYZoomIn.setActionCommand("yzoomin");
      	jButtonYZoomOut.setActionCommand("yzoomout");

      	jButtonBothZoomIn.setBorder(null);
      	jButtonBothZoomOut.setBorder(null);
      	jButtonXZoomIn.setBorder(null);
      	jButtonXZoomOut.setBorder(null);
      	jButtonYZoomIn.setBorder(null);
      	jButtonYZoomOut.setBorder(null);

      	jButtonBothZoomIn.addActionListener(this);
      	jButtonBothZoomOut.addActionListener(this);
	  	jButtonXZoomIn.addActionListener(this);
	  	jButtonXZoomOut.addActionListener(this);
	  	jButtonYZoomIn.addActionListener(this);
	  	jButtonYZoomOut.addActionListener(this);

	  	// Must run after all six buttons and both radio buttons exist, since it touches each of
	  	// them.
	  	setMode(SCALE_TOGETHER);

	  	add(jRadioAxesEqual, new GridBagConstraints(0, 0, 1, 1,
                                                 0, 0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(0, 0, 0, 0), 0, 0));
        add(jButtonBothZoomOut, new GridBagConstraints(1, 0, 1, 1,
                                                 0, 0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(0, 0, 0, 0), 0, 0));
		add(jButtonBothZoomIn, new GridBagConstraints(2, 0, 1, 1,
                                                 0, 0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(0, 10, 0, 0), 0, 0));
		add(jButtonYZoomIn, new GridBagConstraints(1, 1, 2, 1,
                                                 0, 0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(10, 15, 0, 0), 0, 0));
        add(jRadioAxesIndependent, new GridBagConstraints(0, 2, 1, 1,
                                                 0, 0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(0, 0, 0, 0), 0, 0));
        add(jButtonXZoomOut, new GridBagConstraints(1, 2, 1, 1,
                                                 0, 0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(0, 0, 0, 0), 0, 0));
		add(jButtonXZoomIn, new GridBagConstraints(2, 2, 1, 1,
                                                 0, 0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(0, 10, 0, 0), 0, 0));
		add(jButtonYZoomOut, new GridBagConstraints(1, 3, 2, 1,
                                                 0, 0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(0, 15, 0, 0), 0, 0));
	}

	/**
	 * Implementation of ActionListener.
	 *
	 * @param e action event
	 */
    public void actionPerformed(ActionEvent e){

	  	if (e.getActionCommand().equals("bothzoomout")){
	  		rescale(scalefactor);
      		mathpanel2d.repaint();
	  	}

      	if (e.getActionCommand().equals("xzoomout")){
      		rescaleX(scalefactor);
      		mathpanel2d.repaint();
      	}

      	if (e.getActionCommand().equals("yzoomout")){
      		rescaleY(scalefactor);
      		mathpanel2d.repaint();
      	}

      	if (e.getActionCommand().equals("bothzoomin")){
	  		// Zoom in uses the inverse factor. If that would uncover the reference range, rescale
	  		// falls back to it.
	  		rescale(1/scalefactor);
      		mathpanel2d.repaint();
	  	}

      	if (e.getActionCommand().equals("xzoomin")){
      		rescaleX(1/scalefactor);
      		mathpanel2d.repaint();
      	}

      	if (e.getActionCommand().equals("yzoomin")){
      		rescaleY(1/scalefactor);
      		mathpanel2d.repaint();
	    }

      	if (e.getActionCommand().equals("axes_equal")){
      		// Switching to Together discards any zoom, restores the reference limits and equalizes
      		// them before the buttons change.
      		mathpanel2d.getScene2d().setLimits(originalxmin, originalxmax, originalymin, originalymax);
      		mathpanel2d.getScene2d().equalizeCoords();
      		setMode(SCALE_TOGETHER);
      		mathpanel2d.repaint();
      	}

      	if (e.getActionCommand().equals("axes_independent")){
      		setMode(SCALE_INDEPENDENT);
      		// Switching to Independent also discards any zoom and restores the reference limits,
      		// but without equalizing.
      		mathpanel2d.getScene2d().setLimits(originalxmin, originalxmax, originalymin, originalymax);
      		mathpanel2d.repaint();
      	}
    }

}
