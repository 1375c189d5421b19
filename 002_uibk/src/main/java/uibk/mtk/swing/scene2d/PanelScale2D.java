/*
 * Builds a titled Swing panel that zooms a 2D scene and switches between equal and independent
 * axis scaling. Each radio button and plus/minus button sends its action command to
 * actionPerformed. That method either multiplies or divides the scene's X and Y scale factors by
 * scalefactor, or resets the limits, the axis mode and both factors; it then calls update and
 * repaints the math panel. update reads the scene's axis mode and original limits, selects the
 * matching radio button and enables only the zoom buttons that fit that mode. The limits used on a
 * mode switch are those copied by the most recent update.
 */
package uibk.mtk.swing.scene2d;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JRadioButton;

import uibk.draw2d.base.MathPanel2D;
import uibk.draw2d.base.Scene2D;
import uibk.geom.CoordinateRect2D;
import uibk.mtk.lang.Messages;
import uibk.mtk.swing.base.TitledPanel;
import uibk.swing.JButtonNoFocus;

/**
 * Panel to set the scale of a 2D Scene
 * 
 */

public class PanelScale2D extends TitledPanel implements ActionListener {

    protected JRadioButton optAxesEqual;
    protected JRadioButton optAxesIndependent;
    protected JButtonNoFocus buttonBothZoomIn;
    protected JButtonNoFocus buttonBothZoomOut;
    protected JButtonNoFocus buttonXZoomIn;
    protected JButtonNoFocus buttonXZoomOut;
    protected JButtonNoFocus buttonYZoomIn;
    protected JButtonNoFocus buttonYZoomOut;
	
    MathPanel2D mathpanel2d;
    /**
     * Copy of the scene's original limits, refreshed by each update and applied when the axis mode
     * changes.
     */
    CoordinateRect2D limits=new CoordinateRect2D();
	
    private static final String BUNDLE_NAME="uibk.mtk.swing.scene2d.messages"; //$NON-NLS-1$
    private static final String STRTITLE=Messages.getString(BUNDLE_NAME,"PanelScale2D.0");
    private static final String STRINDEPENDENTLY=Messages.getString(BUNDLE_NAME,"PanelScale2D.1");
    private static final String STREQUAL=Messages.getString(BUNDLE_NAME,"PanelScale2D.2");
    /**
     * Multiplier per zoom click; setScaleFactor keeps it above 1.
     */
    private double scalefactor=1.3;

    /**
     * Scene captured at construction; actionPerformed writes scale factors here, while update and
     * setEnabled read the scene through mathpanel2d each time.
     */
    Scene2D scene2d;
	
    public PanelScale2D(MathPanel2D mathpanel2d)
    {
        super(STRTITLE);

        // Fails before any field is set, since the scene is read from the panel right after.
        if (mathpanel2d==null)
            {
                throw new NullPointerException("MathPanel is null");
            }

        this.mathpanel2d=mathpanel2d;
        this.scene2d=mathpanel2d.getScene2d();

        initComponents();
    }

