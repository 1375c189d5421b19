/*
 * Builds a two-tab control panel. The first tab collects a start word, six substitution rules and
 * three angles, and offers a preset loader. The second tab holds the motion controls supplied by
 * Bewegung. The constructor first creates Fraktale, InteractionControl and Bewegung from the
 * applet, then initComponents builds the widgets that need those objects. Each tab ends with its
 * own pair of buttons whose action commands, "substitution" and "neu", go to the one shared
 * control listener. The public getters read the current field values and pass on any exception
 * from the fields, and setInputEnable switches the first tab's input panels on or off.
 */
package uibk.applets.fraktale;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import uibk.mtk.lang.Messages;
import ds.swing.JPanelLoadExample;
import uibk.mtk.swing.base.Button;
import uibk.mtk.swing.base.CharListTextField;
import uibk.mtk.swing.base.DoubleTextField;
import uibk.mtk.swing.base.MPanel;
import uibk.mtk.swing.base.TextField;
import uibk.mtk.swing.base.TitledPanel;

/**
 * Lays itself out as a vertical box holding one tabbed pane. The text fields and four input panels
 * are kept as fields, while the tabs and button panels stay local, because only these are needed
 * after construction by the getters and setInputEnable.
 */
public class PanelCommand extends MPanel
{
    //Referenzen
    public InteractionControl control;
    /**
     * Like control, bewegung is created in the constructor and is public so other objects can
     * reach the same instance through this panel.
     */
    public Bewegung bewegung;
    public Fraktale fraktale;

    //Zu verwendende Textfields
    private CharListTextField anfagsWort;
    /**
     * The six rule fields, suffixed f, p, m, v, e and x, are built exactly like the start-word
     * field. Each is 20 columns wide and uses the AppletFraktale.TRENNZEICHEN and
     * AppletFraktale.VAR settings.
     */
    private CharListTextField subRegel_f;
    private CharListTextField subRegel_p;
    private CharListTextField subRegel_m;
    private CharListTextField subRegel_v;
    private CharListTextField subRegel_e;
    private CharListTextField subRegel_x;
    /**
     * Each of the three angle fields is given 0 and Math.PI as its two Double arguments and starts
     * with the text 0.
     */
    private DoubleTextField winkel_p;
    private DoubleTextField winkel_m;
    private DoubleTextField winkel_start;

    //Panels
    private MPanel anfangswort;
    /**
     * setInputEnable toggles exactly these four panels, so they must be stored here rather than
     * kept local to initComponents.
     */
    private MPanel substitution;
    private MPanel winkel;
    private JPanel beispiele;

    //Konstruktor
    public PanelCommand(AppletFraktale main)
    {
        //Referenzen nach Außen mit konstruktoraufruf konstruieren
        fraktale = new Fraktale(main);
        // control must exist before initComponents runs, because createPanelButtons registers it
        // as the ActionListener of every button it creates.
        control = new InteractionControl(main);
        // bewegung must also be assigned first: initComponents calls
        // bewegung.creatPanelBewegung(), which would throw a NullPointerException on a null field.
        bewegung = new Bewegung(main);
        // Fensterelemente initialisieren
        initComponents();
    }

