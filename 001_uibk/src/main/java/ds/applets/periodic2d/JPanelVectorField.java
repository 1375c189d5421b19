/*
 * Builds a panel of two stacked titled sections: one for typing the right-hand sides x' and y',
 * and one for the drawing options (arrow length mode, an n by n grid size from a slider, and a
 * rectangular area). Pressing Draw parses both expressions into main.vectorfield2d, passes the
 * mode, area text, grid and colour to main.graphvectorfield, computes it and shows it. It also
 * clears earlier flow graphs, turns on calcSolFromClick and disables the axes panel. The two
 * expression fields are also read by the limit-cycle panel, so the field defined here drives that
 * search as well.
 */
package ds.applets.periodic2d;

import ds.draw2d.GraphVectorField2D;
import ds.lang.Options;
import ds.parsing.UtilParser;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Allows to define the global vectorfield and gives the opportunity
 * to draw it.
 *
 */
class JPanelVectorField extends JPanel implements ActionListener
{
    JTextField jTxtXmin;
    JTextField jTxtXmax;
    JTextField jTxtYmin;
    JTextField jTxtYmax;
    /**
     * These two radio buttons share groupVectorfieldOpt, and their action commands decide the
     * arrow mode when Draw is pressed.
     */
    JRadioButton optSameLength;
    JRadioButton optScaleLength;
    JButton jButtonCalc;

    /**
     * The slider value is used for both grid directions, so the grid is always square.
     */
    JSlider jSliderGridPoints = new JSlider();

    /**
     * These two fields are package-visible because JPanelSearchLC reads them to parse the same
     * vector field.
     */
    JTextField jTxtKomponenteX;
    JTextField jTxtKomponenteY;

    JLabel jLabelGrid;

    ButtonGroup groupVectorfieldOpt;

    AppletPeriodic2D main;

    /**
     * Called, when the button "Draw" was clicked.
     */
    public void actionPerformed(ActionEvent e)
    {
        if(e.getActionCommand().equals("drawvectorfield"))
        {
            // optSameLength starts selected and the group keeps exactly one button selected, so
            // getSelection has a model here. Any command other than "samelength" falls through to
            // scaled arrows.
            if(groupVectorfieldOpt.getSelection().getActionCommand().equals("samelength"))
            {
                main.graphvectorfield.setMode(GraphVectorField2D.ARROWS_SAME_LENGTH);
            }
            else
            {
                main.graphvectorfield.setMode(GraphVectorField2D.ARROWS_SCALED_LENGTH);
            }

            try
            {
                // parse the vectorfield, write the draw-instructions and draw it
                UtilParser.parseVectorfield(main.vectorfield2d, "x", "y", jTxtKomponenteX.getText(), jTxtKomponenteY.getText());
                // The bounds are handed over as raw text. Any exception from this or a later step
                // skips the remaining steps and is reported below, leaving the earlier display
                // visible.
                main.graphvectorfield.setLimits(jTxtXmin.getText(), jTxtXmax.getText(), jTxtYmin.getText(), jTxtYmax.getText());
                // A slider value of 25 gives setGrid("25", "25"), which is a 25 by 25 grid.
                main.graphvectorfield.setGrid(String.valueOf(jSliderGridPoints.getValue()), String.valueOf(jSliderGridPoints.getValue()));
                main.graphvectorfield.setColor(Color.red);
                // compute comes after mode, limits, grid and colour are set, so all four apply to
                // this drawing.
                main.graphvectorfield.compute();
                main.graphvectorfield.setVisible(true);
                main.graphflow.clear();
                main.mathpanel2d.repaint();
                // Marks that the vector field is on screen, so a click should compute a solution.
                // drawOrbit in JPanelSearchLC sets this back to false.
                main.calcSolFromClick = true;
                main.panelaxes.setEnabled(false);
                main.mathpanel2d.reportSuccess("Ready");
            }
            catch(Exception ex)
            {
                main.mathpanel2d.reportError(ex.getMessage());
            }
        }
    }

    /**
     * @param main the applet.
     */
    public JPanelVectorField(AppletPeriodic2D main)
    {
        this.main = main;

        initComponents();
    }