    /**
     * creates the gui components
     */
    void initComponents()
    {
        this.setLayout(new GridBagLayout());
        this.setMaximumSize(new Dimension(2000,220));

        ///////CONTROL///////////
        optAxesIndependent=new JRadioButton(STRINDEPENDENTLY);
        optAxesIndependent.setActionCommand("axes_independent");
        optAxesIndependent.addActionListener(this);
        optAxesEqual=new JRadioButton(STREQUAL);
        optAxesEqual.setActionCommand("axes_equal");
        optAxesEqual.addActionListener(this);

        // Grouping makes the two axis options mutually exclusive.
        ButtonGroup groupAxesOpt=new ButtonGroup();
        groupAxesOpt.add(this.optAxesEqual);
        groupAxesOpt.add(this.optAxesIndependent);
		
        URL urlIconPlus=getClass().getResource("/uibk/mtk/swing/res/plus.gif");
        URL urlIconMinus=getClass().getResource("/uibk/mtk/swing/res/minus.gif");

        this.buttonBothZoomIn=new JButtonNoFocus(new ImageIcon(urlIconPlus));
        this.buttonBothZoomOut=new JButtonNoFocus(new ImageIcon(urlIconMinus));
        this.buttonBothZoomIn.setActionCommand("bothzoomin");
        this.buttonBothZoomOut.setActionCommand("bothzoomout");
        this.buttonXZoomIn=new JButtonNoFocus(new ImageIcon(urlIconPlus));
        this.buttonXZoomOut=new JButtonNoFocus(new ImageIcon(urlIconMinus));
        this.buttonXZoomIn.setActionCommand("xzoomin");
        this.buttonXZoomOut.setActionCommand("xzoomout");
        this.buttonYZoomIn=new JButtonNoFocus(new ImageIcon(urlIconPlus));
        this.buttonYZoomOut=new JButtonNoFocus(new ImageIcon(urlIconMinus));
        this.buttonYZoomIn.setActionCommand("yzoomin");
        this.buttonYZoomOut.setActionCommand("yzoomout");
        buttonBothZoomIn.addActionListener(this);
        buttonBothZoomOut.addActionListener(this);
        buttonXZoomIn.addActionListener(this);
        buttonXZoomOut.addActionListener(this);
        buttonYZoomIn.addActionListener(this);
        buttonYZoomOut.addActionListener(this);

        // Must run after every button exists, because update selects a radio button and toggles
        // all six zoom buttons.
        this.update();
		
        // Grid layout: row 0 holds the equal-axes option with the both-axes minus and plus. Row 2
        // holds the independent option with the X minus and plus. The Y plus and Y minus sit alone
        // in rows 1 and 3, spanning both button columns.
        this.add(optAxesEqual,new GridBagConstraints(0,0,1,1,
                                                     0,0,java.awt.GridBagConstraints.WEST,java.awt.GridBagConstraints.NONE,
                                                     new Insets(0,0,0,0),0,0));
        this.add(buttonBothZoomOut,new GridBagConstraints(1,0,1,1,
                                                          0,0,java.awt.GridBagConstraints.WEST,java.awt.GridBagConstraints.NONE,
                                                          new Insets(0,0,0,0),0,0));
        this.add(buttonBothZoomIn,new GridBagConstraints(2,0,1,1,
                                                         0,0,java.awt.GridBagConstraints.WEST,java.awt.GridBagConstraints.NONE,
                                                         new Insets(0,10,0,0),0,0));
		
        this.add(buttonYZoomIn,new GridBagConstraints(1,1,2,1,
                                                      0,0,java.awt.GridBagConstraints.WEST,java.awt.GridBagConstraints.NONE,
                                                      new Insets(10,15,0,0),0,0));	
		
        this.add(optAxesIndependent,new GridBagConstraints(0,2,1,1,
                                                           0,0,java.awt.GridBagConstraints.WEST,java.awt.GridBagConstraints.NONE,
                                                           new Insets(0,0,0,0),0,0));
        this.add(buttonXZoomOut,new GridBagConstraints(1,2,1,1,
                                                       0,0,java.awt.GridBagConstraints.WEST,java.awt.GridBagConstraints.NONE,
                                                       new Insets(0,0,0,0),0,0));
        this.add(buttonXZoomIn,new GridBagConstraints(2,2,1,1,
                                                      0,0,java.awt.GridBagConstraints.WEST,java.awt.GridBagConstraints.NONE,
                                                      new Insets(0,10,0,0),0,0));
		
        this.add(buttonYZoomOut,new GridBagConstraints(1,3,2,1,
                                                       0,0,java.awt.GridBagConstraints.WEST,java.awt.GridBagConstraints.NONE,
                                                       new Insets(0,15,0,0),0,0));			

    }

