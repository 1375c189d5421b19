/*
 * Collects a period guess, a point guess and an accuracy, and on "Compute" searches for a periodic
 * orbit of the vector field typed into the applet's vector-field panel. actionPerformed runs the
 * parse helpers in a chain, and each one either fills the shared fields (main.f, y, period, eps)
 * or writes its own error and stops the chain. It then configures main.limitcyclelocator and calls
 * compute. On success, drawOrbit integrates the found point over one found period with
 * main.odesolver and replaces the vector-field display with that closed curve. The locator's HTML
 * report goes to main.outputpanel in every outcome, including a thrown exception.
 */
package ds.applets.periodic2d;

import ds.lang.Options;
import ds.parsing.UtilParser;
import ds.text.LCOutputReport;

import jaba.math.Interval;
import jaba.math.Vektor;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import uibk.draw2d.base.Scene2D;
import uibk.mtk.draw2d.objects.Graph2D;
import uibk.geom.Punkt2D;

/**
 * Allows to start a computation of a periodic orbit.
 *
 */
class JPanelSearchLC extends JPanel implements ActionListener
{

    JTextField jTxtPeriod;
    JTextField jTxtY;
    JTextField jTxtEps;
    JButton jButtonCalc;
    JSlider jSliderGridPoints = new JSlider();
    JLabel jLabelGrid;
    ButtonGroup groupVectorfieldOpt;

    /**
     * Shared applet state: the parsed function, the ODE solver, the limit-cycle locator and the
     * drawing panels are all reached through this reference.
     */
    AppletPeriodic2D main;
    /**
     * y, period and eps are written only by the parse helpers; actionPerformed reads them after
     * every helper in its chain has returned true.
     */
    Vektor y;
    double period;
    double eps;

