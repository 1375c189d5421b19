/*
 * Builds a panel that shows and edits an ODE solver's settings: maximum steps, dense output,
 * step-size control, local error tolerance and initial step size. The constructor keeps the shared
 * report label and the solver, then builds three stacked sections whose fields start from the
 * solver's current values. Pressing the set button checks the entries one by one and writes them
 * to the solver, stopping at the first bad entry with a red message, or ending with a green one.
 * Toggling the step-control checkbox only enables or disables the tolerance field.
 */
package ds.swing;

import ds.lang.Options;
import ds.parsing.UtilParser;

import jaba.math.ODESolver;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class JPanelODESolverOptions extends JPanel implements ActionListener
{
	JTextField jTxtEps,jTxtH,jTxtMaxSteps;
	JCheckBox jCheckDenseOutput,jCheckStepControl;
	ODESolver odesolver;

	JLabel report;
	/**
	 * Inclusive bounds for the max-steps entry; for example, 0 and 60000 are both rejected with a
	 * message that names the range 1 to 50000.
	 */
	private int minsteps=1;
	private int maxsteps=50000;

	/**
	 * The solver must be assigned before initComponents runs, because building the fields reads
	 * its current values.
	 */
	public JPanelODESolverOptions(JLabel r, ODESolver odesolver){
		report = r;
		this.odesolver=odesolver;
		initComponents();
	}

	public void actionPerformed(ActionEvent e){
		if (e.getActionCommand().equals("applychanges")){
			double h = 0.0;
			// This local shadows the field of the same name, so the range check below reaches the
			// upper bound through this.maxsteps.
			int maxsteps = 0;

			// Integer.parseInt rejects text such as "12.5", an empty field or surrounding spaces,
			// and each of these ends the handler before anything reaches the solver.
			try{
				maxsteps = Integer.parseInt(jTxtMaxSteps.getText());
			} catch (NumberFormatException ex){
				report.setText("<html><font color=red>Entered max. number of steps is not a natural number<font>");
				return;
			}

			if ((maxsteps < minsteps) || (maxsteps > this.maxsteps)){

				report.setText("<html><font color=red>Entered max. number of steps must be between "+minsteps+" and "+this.maxsteps
			    +"<font>");
			    return;
			}

			// These two flags reach the solver before the tolerance and step size are checked, so
			// a later rejection leaves them applied. A rejected accuracy also keeps the previous
			// TOL; a rejected step size keeps the previous initial step size and max steps.
			odesolver.enableDenseOutput(jCheckDenseOutput.isSelected());
			odesolver.enabelStepSizeControl(jCheckStepControl.isSelected());


			// The tolerance is read only while step-size control is ticked, so the text in a
			// disabled tolerance field is never parsed or checked.
			if (jCheckStepControl.isSelected()){
				double eps = 0.0;
				try {
					eps = UtilParser.parseConstantExpr(jTxtEps.getText());
				} catch (Exception ex){
					report.setText("<html><font color=red>Entered accuracy is not a positive real number<font>");
					return;
				}

				// A parsed value of zero or a negative value is refused here even though it
				// parsed.
				if (eps <= 0.0){
					report.setText("<html><font color=red>Entered accuracy is not a positive real number<font>");
					return;
				}

				odesolver.setTOL(eps);
			}

			try {
				h = UtilParser.parseConstantExpr(jTxtH.getText());
			} catch (Exception ex){
				report.setText("<html><font color=red>Entered stepsize is not a positive real number<font>");
				return;
			}

			// The same positivity rule as for the tolerance applies to the initial step size.
			if (h <= 0.0){
				report.setText("<html><font color=red>Entered stepsize is not a positive real number<font>");
				return;
			}
			// Max steps is written only here, after the step size has passed, so a valid max-steps
			// entry is not applied when the step size is refused.
			odesolver.setInitialStepsize(h);
			odesolver.setMaxSteps(maxsteps);
			report.setText("<html><font color=green>Options set<font>");
		}

		// This check is separate from the one above; the "checkstep" command comes from the
		// checkbox's listener registered in initStepsizePanel.
		if (e.getActionCommand().equals("checkstep")){
			jTxtEps.setEnabled(jCheckStepControl.isSelected());
		}
	}

	void initGeneralPanel(){
		JPanel jPanel1 = new JPanel();
		jPanel1.setBackground(Options.componentsColor);
		TitledBorder titledBorder1 = BorderFactory.createTitledBorder("General options");
		titledBorder1.setTitleFont(titledBorder1.getTitleFont().deriveFont(Font.BOLD));
		jPanel1.setBorder(titledBorder1);
		jPanel1.setLayout(new GridBagLayout());

		// Each field is filled from the solver once, at construction, so later changes made to the
		// solver elsewhere do not show up here.
		jTxtMaxSteps = new JTextField(String.valueOf(odesolver.getMaxSteps()));
		jTxtMaxSteps.setPreferredSize(new Dimension(80, 20));
		jTxtMaxSteps.setMaximumSize(new Dimension(80,20));
		jTxtMaxSteps.setMinimumSize(new Dimension(80,20));

		jCheckDenseOutput = new JCheckBox("Dense-Output");
		jCheckDenseOutput.setSelected(odesolver.isDenseOutputEnabled());
		jCheckDenseOutput.setBackground(Options.componentsColor);

		// In the grid, labels sit in column 0 and fields in column 1, while the checkbox in row 1
		// spans both columns.
		jPanel1.add(new JLabel("Max. steps:"), new GridBagConstraints(0, 0, 1, 1,
                                               0, 0,
                                               GridBagConstraints.EAST,
                                               GridBagConstraints.NONE,
                                               new Insets(5, 0, 0, 0), 0, 0));
        jPanel1.add(jTxtMaxSteps, new GridBagConstraints(1, 0, 1, 1,
                                                             0, 0,
                                                             GridBagConstraints.WEST,
                                                             GridBagConstraints.NONE,
                                                             new Insets(5, 5, 0, 0), 0, 0));
		jPanel1.add(jCheckDenseOutput, new GridBagConstraints(0, 1, 2, 1,
                                                             0, 0,
                                                             GridBagConstraints.WEST,
                                                             GridBagConstraints.NONE,
                                                             new Insets(5, 0, 0, 0), 0, 0));

		add(jPanel1);
	}

	void initStepsizePanel(){
   	 	JPanel jPanel1 = new JPanel();
		jPanel1.setBackground(Options.componentsColor);
    	TitledBorder titledBorder1 = BorderFactory.createTitledBorder("Step size options");
    	titledBorder1.setTitleFont(titledBorder1.getTitleFont().deriveFont(Font.BOLD));
    	jPanel1.setBorder(titledBorder1);
    	jPanel1.setLayout(new GridBagLayout());

		jCheckStepControl = new JCheckBox("step-size control");
		jCheckStepControl.setSelected(odesolver.isStepSizeControlEnabled());
		jCheckStepControl.setBackground(Options.componentsColor);
		// This command string must match the "checkstep" test in actionPerformed, or ticking the
		// box no longer toggles the tolerance field.
		jCheckStepControl.setActionCommand("checkstep");
		jCheckStepControl.addActionListener(this);

		jTxtEps = new JTextField(String.valueOf(odesolver.getTOL()));
		jTxtEps.setPreferredSize(new Dimension(80, 20));
		jTxtEps.setMaximumSize(new Dimension(80,20));
		jTxtEps.setMinimumSize(new Dimension(80,20));
		// The tolerance field starts enabled only when step-size control is on; after that,
		// actionPerformed keeps it in step with the checkbox.
		jTxtEps.setEnabled(jCheckStepControl.isSelected());

		jTxtH = new JTextField(String.valueOf(odesolver.getInitialStepsize()));
		jTxtH.setPreferredSize(new Dimension(80, 20));
		jTxtH.setMaximumSize(new Dimension(80,20));
		jTxtH.setMinimumSize(new Dimension(80,20));

		jPanel1.add(new JLabel("(Initial) stepsize:"), new GridBagConstraints(0, 0, 1, 1,
                                               0, 0,
                                               GridBagConstraints.WEST,
                                               GridBagConstraints.NONE,
                                               new Insets(5, 0, 0, 0), 0, 0));
        jPanel1.add(jTxtH, new GridBagConstraints(1, 0, 1, 1,
                                                             0, 0,
                                                             GridBagConstraints.WEST,
                                                             GridBagConstraints.NONE,
                                                             new Insets(5, 5, 0, 0), 0, 0));

		jPanel1.add(jCheckStepControl, new GridBagConstraints(0, 1, 2, 1,
                                                               0, 0,
                                                               GridBagConstraints.WEST,
                                                               GridBagConstraints.NONE,
                                                               new Insets(5, 0, 0, 0), 0, 0));
		jPanel1.add(new JLabel("Local error"), new GridBagConstraints(0, 2, 1, 1,
                                                               0, 0,
                                                               GridBagConstraints.EAST,
                                                               GridBagConstraints.NONE,
                                                               new Insets(5, 20, 0, 0), 0, 0));
        jPanel1.add(jTxtEps, new GridBagConstraints(1, 2, 1, 1,
                                                    0, 0,
                                                    GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE,
                                                    new Insets(5, 5, 0, 0), 0, 0));

        add(jPanel1);
	}

	void initApplyButton(){
		JPanel jPanel = new JPanel();
		jPanel.setBackground(Options.componentsColor);
    	JButton but = new JButton(" set ");
    	but.setBackground(Options.componentsColor);
    	// This command string must match the "applychanges" test in actionPerformed for the
    	// entries to reach the solver.
    	but.setActionCommand("applychanges");
    	but.addActionListener(this);
    	jPanel.add(but);
    	// The outer panel's background is set here as well, so it matches the coloured sections
    	// stacked inside it.
    	setBackground(Options.componentsColor);
    	add(jPanel);
	}

	void initComponents(){
		// With a vertical box layout, the sections appear top to bottom in the order the three
		// init methods are called below.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		initGeneralPanel();
		initStepsizePanel();
		initApplyButton();
	}
}
