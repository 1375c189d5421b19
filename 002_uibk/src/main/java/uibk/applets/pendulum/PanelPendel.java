/*
 * Builds the input panel for one pendulum: four numeric fields in a titled grid, each wired to the
 * shared InteractionControl. The caller supplies the border title, so several instances can
 * coexist, as PanelMain shows with main.panelPendel[0] and [1]. leseDaten parses the fields into
 * laenge, amplitude, masse and geschw in that order. At the first failure it throws
 * InputException, after the getter has reported the error through main.mathpanel2D. The text
 * fields are protected, and PanelMain reads them for its example loader.
 */
package uibk.applets.pendulum;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.border.TitledBorder;

import uibk.mtk.lang.InputException;
import uibk.mtk.lang.Messages;
import ds.parsing.UtilParser;
import uibk.mtk.swing.base.DoubleTextField;
import uibk.mtk.swing.base.Label;
import uibk.mtk.swing.base.MPanel;

public class PanelPendel extends MPanel {
    private final AppletPendulum main;
    
    private final InteractionControl control;
    
    protected DoubleTextField textLaenge;
    protected DoubleTextField textMasse;
    protected DoubleTextField textAmplitude;
    protected DoubleTextField textGeschw;
    
    /**
     * Values from the last successful parse. A field whose parse fails keeps its earlier value,
     * and fields after it in leseDaten are not read at all.
     */
    protected double laenge = 0.0, masse = 0.0, amplitude = 0.0, geschw = 0.0;
    
    private String titel;
    
    
    
    //---------------------------------------------------------------------------
    public PanelPendel(AppletPendulum main, InteractionControl control, String titel) {
        // All three fields are set before initComponents. That method uses titel for the border
        // and registers control on every text field, so a null control at that point would be
        // handed to each addActionListener call.
        this.main = main;
        this.control = control;
        this.titel = titel;
        
        initComponents();
    }
    