    /**
     * Assembles the whole panel in one pass and is called once, from the constructor, after the
     * three helper objects exist. Each tab is a vertical box, and its content panels are added in
     * display order from top to bottom.
     */
    private void initComponents()
    {
        //setzen des mPanels
        setBorder(BorderFactory.createLineBorder(Color.black));
        // A Y_AXIS BoxLayout lets children with a maximum size keep that height instead of sharing
        // the full height equally.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        JTabbedPane tabbedpane = new JTabbedPane();

        //Fraktalengenerierung-Panel

        //Erstelle MPanel mit Anfangswort, Substitutionsregeln, Winkel
        MPanel tab1 = new MPanel();
        tab1.setLayout(new BoxLayout(tab1, BoxLayout.Y_AXIS));

        MPanel PanelFraktale = new MPanel();
        PanelFraktale.setLayout(new BoxLayout(PanelFraktale, BoxLayout.Y_AXIS));

        // The start-word, rule and angle panels must be created before createPanelLoadExamples.
        // That method copies the current field references into its textfields array, so calling it
        // earlier would capture null for every field.
        anfangswort = createPanelAnfangswort();
        substitution = createPanelSubstitution();
        winkel = createPanelWinkel();
        beispiele = createPanelLoadExamples();

        PanelFraktale.add(anfangswort);
        PanelFraktale.add(substitution);
        PanelFraktale.add(winkel);
        PanelFraktale.add(beispiele);
        // The glue takes up the spare height, so the input boxes stay at their 80-pixel maximum
        // and the button row sits at the bottom of the tab.
        PanelFraktale.add(Box.createVerticalGlue());
        // A new button panel is created for each tab, because a Swing component can have only one
        // parent. The second tab builds its own pair below.
        PanelFraktale.add(createPanelButtons());

        //Füge FraktalenPanel dem Tab hinzu
        tab1.add(PanelFraktale);

        //Füge Fraktalengenerierung_Panel dem Tabset hinzu
        tabbedpane.addTab(Messages.getString("uibk.applets.fraktale.messages", "PanelCommand.5"), null,
                tab1, Messages.getString("uibk.applets.fraktale.messages", "PanelCommand.6"));

        //Bewegung-Panel

        //Panel mit den Buttons um Fraktal zu bewegen
        MPanel tab2 = new MPanel();
        tab2.setLayout(new BoxLayout(tab2, BoxLayout.Y_AXIS));
        // The motion controls come from the bewegung object built in the constructor, which is why
        // it had to be created before this method ran.
        tab2.add(bewegung.creatPanelBewegung());
        tab2.add(Box.createVerticalGlue());
        // This second pair uses the same action commands and the same listener as the first tab.
        // The commands therefore do not reveal which tab the click came from.
        tab2.add(createPanelButtons());

        //Füge Panel dem Tabset hinzu
        tabbedpane.addTab(Messages.getString("uibk.applets.fraktale.messages", "PanelCommand.7"), null,
                tab2, Messages.getString("uibk.applets.fraktale.messages", "PanelCommand.8"));

        //Füge Tabset dem Hauptpanel hinzu
        add(tabbedpane);
    }

    /**
     * Builds a one-row grid holding the substitution and neu buttons. Both report to the shared
     * control listener and differ only in their action command strings, so a new call always
     * yields an identical, independent pair.
     */
    private MPanel createPanelButtons()
    {
        MPanel panelButtons = new MPanel();

        // The grid has one row and two columns, with a 30-pixel horizontal gap between the buttons
        // and a 5-pixel vertical gap.
        panelButtons.setLayout(new GridLayout(1, 2, 30, 5));
        // The maximum height of 80 keeps the enclosing BoxLayout from stretching the button row.
        // The width may still grow up to 1000 pixels.
        panelButtons.setMaximumSize(new Dimension(1000, 80));
        panelButtons.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        Button buttonSubstitution = new Button(
                Messages.getString("uibk.applets.fraktale.messages", "PanelCommand.1"));
        // With one listener for both buttons, this string is the only thing that separates a
        // substitution click from a neu click.
        buttonSubstitution.setActionCommand("substitution");
        buttonSubstitution.addActionListener(control);
        buttonSubstitution.setToolTipText(
                Messages.getString("uibk.applets.fraktale.messages", "PanelCommand.2"));

        Button buttonNeu = new Button(
                Messages.getString("uibk.applets.fraktale.messages", "PanelCommand.3"));
        buttonNeu.setActionCommand("neu");
        buttonNeu.addActionListener(control);
        buttonNeu.setToolTipText(
                Messages.getString("uibk.applets.fraktale.messages", "PanelCommand.4"));

        panelButtons.add(buttonSubstitution);
        panelButtons.add(buttonNeu);

        return panelButtons;
    }

