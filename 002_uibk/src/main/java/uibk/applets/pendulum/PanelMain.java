/*
 * Builds the main control column of the pendulum applet and stacks it top to bottom: a definition
 * panel with two numeric fields, an example loader, radio buttons for one or two pendulums and for
 * serial or parallel mode, two display check boxes and a time slider. Every button and field sends
 * its action to the shared InteractionControl. The slider instead passes its value straight to
 * main.pendel. leseDaten parses the two fields into fallBeschleun and daempfung and, once both
 * succeed, enables the slider. The constructor needs main.panelPendel and main.panelFeder to be
 * built already, because the example loader reads their text fields.
 */
package uibk.applets.pendulum;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import uibk.mtk.lang.InputException;
import uibk.mtk.lang.Messages;
import ds.parsing.UtilParser;
import ds.swing.JPanelLoadExample;
import ds.swing.JPanelLoadExample.LoadAction;
import uibk.mtk.swing.base.CheckBox;
import uibk.mtk.swing.base.DoubleTextField;
import uibk.mtk.swing.base.Label;
import uibk.mtk.swing.base.MPanel;
import uibk.mtk.swing.base.RadioButton;
import uibk.mtk.swing.base.TextField;

public class PanelMain extends MPanel {
    /**
     * Owning applet. This panel reaches through it for panelPendel, panelFeder, pendel,
     * mathpanel2D, the colour constants GESCHWFA and BESCHLFA, and panelMain.
     */
    private final AppletPendulum main;
    
    /**
     * Receiver of every action listener registered in the builders. It must be assigned before
     * initComponents runs, otherwise each addActionListener call would be handed null.
     */
    private InteractionControl control;
    
    protected DoubleTextField textFallBeschleun;
    protected DoubleTextField textDaempfung;
    
    /**
     * Values from the last successful parse in leseDaten. If a parse fails, the earlier value
     * stays in place; before the first parse both are 0.0.
     */
    protected double fallBeschleun = 0.0, daempfung = 0.0;
    
    protected CheckBox geschw, beschl;
    
