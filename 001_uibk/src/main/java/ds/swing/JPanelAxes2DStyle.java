package ds.swing;

import ds.lang.Options;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import uibk.draw2d.axes2d.Axes2D;
import uibk.draw2d.base.MathPanel2D;

/**
 * this panel allows to choose between the different styles of the axes of
 * a 2d-system:
 *
 * - axes are set by a frame (box)
 * - axes are set with the names of the variables
 *
 */

public class JPanelAxes2DStyle extends JPanel implements ActionListener{
     // Components
     Axes2D axes2d;
     /**
      * Panel that is recomputed and repainted after the style changes.
      */
     MathPanel2D mathpanel2d;
     ButtonGroup groupStyleOpt=new ButtonGroup();
     /**
      * The "Smart" button carries the Variable label and selects variable-name axes.
      */
     JRadioButton jRadioStyleBox,jRadioStyleSmart;

     /**
      * Default strings
      */
     private String strtitle="Style of axes";
     private String strbox="Box";
     private String strvariable="Variable";

     /**
     * Constructor
     *
     * @param axes Axes2D object that contains the information of the axes-object
     * @param mathpanel mathpanel that serves as parent for the method requestRecompute() and repaint()
     */
     public JPanelAxes2DStyle(Axes2D axes, MathPanel2D mathpanel) {
        axes2d=axes;
        mathpanel2d=mathpanel;
    	  initComponents();
 	   	}


     /**
     * automatically called if an event occurs; the style of the axes (2D)
     * will be changed
     *
     * @param e event which occurs
     */
  	public void actionPerformed(ActionEvent e) {
   			// Commands equal the label strings set in initComponents; Box selects STYLE_BOX and
   			// Variable selects STYLE_INTELLIGENT.
   			if(e.getActionCommand().equals(strbox))
  						axes2d.setAxesStyle(Axes2D.STYLE_BOX);
    		if(e.getActionCommand().equals(strvariable))
       		axes2d.setAxesStyle(Axes2D.STYLE_INTELLIGENT);
      	// Recomputation is requested before the repaint, so the repaint follows the new style.
      	mathpanel2d.requestRecompute();
      	mathpanel2d.repaint();
    	}


     /**
     * initial procedure of this panel with setting all needed components
     */
     void initComponents() {
  				JPanel jPanelAxesStyle=this;
 				TitledBorder border = BorderFactory.createTitledBorder(strtitle);
 				border.setTitleFont(border.getTitleFont().deriveFont(Font.BOLD));
 				jPanelAxesStyle.setBorder(border);

  				jRadioStyleBox=new JRadioButton(strbox);
    			jRadioStyleSmart=new JRadioButton(strvariable);

					jPanelAxesStyle.setBackground(Options.componentsColor);
    			jPanelAxesStyle.setLayout(new GridBagLayout());

 	   			groupStyleOpt.add(jRadioStyleBox);
    			groupStyleOpt.add(jRadioStyleSmart);
    			jRadioStyleBox.addActionListener(this);
    			jRadioStyleSmart.addActionListener(this);
    			jRadioStyleBox.setBackground(Options.componentsColor);
    			jRadioStyleSmart.setBackground(Options.componentsColor);

    			// The action commands reuse the label fields, so renaming a label keeps
    			// actionPerformed matching.
    			jRadioStyleBox.setActionCommand(strbox);
    			jRadioStyleSmart.setActionCommand(strvariable);
  				// setSelected fires no action event, so the axes keep their own style until the
  				// user clicks a button.
  				jRadioStyleSmart.setSelected(true);


				    setMaximumSize(new Dimension(1000, 100));
					setPreferredSize(new Dimension(1000, 100));


     			// Adding a component that is already present removes it first, so the constrained
     			// adds below fix the final layout: Variable in row 0, Box in row 1 with a 5-pixel
     			// top gap.
     			jPanelAxesStyle.add(jRadioStyleBox);
    			jPanelAxesStyle.add(jRadioStyleSmart);

          jPanelAxesStyle.add(jRadioStyleSmart,
           new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0 ,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

          jPanelAxesStyle.add(jRadioStyleBox,
           new GridBagConstraints(0, 1, 1, 1, 0.1, 0.0 ,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));


   }
}
