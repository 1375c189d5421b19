/*
 * Holds two number fields, textFederK and textFederPos, both starting at "-1", in a titled box.
 * Their Enter events go to the shared InteractionControl with the action command "laenge".
 * leseDaten parses both into federK and federPos and stops at the first failure, which is reported
 * on the main drawing panel and turned into an InputException.
 */
package uibk.applets.pendulum;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.border.TitledBorder;

import uibk.mtk.lang.InputException;
import uibk.mtk.lang.Messages;
import ds.parsing.UtilParser;
import uibk.mtk.swing.base.DoubleTextField;
import uibk.mtk.swing.base.Label;
import uibk.mtk.swing.base.MPanel;

public class PanelFeder extends MPanel
{
  private InteractionControl control;
  
  private final AppletPendulum main;
  
  protected DoubleTextField textFederK;
  
  protected DoubleTextField textFederPos;

  
  /**
   * Last successfully parsed value; a failed parse leaves the previous value, which is 0.0 before
   * the first read.
   */
  protected double federK = 0.0;
    
  protected double federPos = 0.0;    
  
  public PanelFeder(AppletPendulum main, InteractionControl control)
  {
    super();
    this.main = main;
    this.control = control;
    this.initComponents();
  }

  private MPanel createPanelDef()
  {
    MPanel panelDefFeder = new MPanel();
    panelDefFeder.setLayout(new GridBagLayout());

    TitledBorder b;
    b = BorderFactory.createTitledBorder(Messages.getString("uibk.applets.pendulum.messages", "PanelFeder.0"));
    b.setTitleFont(b.getTitleFont().deriveFont(Font.BOLD));
    panelDefFeder.setBorder(b);
    panelDefFeder.setMaximumSize(new Dimension(1000,190));
    
    Label labelFederK = new Label(Messages.getString("uibk.applets.pendulum.messages", "PanelFeder.10"));
    labelFederK.setPreferredSize(new Dimension(120, 20));
    textFederK = new DoubleTextField(6, null,null,null,Messages.getString("uibk.applets.pendulum.messages", "PanelFeder.20"));
    textFederK.setText("-1");
    // Both fields send the same command, so the controller cannot tell them apart by command.
    textFederK.setActionCommand("laenge");
    textFederK.addActionListener(control);
    textFederK.setToolTipText(Messages.getString("uibk.applets.pendulum.messages", "PanelFeder.21"));
    
    Label labelPos = new Label(Messages.getString("uibk.applets.pendulum.messages", "PanelFeder.11"));
    labelPos.setPreferredSize(new Dimension(120, 20));    
    textFederPos = new DoubleTextField(6, null,null,null,Messages.getString("uibk.applets.pendulum.messages", "PanelFeder.22"));
    textFederPos.setText("-1");
    textFederPos.setActionCommand("laenge");
    textFederPos.addActionListener(control);
    textFederPos.setToolTipText(Messages.getString("uibk.applets.pendulum.messages", "PanelFeder.23"));
    
    panelDefFeder.add(labelFederK, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 
        GridBagConstraints.EAST, GridBagConstraints.NONE, 
        new Insets(0,0,5,0), 0, 0));
    panelDefFeder.add(textFederK, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, 
        GridBagConstraints.EAST, GridBagConstraints.NONE, 
        new Insets(0,0,5,0), 0, 0));
    panelDefFeder.add(labelPos, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 
        GridBagConstraints.EAST, GridBagConstraints.NONE, 
        new Insets(0,0,5,0), 0, 0));
    panelDefFeder.add(textFederPos, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, 
        GridBagConstraints.EAST, GridBagConstraints.NONE, 
        new Insets(0,0,5,0), 0, 0));
     
    return panelDefFeder;
  }


  void initComponents()
  {
    this.setBorder(BorderFactory.createLineBorder(Color.black));

    this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));        
    this.add(createPanelDef());        
 
    // Glue takes up any extra height below the box, keeping it at the top.
    this.add(Box.createVerticalGlue()); 
  }

  /**
   * federK is parsed first; if that fails, federPos is not parsed and keeps its old value.
   */
  void leseDaten()
    throws InputException
  {
    if (!getFederK())
      throw new InputException();
    if (!getFederPos())
      throw new InputException();
  }
  
  private boolean getFederK()
  {
    // Any exception from parsing is reported here with the parse error attached, and only false
    // goes back, so leseDaten's exception carries no detail of its own.
    try {
      federK = UtilParser.parseValue(textFederK.getText(),
          Messages.getString("uibk.applets.pendulum.messages", "PanelFeder.20"),
          null, null, Boolean.TRUE);
      return true;
    } catch (Exception e) {
      main.mathpanel2D
          .reportError(
              Messages
                  .getString(
                      "uibk.applets.pendulum.messages", "InteractionControl.1"),
              e);
      return false;
    }
  }
  
  private boolean getFederPos()
  {
    // Same handling as getFederK, for textFederPos.
    try {
      federPos = UtilParser.parseValue(textFederPos.getText(),
          Messages.getString("uibk.applets.pendulum.messages", "PanelFeder.22"),
          null, null, Boolean.TRUE);
      return true;
    } catch (Exception e) {
      main.mathpanel2D
          .reportError(
              Messages
                  .getString(
                      "uibk.applets.pendulum.messages", "InteractionControl.1"),
              e);
      return false;
    }
  }
  
}