    protected RadioButton _1Pendel, _2Pendel, seriell, parallel;
    
    
    private JSlider slider;
    
    
    //---------------------------------------------------------------------------
    private MPanel createPanelDef() {
        
        MPanel panelDefPendel = new MPanel();
        panelDefPendel.setLayout(new GridBagLayout());
        TitledBorder b = BorderFactory.createTitledBorder(Messages.getString("uibk.applets.pendulum.messages", "PanelMain.0")); //$NON-NLS-1$ //$NON-NLS-2$
        b.setTitleFont(b.getTitleFont().deriveFont(Font.BOLD));
        panelDefPendel.setBorder(b);
        // The 190 maximum height keeps BoxLayout from stretching this panel vertically. The
        // trailing glue added in initComponents takes the spare space instead.
        panelDefPendel.setMaximumSize(new Dimension(1000, 190));
        
        Label labelBeschleun = new Label(Messages.getString("uibk.applets.pendulum.messages", "PanelMain.11")); //$NON-NLS-1$ //$NON-NLS-2$
        labelBeschleun.setPreferredSize(new Dimension(120, 20));
        Label labelDaempfung = new Label(Messages.getString("uibk.applets.pendulum.messages", "PanelMain.12")); //$NON-NLS-1$ //$NON-NLS-2$
        labelDaempfung.setPreferredSize(new Dimension(120, 20));
        
        textFallBeschleun = new DoubleTextField(6, null, null, null, Messages.getString("uibk.applets.pendulum.messages", "PanelMain.22")); //$NON-NLS-1$ //$NON-NLS-2$
        // The field starts at "-1". The value only reaches fallBeschleun when leseDaten parses it.
        textFallBeschleun.setText("-1"); //$NON-NLS-1$
        textFallBeschleun.setActionCommand("beschleun"); //$NON-NLS-1$
        textFallBeschleun.addActionListener(control);
        textFallBeschleun.setToolTipText(Messages.getString("uibk.applets.pendulum.messages", "PanelMain.23")); //$NON-NLS-1$ //$NON-NLS-2$
        textDaempfung = new DoubleTextField(6, null, null, null, Messages.getString("uibk.applets.pendulum.messages", "PanelMain.24")); //$NON-NLS-1$ //$NON-NLS-2$
        textDaempfung.setText("0"); //$NON-NLS-1$
        // This field shares the "beschleun" action command with textFallBeschleun, so control
        // receives the same command from both fields.
        textDaempfung.setActionCommand("beschleun"); //$NON-NLS-1$
        textDaempfung.addActionListener(control);
        textDaempfung.setToolTipText(Messages.getString("uibk.applets.pendulum.messages", "PanelMain.25")); //$NON-NLS-1$ //$NON-NLS-2$
        
        
        // The labels and fields sit in grid rows 1 and 2, with labels in column 0 and fields in
        // column 1. No component is placed in row 0.
        panelDefPendel.add(labelBeschleun, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new java.awt.Insets(0, 0, 5, 0), 0, 0));
        panelDefPendel.add(textFallBeschleun, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new java.awt.Insets(0, 0, 5, 0), 0, 0));
        panelDefPendel.add(labelDaempfung, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new java.awt.Insets(0, 0, 5, 0), 0, 0));
        panelDefPendel.add(textDaempfung, new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new java.awt.Insets(0, 0, 5, 0), 0, 0));
        
        return panelDefPendel;
    }
    
    
    
    //---------------------------------------------------------------------------
    private JPanel createPanelLoad() {
        
        // Five example names. Their order must match the rows of values and the actions array, and
        // the LoadAction below compares against these same message strings.
        String[] options = new String[]{
                Messages.getString("uibk.applets.pendulum.messages", "PanelMain.60"),
                Messages.getString("uibk.applets.pendulum.messages", "PanelMain.61"),
                Messages.getString("uibk.applets.pendulum.messages", "PanelMain.62"),
                Messages.getString("uibk.applets.pendulum.messages", "PanelMain.63"),
                Messages.getString("uibk.applets.pendulum.messages", "PanelMain.64")};
        
        // Eleven fields taken from this panel, from both PanelPendel instances and from
        // panelFeder. textFallBeschleun and textDaempfung must already exist from createPanelDef,
        // or null would be captured here. panelPendel[1] contributes no textGeschw.
        final TextField[] textfields = new TextField[]{
                textFallBeschleun, textDaempfung,
                main.panelPendel[0].textLaenge, main.panelPendel[0].textMasse, 
                main.panelPendel[0].textAmplitude, main.panelPendel[0].textGeschw,
                main.panelPendel[1].textLaenge, main.panelPendel[1].textMasse, 
                main.panelPendel[1].textAmplitude, 
                main.panelFeder.textFederK, main.panelFeder.textFederPos};
        
        // Values has one row per option and one column per entry of textfields, with 11 entries in
        // each row. For example, row 3 pairs with PanelMain.63 and gives panelPendel[1] textLaenge
        // 5, textMasse 5 and textAmplitude -0.5. Row 4 is the only one whose two panelFeder
        // columns are not -1; they are 1.5 and 10.
        String[][] values = new String[][]{
                {"9.81", "0", "5", "10", "0.3", "0", "-1", "-1", "-1", "-1", "-1"},
                {"9.81", "0.1", "10", "25", "0.7", "0", "-1", "-1", "-1", "-1", "-1"},
                {"9.81", "0", "15", "20", "-0.91", "0.25", "-1", "-1", "-1", "-1", "-1"}, 
                {"9.81", "0", "10", "20", "-0.8", "0", "5", "5", "-0.5", "-1", "-1"}, 
                {"9.81", "0", "10", "20", "0", "0", "10", "15", "-0.3", "1.5", "10"}};
        
        // A single action serves all five options and matches the chosen item against the option
        // strings. The first three options call _1Pendel. PanelMain.63 calls seriell and
        // PanelMain.64 calls parallel, each before _2Pendel. An item that matches none of them
        // does nothing.
        LoadAction action = new LoadAction() {
            @Override
            public void execute(String item) {
                if (item.equals(Messages.getString("uibk.applets.pendulum.messages", "PanelMain.60"))) { //$NON-NLS-1$ //$NON-NLS-2$
                    control._1Pendel();
                }
                if (item.equals(Messages.getString("uibk.applets.pendulum.messages", "PanelMain.61"))) { //$NON-NLS-1$ //$NON-NLS-2$
                    control._1Pendel();
                }
                if (item.equals(Messages.getString("uibk.applets.pendulum.messages", "PanelMain.62"))) { //$NON-NLS-1$ //$NON-NLS-2$
                    control._1Pendel();
                }
                if (item.equals(Messages.getString("uibk.applets.pendulum.messages", "PanelMain.63"))) { //$NON-NLS-1$ //$NON-NLS-2$
                    control.seriell();
                    control._2Pendel();
                }
                if (item.equals(Messages.getString("uibk.applets.pendulum.messages", "PanelMain.64"))) { //$NON-NLS-1$ //$NON-NLS-2$
                    control.parallel();
                    control._2Pendel();
                }
            }
        };
        
        // The same action instance is repeated, giving one entry per option.
        LoadAction[] actions = new LoadAction[]{action, action, action, action, action};
        
        
        return new JPanelLoadExample(Messages.getString("uibk.applets.pendulum.messages", "PanelMain.32"), Messages.getString("uibk.applets.pendulum.messages", "PanelMain.33"), options, textfields, values, actions); //$NON-NLS-1$ //$NON-NLS-2$
        
    }
    
    
    
    //---------------------------------------------------------------------------
    private MPanel createPanelDarstellung() {
        
        MPanel panelDarstellungPendel = new MPanel();
        panelDarstellungPendel.setLayout(new GridBagLayout());
        TitledBorder b = BorderFactory.createTitledBorder(Messages.getString("uibk.applets.pendulum.messages", "PanelMain.34")); //$NON-NLS-1$ //$NON-NLS-2$
        b.setTitleFont(b.getTitleFont().deriveFont(Font.BOLD));
        panelDarstellungPendel.setBorder(b);
        panelDarstellungPendel.setMaximumSize(new Dimension(1000, 190));
        
        _1Pendel = new RadioButton(Messages.getString("uibk.applets.pendulum.messages", "PanelMain.35")); //$NON-NLS-1$ //$NON-NLS-2$
        // The initial state is one pendulum. seriell is preselected, but both mode buttons start
        // disabled.
        _1Pendel.setSelected(true);
        _1Pendel.setActionCommand("_1Pendel"); //$NON-NLS-1$
        _1Pendel.addActionListener(control);
        _2Pendel = new RadioButton(Messages.getString("uibk.applets.pendulum.messages", "PanelMain.36")); //$NON-NLS-1$ //$NON-NLS-2$
        _2Pendel.setSelected(false);
        _2Pendel.setActionCommand("_2Pendel"); //$NON-NLS-1$
        _2Pendel.addActionListener(control);
        
        seriell = new RadioButton(Messages.getString("uibk.applets.pendulum.messages", "PanelMain.37")); //$NON-NLS-1$ //$NON-NLS-2$
        seriell.setSelected(true);
        seriell.setActionCommand("seriell"); //$NON-NLS-1$
        seriell.addActionListener(control);
        seriell.setToolTipText(Messages.getString("uibk.applets.pendulum.messages", "PanelMain.38")); //$NON-NLS-1$ //$NON-NLS-2$
        seriell.setEnabled(false);
        parallel = new RadioButton(Messages.getString("uibk.applets.pendulum.messages", "PanelMain.39")); //$NON-NLS-1$ //$NON-NLS-2$
        parallel.setSelected(false);
        parallel.setActionCommand("parallel"); //$NON-NLS-1$
        parallel.addActionListener(control);
        parallel.setToolTipText(Messages.getString("uibk.applets.pendulum.messages", "PanelMain.40")); //$NON-NLS-1$ //$NON-NLS-2$
        parallel.setEnabled(false);
        
        // Two-by-two grid: the pendulum-count buttons are in row 0 and the mode buttons in row 1.
        panelDarstellungPendel.add(_1Pendel, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new java.awt.Insets(5, 0, 0, 0), 0, 0));
        panelDarstellungPendel.add(_2Pendel, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new java.awt.Insets(5, 0, 0, 0), 0, 0));
        panelDarstellungPendel.add(seriell, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new java.awt.Insets(5, 0, 0, 0), 0, 0));
        panelDarstellungPendel.add(parallel, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new java.awt.Insets(5, 0, 0, 0), 0, 0));
        
        
        return panelDarstellungPendel;
    }
    
    
    
    //---------------------------------------------------------------------------
    private MPanel createPanelOption() {
        
        MPanel panelOptionPendel = new MPanel();
        panelOptionPendel.setLayout(new GridBagLayout());
        TitledBorder b = BorderFactory.createTitledBorder(Messages.getString("uibk.applets.pendulum.messages", "PanelMain.41")); //$NON-NLS-1$ //$NON-NLS-2$
        b.setTitleFont(b.getTitleFont().deriveFont(Font.BOLD));
        panelOptionPendel.setBorder(b);
        panelOptionPendel.setMaximumSize(new Dimension(1000, 190));
        
        geschw = new CheckBox(Messages.getString("uibk.applets.pendulum.messages", "PanelMain.43")); //$NON-NLS-1$ //$NON-NLS-2$
        // Both check boxes start unselected and report through control with the commands "geschw"
        // and "beschl".
        geschw.setSelected(false);
        geschw.setActionCommand("geschw"); //$NON-NLS-1$
        geschw.addActionListener(control);
        geschw.setToolTipText(Messages.getString("uibk.applets.pendulum.messages", "PanelMain.44")); //$NON-NLS-1$ //$NON-NLS-2$
        // fuer geschwindigkeit
        geschw.setBackground(main.GESCHWFA);
        
        beschl = new CheckBox(Messages.getString("uibk.applets.pendulum.messages", "PanelMain.45")); //$NON-NLS-1$ //$NON-NLS-2$
        beschl.setSelected(false);
        beschl.setActionCommand("beschl"); //$NON-NLS-1$
        beschl.addActionListener(control);
        beschl.setToolTipText(Messages.getString("uibk.applets.pendulum.messages", "PanelMain.46")); //$NON-NLS-1$ //$NON-NLS-2$
        // fuer beschleunigung
        beschl.setBackground(main.BESCHLFA);
        
        panelOptionPendel.add(geschw, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new java.awt.Insets(5, 0, 0, 0), 0, 0));
        panelOptionPendel.add(beschl, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new java.awt.Insets(5, 0, 0, 0), 0, 0));
        
        return panelOptionPendel;
        
    }
    
    
    
    //---------------------------------------------------------------------------
    private MPanel createPanelZeitVer() {
        
        MPanel panelZeitVerz = new MPanel();
        panelZeitVerz.setLayout(new BorderLayout());
        TitledBorder b = BorderFactory.createTitledBorder(Messages.getString("uibk.applets.pendulum.messages", "PanelMain.70")); //$NON-NLS-1$ //$NON-NLS-2$
        b.setTitleFont(b.getTitleFont().deriveFont(Font.BOLD));
        panelZeitVerz.setBorder(b);
        panelZeitVerz.setMaximumSize(new Dimension(1000, 100));
        
        // The slider stays disabled until leseDaten succeeds for the first time and enables it.
        slider = new JSlider();
        // Range 1 to 10, starting at 1.
        slider.setMinimum(1);
        slider.setValue(1);
        slider.setMaximum(10);
        slider.setEnabled(false);
        // Each new slider value is passed to main.pendel.setSlowDownTime. The null check covers
        // value changes made while no pendel exists.
        slider.addChangeListener(new ChangeListener() {
            
            @Override
            public void stateChanged(ChangeEvent evt) {
                JSlider slider = (JSlider) evt.getSource();
                int n = slider.getValue();
                if (main.pendel != null) {
                    main.pendel.setSlowDownTime(n);
                }
            }
        });
        
        Label min = new Label(Messages.getString("uibk.applets.pendulum.messages", "PanelMain.71")); //$NON-NLS-1$ //$NON-NLS-2$
        Label max = new Label(Messages.getString("uibk.applets.pendulum.messages", "PanelMain.72")); //$NON-NLS-1$ //$NON-NLS-2$
        
        panelZeitVerz.add(slider, "Center"); //$NON-NLS-1$
        panelZeitVerz.add(min, "West"); //$NON-NLS-1$
        panelZeitVerz.add(max, "East"); //$NON-NLS-1$
        
        return panelZeitVerz;
    }
    
    
    //---------------------------------------------------------------------------
    void initComponents() {
        
        // Sub-panels stack in BoxLayout Y order. createPanelDef must run before createPanelLoad,
        // which captures its two text fields. The closing vertical glue absorbs any height the
        // capped panels leave over.
        setBorder(BorderFactory.createLineBorder(Color.black));
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(createPanelDef());
        add(createPanelLoad());
        add(createPanelDarstellung());
        add(createPanelOption());
        add(createPanelZeitVer());
        add(Box.createVerticalGlue());
        
    }
    
    
    //---------------------------------------------------------------------------
    public PanelMain(AppletPendulum main, InteractionControl control) {
        // Both fields are assigned before initComponents, because the builders register control as
        // a listener and read through main.
        this.main = main;
        this.control = control;
        
        initComponents();
    }
    
    
    //---------------------------------------------------------------------------
    public void leseDaten() throws InputException {
        // The getters have already reported each parse error, so the exception carries no message.
        // getDaempfung is skipped when getBeschleun fails.
        if (!getBeschleun()) {
            throw new InputException();
        }
        if (!getDaempfung()) {
            throw new InputException();
        }
        // Enables the slider and syncs main.pendel with the slider's current value. Unlike the
        // slider listener, this code does not check main.pendel for null, so main.pendel must
        // exist when leseDaten is called.
        slider.setEnabled(true);
        int n = main.panelMain.slider.getValue();
        main.pendel.setSlowDownTime(n);
    }
    
    //---------------------------------------------------------------------------
    private boolean getBeschleun() {
        try {
            // Passes null, null and Boolean.TRUE as the remaining parseValue arguments. On any
            // exception the error goes to main.mathpanel2D, false is returned and fallBeschleun
            // keeps its previous value.
            fallBeschleun = UtilParser.parseValue(textFallBeschleun.getText(), Messages.getString("uibk.applets.pendulum.messages", "PanelMain.22"), null, null, Boolean.TRUE); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            return true;
        } catch (Exception e) {
            main.mathpanel2D.reportError(Messages.getString("uibk.applets.pendulum.messages", "InteractionControl.1"), e); //$NON-NLS-1$ //$NON-NLS-2$
            return false;
        }
    }
    
    //---------------------------------------------------------------------------
    private boolean getDaempfung() {
        try {
            // Unlike getBeschleun, this passes 0.0 as the third argument and null as the last one.
            // Failure handling is the same.
            daempfung = UtilParser.parseValue(textDaempfung.getText(), Messages.getString("uibk.applets.pendulum.messages", "PanelMain.24"), new Double(0.0), null, null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            return true;
        } catch (Exception e) {
            main.mathpanel2D.reportError(Messages.getString("uibk.applets.pendulum.messages", "InteractionControl.1"), e); //$NON-NLS-1$ //$NON-NLS-2$
            return false;
        }
    }
    
}