  public void actionPerformed(ActionEvent ev) 
  {
    // The commands are distinct strings, so at most one branch runs per event. Zoom out multiplies
    // and zoom in divides: with the default 1.3, a factor of 1 becomes 1.3 after one zoom out and
    // 1.0 again after one zoom in.
    if (ev.getActionCommand().equals("bothzoomout"))
        {
			
            this.scene2d.setScaleFactorX(scene2d.getScaleFactorX()*this.scalefactor);
            this.scene2d.setScaleFactorY(scene2d.getScaleFactorY()*this.scalefactor);
			
        }
    if (ev.getActionCommand().equals("bothzoomin"))
        {
            this.scene2d.setScaleFactorX(scene2d.getScaleFactorX()*1.0/this.scalefactor);						
            this.scene2d.setScaleFactorY(scene2d.getScaleFactorY()*1.0/this.scalefactor);						
        }
    if (ev.getActionCommand().equals("xzoomout"))
        {
            this.scene2d.setScaleFactorX(scene2d.getScaleFactorX()*this.scalefactor);		
        }
    if (ev.getActionCommand().equals("yzoomout"))
        {
            this.scene2d.setScaleFactorY(scene2d.getScaleFactorY()*this.scalefactor);		
        }			
    if (ev.getActionCommand().equals("xzoomin"))
        {
            this.scene2d.setScaleFactorX(scene2d.getScaleFactorX()*1.0/this.scalefactor);		
        }
    if (ev.getActionCommand().equals("yzoomin"))
        {
            this.scene2d.setScaleFactorY(scene2d.getScaleFactorY()*1.0/this.scalefactor);		
        }			
    if (ev.getActionCommand().equals("axes_equal"))
        {
            // Switching mode restores the stored original limits and resets both factors to 1,
            // discarding any zoom.
            this.scene2d.setLimits(limits);
            this.scene2d.axesequal(true);
            this.scene2d.setScaleFactorX(1);
            this.scene2d.setScaleFactorY(1);
        }
    if (ev.getActionCommand().equals("axes_independent"))
        {
            this.scene2d.setLimits(limits);
            this.scene2d.axesequal(false);
            this.scene2d.setScaleFactorX(1);
            this.scene2d.setScaleFactorY(1);
        }			
    // Resynchronises the controls with the scene after every command, then repaints so the new
    // scale shows.
    this.update();
    this.mathpanel2d.repaint();
  }

  public void update()
  {
	  // Takes a fresh clone of the original limits on each call; actionPerformed later passes it
	  // to setLimits on a mode change.
	  CoordinateRect2D r=this.mathpanel2d.getScene2d().getOriginalLimits();
	  this.limits=(CoordinateRect2D)r.clone();
	  // Radio selection mirrors the scene's axis mode; setSelected fires no action event, so this
	  // does not re-enter actionPerformed.
	  if (this.mathpanel2d.getScene2d().isAxesEqualEnabled()==true)
	  { this.optAxesEqual.setSelected(true);	   		
	  }
	  else
	  {
		this.optAxesIndependent.setSelected(true);
	  }		  	
	  
      // Equal axes allow only the both-axes zoom; independent axes allow only the separate X and Y
      // zooms.
      if (this.optAxesEqual.isSelected()==true)
        {
          this.optAxesEqual.setSelected(true);
          this.buttonXZoomIn.setEnabled(false);
          this.buttonXZoomOut.setEnabled(false);
          this.buttonYZoomIn.setEnabled(false);
          this.buttonYZoomOut.setEnabled(false);
          this.buttonBothZoomIn.setEnabled(true);
          this.buttonBothZoomOut.setEnabled(true);
        }
      else
        {
          this.optAxesIndependent.setSelected(true);
          this.buttonXZoomIn.setEnabled(true);
          this.buttonXZoomOut.setEnabled(true);
          this.buttonYZoomIn.setEnabled(true);
          this.buttonYZoomOut.setEnabled(true);
          this.buttonBothZoomIn.setEnabled(false);
          this.buttonBothZoomOut.setEnabled(false);
          this.optAxesIndependent.setSelected(true);
        }
  }

  /**
   * 
   * sets the factor of zooming
   * Default value is 1.3 
   * This method enables to customize the zooms.
   * 
   * @param factor to zoom in or out
   */
  public void setScaleFactor(double factor)
  {
    // A factor of 1 or less is rejected: 1 would make every zoom do nothing, and below 1 would
    // swap the effect of the plus and minus buttons.
    if (factor<=1)
      throw new IllegalArgumentException("");
    this.scalefactor=factor;
    return;
  }


  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    // Only enabling resynchronises the controls from the scene; disabling changes nothing here
    // beyond the super call.
    if (enabled==true)
      {
        if (mathpanel2d.getScene2d().isAxesEqualEnabled()==true)
          { this.optAxesEqual.setSelected(true);	   		
          }
        else
          {
            this.optAxesIndependent.setSelected(true);
          }
        this.update();
      }
    return;
  }

}