    /**
     * Parses f(x,y). If false, an error-message is already written to mathpanel2d.
     */
    private boolean setFunction()
    {
        // parse the function     
        try
        {
            // The expressions come from the vector-field panel's text fields, so the field
            // searched here is whatever is currently typed there.
            String[] exprs = {main.panelvectorfield.jTxtKomponenteX.getText(), main.panelvectorfield.jTxtKomponenteY.getText()};
            UtilParser.parseFunction(main.f, main.vars, main.params, exprs);

        }
        catch(Exception e)
        {
            main.mathpanel2d.reportError("Error in function: " + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Parses the initial period. If false, an error-message is already written to mathpanel2d.
     */
    private boolean parsePeriod()
    {
        // Null or empty text is reported as missing instead of being passed to the parser.
        // parseInitialY has no such check, so there the parser's exception message is shown.
        if(jTxtPeriod.getText() == null || jTxtPeriod.getText().equals(""))
        {
            main.mathpanel2d.reportError("No initial period entered");
            return false;
        }
        try
        {
            // The text is evaluated as a constant expression, not only a literal, and its double
            // result is kept in period.
            period = UtilParser.parseConstantExpr(jTxtPeriod.getText());
        }
        catch(Exception e)
        {
            main.mathpanel2d.reportError("Error in initial period: " + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Parses the error accuracy. If false, an error-message is already written to mathpanel2d.
     */
    private boolean parseEps()
    {
        // Same rule as parsePeriod: empty or null text is reported as missing before the parser
        // sees it.
        if(jTxtEps.getText() == null || jTxtEps.getText().equals(""))
        {
            main.mathpanel2d.reportError("No accuracy entered");
            return false;
        }

        try
        {
            eps = UtilParser.parseConstantExpr(jTxtEps.getText());
        }
        catch(Exception e)
        {
            main.mathpanel2d.reportError("Error in accuracy" + e.getMessage());
            return false;
        }
        return true;
    }
    
    /**
     * Parses the initial value. If false, an error-message is already written to mathpanel2d.
     */
    private boolean parseInitialY()
    {
        try
        {
            // Any text, including empty, goes straight to the parser; its exception message
            // becomes the error shown.
            y = new Vektor(UtilParser.parseBracketInitalValues(jTxtY.getText()));
            return true;
        }
        catch(Exception e)
        {
            main.mathpanel2d.reportError("Fehler bei Y: " + e.getMessage());
            return false;
        }
    }

    /**
     * Parses the vectorfield. If false, an error-message is already written to mathpanel2d.
     */
    private boolean parsefunction()
    {
        String[] exprs = {main.panelvectorfield.jTxtKomponenteX.getText(), main.panelvectorfield.jTxtKomponenteY.getText()};
        try
        {
            UtilParser.parseFunction(main.f, main.vars, main.params, exprs);
        }
        catch(Exception e)
        {
            main.mathpanel2d.reportError("Fehler beim Vektorfeld: " + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Draws the periodic orbit with starting point y and period period.
     */
    private void drawOrbit(Vektor y, double period)
    {
        // The steps must run in this order before solve: set the equation, integrate from t = 0 to
        // t = period, then start at y at time 0, so the result covers exactly one period.
        main.odesolver.setDGL(main.f);

        // #! Intervall setzen!
        main.odesolver.setIntegrationInvervall(new Interval(0.0, period));
        main.odesolver.setInitialCondition(0.0, y.getRowPackedCopy());

        Vector solution = null;
        try
        {
            // Each element of the returned Vector is cast to double[] below, and its first two
            // entries are taken as the x and y coordinates of a point.
            solution = main.odesolver.solve(null);
        }
        catch(Exception e)
        {
            main.mathpanel2d.reportError("Could not draw the periodic orbit");
            return;
        }

        Graph2D tempgraph = new Graph2D();
        for(int i = 0; i < solution.size(); i++)
        {
           double[] sol_i = (double[]) solution.elementAt(i);
             tempgraph.addPoint(new Punkt2D(sol_i[0], sol_i[1]));
        }
        // The bounding limits of the orbit's points become the scene limits, so the view is fitted
        // to the orbit.
        tempgraph.recalcLimits();

        main.mathpanel2d.getScene2d().setLimits(tempgraph.getLimits());

        // Nicht sch\366n, aber geht...
        main.mathpanel2d.getScene2d().roundCoords(20, Scene2D.ROUND_XY);

        // Earlier flow graphs are removed and the vector field is hidden, so only the new orbit
        // remains visible.
        main.graphflow.clear();
        main.graphvectorfield.setVisible(false);

        main.panelaxes.updateCoords(main.mathpanel2d.getScene2d().getCoordinates());
        main.panelaxes.setEnabled(true);
        // This is the reverse of the vector-field panel's Draw handler, which sets
        // calcSolFromClick to true and disables the axes panel.
        main.calcSolFromClick = false;

        main.graphflow.addGraph(tempgraph);
        main.mathpanel2d.repaint();
    }


    /**
     * Called, when the button "Compute" was clicked.
     */
    public void actionPerformed(ActionEvent e)
    {
        if(e.getActionCommand().equals("computelimitcycle"))
        {
            // Short-circuit evaluation stops at the first helper that returns false, so at most
            // one error is shown. For example, with the point field left empty, parseInitialY
            // fails and the period is never read.
            if(!setFunction() || !parsefunction() || !parseInitialY() || !parsePeriod() || !parseEps())
            {
                return;
            }

            // The tolerance and function are set again on every click, so edits to either field
            // take effect on the next Compute.
            main.limitcyclelocator.setTOL(eps);
            main.limitcyclelocator.setFunction(main.f);

            boolean is_computed = false;
            try
            {
                is_computed = main.limitcyclelocator.compute(y, period, null);
            }
            catch(Exception ex)
            {
                // The report is still published before returning, so any partial output from the
                // failed run is visible.
                main.mathpanel2d.reportError(ex.getMessage());
                main.outputpanel.setOutput(LCOutputReport.getHTMLReport(main.limitcyclelocator.getReport()));
                return;
            }

            if(is_computed)
            {

              // Output:
              main.mathpanel2d.report("Periodic orbit: point: " + main.limitcyclelocator.getPoint() +
                                      ", period: " + main.limitcyclelocator.getPeriod());

              // The orbit is drawn from the locator's refined point and period, not from the
              // user's guesses.
              drawOrbit(main.limitcyclelocator.getPoint(), main.limitcyclelocator.getPeriod());
            }
            else
            {
              main.mathpanel2d.report("<html><font color=red>Could not compute periodic orbit</font>");
            }

            // Runs for both the found and the not-found case.
            main.outputpanel.setOutput(LCOutputReport.getHTMLReport(main.limitcyclelocator.getReport()));

            return;
        }
    }

    /**
     * @param main the applet.
     */
    public JPanelSearchLC(AppletPeriodic2D main) 
    {
        this.main = main;
        initComponents();
    }


    private void initComponents()
    {
        setBackground(Options.componentsColor);

        // Title and Frame
        TitledBorder titledBorder = BorderFactory.createTitledBorder("Compute limit cycle");
        titledBorder.setTitleFont(titledBorder.getTitleFont().deriveFont(Font.BOLD));
        setBorder(titledBorder);

        // layout
        setLayout(new GridBagLayout());

        // Textfields
        jTxtPeriod = new JTextField();
        jTxtY = new JTextField(); //y

        // Only the accuracy has a default, so a first Compute with empty period and point fields
        // fails at the point parse.
        jTxtEps = new JTextField("1E-8");

        jTxtPeriod.setPreferredSize(new Dimension(40, 20));
        jTxtY.setPreferredSize(new Dimension(80, 20));
        jTxtPeriod.setMinimumSize(new Dimension(40, 20));
        jTxtY.setMinimumSize(new Dimension(80, 20));
        jTxtEps.setMinimumSize(new Dimension(80, 20));
        jTxtEps.setPreferredSize(new Dimension(80, 20));

        setBackground(Options.componentsColor);

        /* Slider */
        jSliderGridPoints.setBackground(Options.componentsColor);
        jSliderGridPoints.setMinimum(2);
        jSliderGridPoints.setMaximum(40);
        jSliderGridPoints.setValue(25);

        //Button
         jButtonCalc = new JButton("Compute");
         jButtonCalc.setActionCommand("computelimitcycle");
         jButtonCalc.addActionListener(this);
         jButtonCalc.setBackground(Options.componentsColor);

        // Rows 0 to 2 hold the three label and field pairs, and the button sits in row 4. Row 3
        // has no components, so GridBagLayout gives it no height, and the gap above the button
        // comes only from its 25-pixel top inset.
        int y2 = 0;
        add(new JLabel("Period guess"),new GridBagConstraints(0, y2, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(jTxtPeriod,                new GridBagConstraints(1, y2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));


        add(new JLabel("Point guess"), new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(jTxtY,                     new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

        add(new JLabel("Accuracy:"),   new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(jTxtEps,                   new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

        // A gridwidth of 2 spans both columns, so CENTER places the button under the middle of the
        // whole form.
        add(jButtonCalc, new GridBagConstraints(0, 4, 2, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(25, 0, 0, 0), 0, 0));
    }
}