    //---------------------------------------------------------------------------
    private MPanel createPanelDef() {
        
        MPanel panelDefPendel = new MPanel();
        panelDefPendel.setLayout(new GridBagLayout());
        TitledBorder b = BorderFactory.createTitledBorder(titel);
        b.setTitleFont(b.getTitleFont().deriveFont(Font.BOLD));
        panelDefPendel.setBorder(b);
        panelDefPendel.setMaximumSize(new Dimension(1000, 190));
        
        Label labelLaenge = new Label(Messages.getString("uibk.applets.pendulum.messages", "PanelPendel.10")); //$NON-NLS-1$ //$NON-NLS-2$
        Label labelMasse = new Label(Messages.getString("uibk.applets.pendulum.messages", "PanelPendel.12")); //$NON-NLS-1$ //$NON-NLS-2$
        Label labelAmplitude = new Label(Messages.getString("uibk.applets.pendulum.messages", "PanelPendel.13")); //$NON-NLS-1$ //$NON-NLS-2$
        Label labelGeschw = new Label(Messages.getString("uibk.applets.pendulum.messages", "PanelPendel.14")); //$NON-NLS-1$ //$NON-NLS-2$
        
        labelLaenge.setPreferredSize(new Dimension(120, 20));
        labelMasse.setPreferredSize(new Dimension(120, 20));
        labelAmplitude.setPreferredSize(new Dimension(120, 20));
        labelGeschw.setPreferredSize(new Dimension(120, 20));
        
        textLaenge = new DoubleTextField(6, null, null, null, Messages.getString("uibk.applets.pendulum.messages", "PanelPendel.20")); //$NON-NLS-1$ //$NON-NLS-2$
        // textLaenge and textMasse start at "-1", while textAmplitude and textGeschw start at "0".
        textLaenge.setText("-1"); //$NON-NLS-1$
        textLaenge.setActionCommand("laenge"); //$NON-NLS-1$
        textLaenge.addActionListener(control);
        textLaenge.setToolTipText(Messages.getString("uibk.applets.pendulum.messages", "PanelPendel.21")); //$NON-NLS-1$ //$NON-NLS-2$
        textMasse = new DoubleTextField(6, null, null, null, Messages.getString("uibk.applets.pendulum.messages", "PanelPendel.24")); //$NON-NLS-1$ //$NON-NLS-2$
        textMasse.setText("-1"); //$NON-NLS-1$
        textMasse.setActionCommand("masse"); //$NON-NLS-1$
        textMasse.addActionListener(control);
        textMasse.setToolTipText(Messages.getString("uibk.applets.pendulum.messages", "PanelPendel.25")); //$NON-NLS-1$ //$NON-NLS-2$
        textAmplitude = new DoubleTextField(6, null, null, null, Messages.getString("uibk.applets.pendulum.messages", "PanelPendel.26")); //$NON-NLS-1$ //$NON-NLS-2$
        textAmplitude.setText("0"); //$NON-NLS-1$
        // This field shares the "laenge" action command with textLaenge, so control receives the
        // same command from both fields.
        textAmplitude.setActionCommand("laenge"); //$NON-NLS-1$
        textAmplitude.addActionListener(control);
        textAmplitude.setToolTipText(Messages.getString("uibk.applets.pendulum.messages", "PanelPendel.27")); //$NON-NLS-1$ //$NON-NLS-2$
        // This is the only field here built with non-null second and third arguments, -10.0 and
        // 10.0. Its value is read through getValue, not through UtilParser.
        textGeschw = new DoubleTextField(6, new Double(-10.0), new Double(10.0), null, Messages.getString("uibk.applets.pendulum.messages", "PanelPendel.28")); //$NON-NLS-1$ //$NON-NLS-2$
        textGeschw.setText("0"); //$NON-NLS-1$
        textGeschw.setActionCommand("geschw"); //$NON-NLS-1$
        textGeschw.addActionListener(control);
        textGeschw.setToolTipText(Messages.getString("uibk.applets.pendulum.messages", "PanelPendel.29")); //$NON-NLS-1$ //$NON-NLS-2$
        
        panelDefPendel.add(labelLaenge, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new java.awt.Insets(0, 0, 5, 0), 0, 0));
        panelDefPendel.add(textLaenge, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new java.awt.Insets(0, 0, 5, 0), 0, 0));
        panelDefPendel.add(labelMasse, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new java.awt.Insets(0, 0, 5, 0), 0, 0));
        panelDefPendel.add(textMasse, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new java.awt.Insets(0, 0, 5, 0), 0, 0));
        panelDefPendel.add(labelAmplitude, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new java.awt.Insets(0, 0, 5, 0), 0, 0));
        panelDefPendel.add(textAmplitude, new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new java.awt.Insets(0, 0, 5, 0), 0, 0));
        panelDefPendel.add(labelGeschw, new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new java.awt.Insets(0, 0, 5, 0), 0, 0));
        panelDefPendel.add(textGeschw, new GridBagConstraints(1, 3, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new java.awt.Insets(0, 0, 5, 0), 0, 0));
        
        return panelDefPendel;
    }
    
    
    //---------------------------------------------------------------------------
    void initComponents() {
        
        // The definition panel is the single child. BoxLayout keeps it at the top with at most 190
        // height.
        setBorder(BorderFactory.createLineBorder(Color.black));
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(createPanelDef());
        
    }
    
    
    //---------------------------------------------------------------------------
    void leseDaten() throws InputException {
        // Parses in the order laenge, amplitude, masse, geschw. This differs from the grid, where
        // masse sits above amplitude. The first failing getter stops the rest, and the error is
        // already reported.
        if (!getLaenge()) {
            throw new InputException();
        }
        if (!getAmplitude()) {
            throw new InputException();
        }
        if (!getMasse()) {
            throw new InputException();
        }
        if (!getGeschw()) {
            throw new InputException();
        }
    }
    
    
    //---------------------------------------------------------------------------
    private boolean getLaenge() {
        try {
            // Same pattern as PanelMain.getBeschleun: null, null and Boolean.TRUE as the last
            // three arguments, with errors reported and false returned.
            laenge = UtilParser.parseValue(textLaenge.getText(), Messages.getString("uibk.applets.pendulum.messages", "PanelPendel.20"), null, null, Boolean.TRUE); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            return true;
        } catch (Exception e) {
            main.mathpanel2D.reportError(Messages.getString("uibk.applets.pendulum.messages", "InteractionControl.1"), e); //$NON-NLS-1$ //$NON-NLS-2$
            return false;
        }
    }
    
    
    //---------------------------------------------------------------------------
    public boolean getMasse() {
        try {
            masse = UtilParser.parseValue(textMasse.getText(), Messages.getString("uibk.applets.pendulum.messages", "PanelPendel.24"), null, null, Boolean.TRUE); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            return true;
        } catch (Exception e) {
            main.mathpanel2D.reportError(Messages.getString("uibk.applets.pendulum.messages", "InteractionControl.1"), e); //$NON-NLS-1$ //$NON-NLS-2$
            return false;
        }
    }
    
    //---------------------------------------------------------------------------
    private boolean getAmplitude() {
        try {
            // Passes -1.0 and 1.0 where getLaenge passes null. The example amplitudes in
            // PanelMain, which range from -0.91 to 0.7, lie between these two values.
            this.amplitude = UtilParser.parseValue(textAmplitude.getText(), Messages.getString("uibk.applets.pendulum.messages", "PanelPendel.26"), new Double(-1.0), new Double(1.0), null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            return true;
        } catch (Exception e) {
            main.mathpanel2D.reportError(Messages.getString("uibk.applets.pendulum.messages", "InteractionControl.1"), e); //$NON-NLS-1$ //$NON-NLS-2$
            return false;
        }
    }
    
    //---------------------------------------------------------------------------
    private boolean getGeschw() {
        try {
            // Read through the field's getValue rather than UtilParser.parseValue. Any exception
            // is reported and turned into false, like the other getters.
            this.geschw = textGeschw.getValue();
            return true;
        } catch (Exception e) {
            main.mathpanel2D.reportError(Messages.getString("uibk.applets.pendulum.messages", "InteractionControl.1"), e); //$NON-NLS-1$ //$NON-NLS-2$
            return false;
        }
    }
}