    /**
     * Panel zur Eingabe des AnfangsWortes
     * @return Panel mit dem Eingabefeld für das Anfangswort
     */
    private MPanel createPanelAnfangswort()
    {
        MPanel panelAnfangswort = new TitledPanel(Messages.getString("uibk.applets.fraktale.messages",
                "PanelCommand.20"));
        // The GridBag places each label in column 0 and its field in column 1, one pair per row.
        panelAnfangswort.setLayout(new GridBagLayout());
        panelAnfangswort.setMaximumSize(new Dimension(1000, 80));

        //AnfangsWort
        anfagsWort = new CharListTextField(20,Messages.getString("uibk.applets.fraktale.messages", "PanelCommand.21") ,AppletFraktale.TRENNZEICHEN,AppletFraktale.VAR);
        anfagsWort.setToolTipText(
                Messages.getString("uibk.applets.fraktale.messages", "PanelCommand.22"));

        // The label reuses message key PanelCommand.21, the same text passed to the field's
        // constructor, so the label and the field carry one name.
        panelAnfangswort.add(new JLabel(
                Messages.getString("uibk.applets.fraktale.messages", "PanelCommand.21")),
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(5, 5, 0, 0), 0, 0));

        // The field is anchored WEST beside the EAST-anchored label, so the pair meets at the
        // column boundary. Weights of 0.0 keep both columns at their preferred widths, and the
        // insets give 5 pixels at the top and left only.
        panelAnfangswort.add(anfagsWort, new GridBagConstraints(1, 0, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));