    private void initComponents()
    {
        ////////////////////////////// Vectorfield ///////////////////////////////////

        JPanel definePanel = new JPanel();
        definePanel.setBackground(Options.componentsColor);

        // Title and Frame
        TitledBorder titledBorder = BorderFactory.createTitledBorder("Define vector field");
        titledBorder.setTitleFont(titledBorder.getTitleFont().deriveFont(Font.BOLD));
        definePanel.setBorder(titledBorder);

        // layout
        definePanel.setLayout(new GridBagLayout());
        // BoxLayout along Y stacks definePanel above drawPanel in the order they are added at the
        // end of this method.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        // Labels
        JLabel labelX = new JLabel("x'=");
        JLabel labelY = new JLabel("y'=");
        jLabelGrid = new JLabel("Grid");

        // jLabelGrid must be created and made bold here, because labelLength and labelArea copy
        // its font below.
        jLabelGrid.setFont(jLabelGrid.getFont().deriveFont(Font.BOLD));

        // Textfields
        jTxtKomponenteX = new JTextField();
        jTxtKomponenteY = new JTextField();

        jTxtKomponenteX.setPreferredSize(new Dimension(130, 20));
        jTxtKomponenteY.setPreferredSize(new Dimension(130, 20));
        jTxtKomponenteX.setMaximumSize(new Dimension(130, 20));
        jTxtKomponenteY.setMaximumSize(new Dimension(130, 20));

        // Rows start at 1, and the empty row 0 takes no space in GridBagLayout.
        definePanel.add(labelX, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        definePanel.add(jTxtKomponenteX, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        definePanel.add(labelY, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        definePanel.add(jTxtKomponenteY, new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

        ////////////////////////////// Draw ///////////////////////////////////
        JPanel drawPanel = new JPanel();

        setBackground(Options.componentsColor);
        drawPanel.setBackground(Options.componentsColor);

        // Title and Frame
        titledBorder = BorderFactory.createTitledBorder("Draw vector field:");
        titledBorder.setTitleFont(titledBorder.getTitleFont().deriveFont(Font.BOLD));
        drawPanel.setBorder(titledBorder);

        // layout
        drawPanel.setLayout(new GridBagLayout());

        //Label
        JLabel labelLength = new JLabel("Length of arrows");
        JLabel labelArea = new JLabel("Area:");

        labelLength.setFont(jLabelGrid.getFont().deriveFont(Font.BOLD));
        labelArea.setFont(jLabelGrid.getFont().deriveFont(Font.BOLD));

        //TextFields
        jTxtXmin = new JTextField();
        jTxtXmax = new JTextField();
        jTxtYmin = new JTextField();
        jTxtYmax = new JTextField();

        //RadioButtons
        groupVectorfieldOpt = new ButtonGroup();
        // Starting with "equal" selected guarantees a selection exists before the first Draw.
        optSameLength = new JRadioButton("equal", true);
        optScaleLength = new JRadioButton("according to velocity", false);
        optSameLength.setActionCommand("samelength");
        optScaleLength.setActionCommand("scaledlength");
        groupVectorfieldOpt.add(optSameLength);
        groupVectorfieldOpt.add(optScaleLength);
        optSameLength.setBackground(Options.componentsColor);
        optScaleLength.setBackground(Options.componentsColor);

        jTxtXmin.setPreferredSize(new Dimension(40, 20));
        jTxtXmax.setPreferredSize(new Dimension(40, 20));
        jTxtYmin.setPreferredSize(new Dimension(40, 20));
        jTxtYmax.setPreferredSize(new Dimension(40, 20));

        /* Slider */
        jSliderGridPoints.setBackground(Options.componentsColor);
        jSliderGridPoints.setMinimum(2);
        jSliderGridPoints.setMaximum(40);
        // This value is set before the change listener is added, so the label keeps its initial
        // text "Grid" until the user first moves the slider.
        jSliderGridPoints.setValue(25);

        //Button
        jButtonCalc = new JButton("Draw");
        jButtonCalc.setActionCommand("drawvectorfield");
        jButtonCalc.addActionListener(this);
        jButtonCalc.setBackground(Options.componentsColor);

        jSliderGridPoints.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                JSlider source = (JSlider) e.getSource();
                int i = source.getValue();
                // A slider value of 10, for example, shows "Number of gridpoints: 10x10".
                jLabelGrid.setText("Number of gridpoints: " + String.valueOf(i) + "x" + String.valueOf(i));
            }
        });

        this.setBackground(Options.componentsColor);
        drawPanel.setBackground(Options.componentsColor);

        drawPanel.add(labelLength, new GridBagConstraints(0, 0, 3, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        drawPanel.add(optSameLength, new GridBagConstraints(0, 1, 3, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        drawPanel.add(optScaleLength, new GridBagConstraints(0, 2, 3, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        drawPanel.add(jLabelGrid, new GridBagConstraints(0, 3, 3, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
        drawPanel.add(jSliderGridPoints, new GridBagConstraints(0, 4, 3, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 20, 0), 0, 0));

        // The four bounds are laid out like a map: ymax above, xmin and xmax side by side in row 6
        // next to "Area:", and ymin below.
        drawPanel.add(jTxtYmax, new GridBagConstraints(1, 5, 3, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 30, 5, 0), 0, 0));
        drawPanel.add(labelArea, new GridBagConstraints(0, 6, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        drawPanel.add(jTxtXmin, new GridBagConstraints(1, 6, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        drawPanel.add(jTxtXmax, new GridBagConstraints(2, 6, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
        drawPanel.add(jTxtYmin, new GridBagConstraints(1, 7, 3, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 30, 0, 0), 0, 0));

        // The button spans all three columns and is anchored to the right edge of the draw
        // section.
        drawPanel.add(jButtonCalc, new GridBagConstraints(0, 8, 3, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(25, 0, 0, 0), 0, 0));

        add(definePanel);

        add(drawPanel);
    }
}