        return panelAnfangswort;
    }

    /**
     * Builds the angle box with three label and field rows, for the plus, minus and start angles
     * at gridy 0, 1 and 2. Each label uses the same message key as its field's last constructor
     * argument.
     */
    private MPanel createPanelWinkel()
    {
        MPanel panelWinkel = new TitledPanel(Messages.getString("uibk.applets.fraktale.messages",
                "PanelCommand.30"));
        panelWinkel.setLayout(new GridBagLayout());
        panelWinkel.setMaximumSize(new Dimension(1000, 80));

        //Plus Winkel
        winkel_p = new DoubleTextField(5,new Double(0),new Double(Math.PI),null,Messages.getString("uibk.applets.fraktale.messages", "PanelCommand.51") );
        winkel_p.setToolTipText(
                Messages.getString("uibk.applets.fraktale.messages", "PanelCommand.52"));
        // The field is set to the text 0 so it never starts out empty. The presets later overwrite
        // it with strings such as pi/3.
        winkel_p.setText("0");

        //Minus Winkel
        winkel_m = new DoubleTextField(5,new Double(0),new Double(Math.PI),null,Messages.getString("uibk.applets.fraktale.messages", "PanelCommand.53") );
        winkel_m.setToolTipText(
                Messages.getString("uibk.applets.fraktale.messages", "PanelCommand.54"));
        winkel_m.setText("0");

        //Starterwinkel
        winkel_start = new DoubleTextField(5,new Double(0),new Double(Math.PI),null,Messages.getString("uibk.applets.fraktale.messages", "PanelCommand.55") );
        winkel_start.setToolTipText(
                Messages.getString("uibk.applets.fraktale.messages", "PanelCommand.56"));
        winkel_start.setText("0");

        // PlusWinkel in Zeile 1

        panelWinkel.add(new JLabel(
                Messages.getString("uibk.applets.fraktale.messages", "PanelCommand.51")),
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(5, 5, 0, 0), 0, 0));

        // Row 0: the gridy value, not the order of the add calls, decides the vertical position
        // within the GridBag.
        panelWinkel.add(winkel_p, new GridBagConstraints(1, 0, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));



        // MinusWinkel in Zeile 2

        panelWinkel.add(new JLabel(
                Messages.getString("uibk.applets.fraktale.messages", "PanelCommand.53")),
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(5, 5, 0, 0), 0, 0));

        // Row 1 holds the minus angle, with the same WEST anchor and insets as the row above.
        panelWinkel.add(winkel_m, new GridBagConstraints(1, 1, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));


        //StartWinkel
        panelWinkel.add(new JLabel(
                Messages.getString("uibk.applets.fraktale.messages", "PanelCommand.55")),
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                        GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(5, 5, 0, 0), 0, 0));

        // Row 2 holds the start angle, completing the three rows of the box.
        panelWinkel.add(winkel_start, new GridBagConstraints(1, 2, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));


        return panelWinkel;
    }

    /**
     * Builds the rule box with six label and field rows, in display order f, p, m, v, e, x at
     * gridy 0 to 5. This order differs from the order of the preset array in
     * createPanelLoadExamples.
     */
    private MPanel createPanelSubstitution()
    {
        MPanel panelEingabe = new TitledPanel(Messages.getString("uibk.applets.fraktale.messages",
                "PanelCommand.50"));
        panelEingabe.setLayout(new GridBagLayout());
        panelEingabe.setMaximumSize(new Dimension(1000, 80));

        //f-Regel
        subRegel_f = new CharListTextField(20,Messages.getString("uibk.applets.fraktale.messages", "PanelCommand.31") ,AppletFraktale.TRENNZEICHEN,AppletFraktale.VAR);
        subRegel_f.setToolTipText(
                Messages.getString("uibk.applets.fraktale.messages", "PanelCommand.32"));

        //p-Regel
        subRegel_p = new CharListTextField(20,Messages.getString("uibk.applets.fraktale.messages", "PanelCommand.33") ,AppletFraktale.TRENNZEICHEN,AppletFraktale.VAR);
        subRegel_p.setToolTipText(
                Messages.getString("uibk.applets.fraktale.messages", "PanelCommand.34"));

        //m-Regel
        subRegel_m = new CharListTextField(20,Messages.getString("uibk.applets.fraktale.messages", "PanelCommand.35") ,AppletFraktale.TRENNZEICHEN,AppletFraktale.VAR);
        subRegel_m.setToolTipText(
                Messages.getString("uibk.applets.fraktale.messages", "PanelCommand.36"));

        //v-Regel
        subRegel_v = new CharListTextField(20,Messages.getString("uibk.applets.fraktale.messages", "PanelCommand.37") ,AppletFraktale.TRENNZEICHEN,AppletFraktale.VAR);
        subRegel_v.setToolTipText(
                Messages.getString("uibk.applets.fraktale.messages", "PanelCommand.38"));

        //e-Regel
        subRegel_e = new CharListTextField(20,Messages.getString("uibk.applets.fraktale.messages", "PanelCommand.39") ,AppletFraktale.TRENNZEICHEN,AppletFraktale.VAR);
        subRegel_e.setToolTipText(
                Messages.getString("uibk.applets.fraktale.messages", "PanelCommand.40"));

        //x-Regel
        subRegel_x = new CharListTextField(20,Messages.getString("uibk.applets.fraktale.messages", "PanelCommand.41") ,AppletFraktale.TRENNZEICHEN,AppletFraktale.VAR);
        subRegel_x.setToolTipText(
                Messages.getString("uibk.applets.fraktale.messages", "PanelCommand.42"));

        // f-Regel in Zeile 1

        panelEingabe.add(new JLabel(
                Messages.getString("uibk.applets.fraktale.messages", "PanelCommand.31")),
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(5, 5, 0, 0), 0, 0));

        // The f rule goes in row 0. Like every field in this box, it is anchored WEST with 5-pixel
        // top and left insets.
        panelEingabe.add(subRegel_f, new GridBagConstraints(1, 0, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));



        // p-Regel in Zeile 2

        panelEingabe.add(new JLabel(
                Messages.getString("uibk.applets.fraktale.messages", "PanelCommand.33")),
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(5, 5, 0, 0), 0, 0));

        panelEingabe.add(subRegel_p, new GridBagConstraints(1, 1, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));


        //m-Regel in Zeile 3
        panelEingabe.add(new JLabel(
                Messages.getString("uibk.applets.fraktale.messages",
                        "PanelCommand.35")),
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                        GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(5, 5, 0, 0), 0, 0));

        panelEingabe.add(subRegel_m, new GridBagConstraints(1, 2, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));

        //v-Regel in Zeile 4
        panelEingabe.add(new JLabel(
                Messages.getString("uibk.applets.fraktale.messages",
                        "PanelCommand.37")),
                new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                        GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(5, 5, 0, 0), 0, 0));

        // The v rule is placed in row 3, above e. The preset array lists e before v, so the two
        // orders must not be confused.
        panelEingabe.add(subRegel_v, new GridBagConstraints(1, 3, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));

        //e-Regel in Zeile 5
        panelEingabe.add(new JLabel(
                Messages.getString("uibk.applets.fraktale.messages",
                        "PanelCommand.39")),
                new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                        GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(5, 5, 0, 0), 0, 0));

        panelEingabe.add(subRegel_e, new GridBagConstraints(1, 4, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));

        //x-Regel in Zeile 6
        panelEingabe.add(new JLabel(
                Messages.getString("uibk.applets.fraktale.messages",
                        "PanelCommand.41")),
                new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
                        GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(5, 5, 0, 0), 0, 0));

        // The x rule sits in the last row, gridy 5.
        panelEingabe.add(subRegel_x, new GridBagConstraints(1, 5, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));


        return panelEingabe;
    }

    /**
     * Panel for load presets
     * 
     * @return The Panel
     */
    private JPanel createPanelLoadExamples()
    {
        // Six display names for the presets. Entry i names row i of values, so adding a preset
        // means extending both arrays together.
        String[] options = { Messages.getString(
                "uibk.applets.fraktale.messages", "PanelCommand.12"),
                Messages.getString("uibk.applets.fraktale.messages",
                        "PanelCommand.13"),
                Messages.getString("uibk.applets.fraktale.messages",
                        "PanelCommand.14"),
                Messages.getString("uibk.applets.fraktale.messages",
                        "PanelCommand.15"),
                Messages.getString("uibk.applets.fraktale.messages",
                        "PanelCommand.16"),
                Messages.getString("uibk.applets.fraktale.messages",
                        "PanelCommand.17") };

        // This array fixes which field each column of values belongs to. Here e comes before v,
        // unlike the on-screen layout, so columns 5 and 6 of a row are the e rule and the v rule
        // respectively.
        TextField[] textfields = { anfagsWort, subRegel_f, subRegel_p, subRegel_m, subRegel_e, subRegel_v, subRegel_x, winkel_p, winkel_m, winkel_start };

        // Each row must hold exactly ten strings, one for each entry of textfields, matched by
        // position. For example, the first row gives the start word f,m,m,f,m,m,f and an f rule,
        // leaves the p, m, e, v and x columns as five empty strings, and sets pi/3, pi/3 and 0 for
        // the three angles. Angles are written as text; the largest preset angle, pi/2, lies
        // between the 0 and Math.PI given to the angle fields.
        String[][] values = {
                { "f,m,m,f,m,m,f",
                  "f,p,f,m,m,f,p,f",
                  "", "", "", "",
                  "", "pi/3", "pi/3", "0" },

                { "f",
                  "f,p,f,m,f,m,f,f,p,f,p,f,m,f",
                  "", "", "", "",
                  "", "pi/2", "pi/2", "0"},

                {"f,p,x,f,p,f,p,x,f",
                 "",
                 "",
                 "",
                 "",
                 "",
                 "x,f,m,f,p,f,m,x,f,p,f,p,x,f,m,f,p,f,m,x",
                 "pi/2",
                 "pi/2",
                 "0"},

                { "f,p,f,v,p,p,f,p,f,e,v,m,f,m,f,e,f,p,f,v,p,f,p,f,e,f,m,f",
                  "f,v,p,f,e,f,v,m,f,e,f",
                  "", "",
                  "", "", "",
                  "pi/7",
                  "pi/7",
                  "pi/2"},

                {"f",
                 "f,f,p,v,p,f,m,f,m,f,e,m,v,m,f,p,f,p,f,e",
                 "", "", "", "",
                 "", "pi/6", "pi/7", "pi/2"},

                {"f",
                 "f,v,p,f,e,v,m,f,e",
                 "", "", "", "",
                 "", "pi/8", "pi/10", "pi/2"}
        };

        // The titles, the option names, the field array and the value table are handed to
        // JPanelLoadExample together. The returned JPanel becomes beispiele, which setInputEnable
        // then toggles along with the other input panels.
        return new JPanelLoadExample(Messages.getString(
                "uibk.applets.fraktale.messages", "PanelCommand.10"),
                Messages.getString("uibk.applets.fraktale.messages",
                        "PanelCommand.11"), options, textfields, values);
    }

    /**
     * Gibt das Anfangswort zurück
     *
     * @return Anfangswort
     * @throws Exception Format der Eingabe war Ungültig
     */
    public String getAnfagswort() throws Exception
    {
        // Returns the result of the field's getValue unchanged. Any exception it raises for
        // invalid input reaches the caller, which must handle it.
        return anfagsWort.getValue();
    }

    /**
     *
     * Substitutionsregel_f zurückgeben
     * @return Substitutionsregel
     * @throws Exception Format der Eingabe war Ungültig
     */
    public String getSubRegel_f() throws Exception
    {
        // Each rule getter follows the same pattern as getAnfagswort: it reads one field and
        // passes on the field's exception.
        return subRegel_f.getValue();
    }

    /**
     *Substitutionsregel_p zurückgeben
     * @return Substitutionsregel
     * @throws Exception Format der Eingabe war Ungültig
     */
    public String getSubRegel_p() throws Exception
    {
        return subRegel_p.getValue();
    }
    /**
     *Substitutionsregel_m zurückgeben
     * @return Substitutionsregel
     * @throws Exception Format der Eingabe war Ungültig
     */
    public String getSubRegel_m() throws Exception
    {
        return subRegel_m.getValue();
    }
    /**
     *Substitutionsregel_e zurückgeben
     * @return Substitutionsregel
     * @throws Exception Format der Eingabe war Ungültig
     */
    public String getSubRegel_e() throws Exception
    {
        return subRegel_e.getValue();
    }
    /**
     *Substitutionsregel_v zurückgeben
     * @return Substitutionsregel
     * @throws Exception Format der Eingabe war Ungültig
     */
    public String getSubRegel_v() throws Exception
    {
        return subRegel_v.getValue();
    }
    /**
     *Substitutionsregel_x zurückgeben
     * @return Substitutionsregel
     * @throws Exception Format der Eingabe war Ungültig
     */
    public String getSubRegel_x() throws Exception
    {
        return subRegel_x.getValue();
    }

    /**
     * Gibt den PlusWinkel zurück
     * @return PlusWinkel
     * @throws Exception Format der Eingabe war Ungültig
     */
    public double getWinkel_p() throws Exception
    {
        // Returns the plus angle read by the field's getValue, with any exception passed through
        // to the caller.
        return winkel_p.getValue();
    }

    /**
     * Gibt den MinusWinkel zurück
     * @return MinusWinkel
     * @throws Exception Format der Eingabe war Ungültig
     */
    public double getWinkel_m() throws Exception
    {
        return winkel_m.getValue();
    }
    /**
     * Gibt den StarterWinkel zurück
     * @return StarterWinkel
     * @throws Exception Format der Eingabe war Ungültig
     */
    public double getWinkel_start() throws Exception
    {
        // Reads the start angle field. Like the other angle getters, it declares Exception and
        // does no checking of its own.
        return winkel_start.getValue();
    }
    /**
     * Enables or disables the start word, rule, angle and example inputs; the buttons and the
     * motion tab stay enabled.<br>
     * 
     * @param enabled
     *                  false, if these inputs should not react on user input anymore, true
     *                  otherwise
     */
    public void setInputEnable(boolean enabled)
    {
        // Only these four stored panels receive setEnabled. The button panels and the motion tab
        // are left alone, so substitution and neu still reach control while the inputs are
        // disabled.
        anfangswort.setEnabled(enabled);

        substitution.setEnabled(enabled);

        winkel.setEnabled(enabled);

        beispiele.setEnabled(enabled);
    }
}
