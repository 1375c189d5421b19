package ds.swing;

import ds.lang.Options;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JLabel;
import javax.swing.JPanel;

import uibk.swing.JButtonNoFocus;

/**
 * creates a navigationbar that consists of four buttons which display information about the applet,
 * open the home page, the theory page and the help page
 *
 */
public class JNavigationBar extends JPanel implements ActionListener {
    /**
     * Navigation bar buttons; each is identified by its action command, not by its label, so
     * relabelled buttons keep working.
     */
    JButtonNoFocus jButtonInfo, jButtonHome, jButtonTheory, jButtonHelp;
    /**
     * Its document base is the location against which the home, help and theory pages are
     * resolved.
     */
    JApplet applet; //* needed to show correctly the html-sites
    JLabel jLabelReport;
    /**
     * Shown in the reporting label when Info is pressed.
     */
    private String strcopyright="(c) Sample Faculty, Sample Institute";
    /**
     * Shown after the copyright when set.
     */
    private String strauthor=null;
    /**
     * Home page, relative to the document base.
     */
    private String strhome="../index.html";
    //* button-names with default names
    private String labelinfo="Info";
    private String labelhome="Home";
    private String labelhelp="Help";
    private String labeltheory="Theory";


    /**
     * creates an object of this type
     * @param applet applet used to show the html pages
     * @param labelinfo label of the button info
     * @param labelhome label of the button home
     * @param labelhelp label of the button help
     * @param labeltheory label of the button theory
     */
    public JNavigationBar(JApplet applet, String labelinfo,String labelhome, String labelhelp, String labeltheory) {
        // Labels must be stored before initComponents, which passes them to the buttons when it
        // creates them.
        this.labelinfo=labelinfo;
        this.labelhelp=labelhelp;
        this.labeltheory=labeltheory;
        this.labelhome=labelhome;
        this.applet=applet;
        initComponents();
    }


    /**
     * Uses the default English labels.
     */
    public JNavigationBar(JApplet applet) {
        this.applet=applet;
        initComponents();
    }


    /**
     * * initial method where all initial settings are made.
     *
     */
    private void initComponents() {
        setLayout(new FlowLayout(FlowLayout.RIGHT,20,2));
        setMinimumSize(new Dimension(400,100));
        setBackground(Options.componentsColor);
        setBorder(BorderFactory.createLineBorder(Color.black));

        // Relative resource names resolve against this class's package, so the icons must sit in a
        // res folder beside it.
        URL urlInfo=getClass().getResource("res/question.gif");
        URL urlHome=getClass().getResource("res/house.gif");
        URL urlTheory=getClass().getResource("res/blackboard.gif");
        URL urlHelp=getClass().getResource("res/help.gif");
        jButtonInfo=new JButtonNoFocus(labelinfo,new ImageIcon(urlInfo));
        jButtonHome=new JButtonNoFocus(labelhome,new ImageIcon(urlHome));
        jButtonTheory=new JButtonNoFocus(labeltheory,new ImageIcon(urlTheory));
        jButtonHelp=new JButtonNoFocus(labelhelp,new ImageIcon(urlHelp));

        jButtonInfo.setVerticalTextPosition(AbstractButton.BOTTOM);
        jButtonHome.setVerticalTextPosition(AbstractButton.BOTTOM);
        jButtonTheory.setVerticalTextPosition(AbstractButton.BOTTOM);
        jButtonHelp.setVerticalTextPosition(AbstractButton.BOTTOM);

        jButtonHome.setHorizontalTextPosition(AbstractButton.CENTER);
        jButtonInfo.setHorizontalTextPosition(AbstractButton.CENTER);
        jButtonTheory.setHorizontalTextPosition(AbstractButton.CENTER);
        jButtonHelp.setHorizontalTextPosition(AbstractButton.CENTER);

        jButtonInfo.setFont(new Font("Arial",Font.PLAIN,10));
        jButtonHome.setFont(new Font("Arial",Font.PLAIN,10));
        jButtonTheory.setFont(new Font("Arial",Font.PLAIN,10));
        jButtonHelp.setFont(new Font("Arial",Font.PLAIN,10));

        jButtonInfo.setFocusPainted(false);
        jButtonHome.setFocusPainted(false);
        jButtonTheory.setFocusPainted(false);
        jButtonHelp.setFocusPainted(false);
        jButtonInfo.setBorder(null);
        jButtonHome.setBorder(null);
        jButtonTheory.setBorder(null);
        jButtonHelp.setBorder(null);

        // Added in reverse order; with right-aligned flow layout the buttons read Help, Theory,
        // Home, Info from left to right.
        add(jButtonHelp);
        add(jButtonTheory);
        add(jButtonHome);
        add(jButtonInfo);

        jButtonInfo.setActionCommand("info");
        jButtonHome.setActionCommand("home");
        jButtonTheory.setActionCommand("theory");
        jButtonHelp.setActionCommand("help");


        jButtonInfo.setBackground(Options.componentsColor);
        jButtonHome.setBackground(Options.componentsColor);
        jButtonTheory.setBackground(Options.componentsColor);
        jButtonHelp.setBackground(Options.componentsColor);

        jButtonInfo.addActionListener(this);
        jButtonHelp.addActionListener(this);
        jButtonHome.addActionListener(this);
        jButtonTheory.addActionListener(this);
    }

    /**
     * sets the label for reporting. Useful, if the label should report status like "info about applet"
     *
     * @param reporting reporting-label
     */
    public void setReportingLabel(JLabel reporting) {
        jLabelReport=reporting;
    }


    /**
     * * will be computed when an event occurs
     *
     * @param e event
     */
    public void actionPerformed(ActionEvent e) {
        // Without a reporting label set through setReportingLabel, Info does nothing.
        if (e.getActionCommand().equals("info")) {
            if (jLabelReport!=null) {
               jLabelReport.setForeground(Color.black);
               jLabelReport.setText(strauthor==null? strcopyright : strcopyright+" - "+strauthor);
           	}
        }


        if (e.getActionCommand().equals("home")) {
            try {
                // strhome is resolved against the page; by default "../index.html", so a page at
                // .../a/b/page.html opens .../a/index.html. "_blank" asks the browser for a new window.
                URL url = new URL(applet.getDocumentBase(), strhome);
                applet.getAppletContext().showDocument(url, "_blank");
            } catch (MalformedURLException ex) {
        }}

        if (e.getActionCommand().equals("help")) {
                try {
                    // Help and theory are anchors in the index.html beside the page itself.
                    URL url = new URL(applet.getDocumentBase(), "index.html#help");
                    applet.getAppletContext().showDocument(url, "_blank");
                } catch (MalformedURLException ex) {
            }}

        if (e.getActionCommand().equals("theory")) {
                try {
                    URL url = new URL(applet.getDocumentBase(), "index.html#theory");
                    applet.getAppletContext().showDocument(url, "_blank");
                } catch (MalformedURLException ex) {
            }}


    }


    public void setStrcopyright(String copyright){
        strcopyright=copyright;
    }

    public void setStrauthor(String author){
        strauthor=author;
    }

    /**
     * @param home address of the home page, relative to the document base
     */
    public void setHome(String home){
        strhome=home;
    }

    public void enableTheoryButton(boolean enable){
        jButtonTheory.setVisible(enable);
    }

    /**
     * It is possible to show respectively hide the html-buttons
     * @param enable set true, if the buttons should be visible
     */
    public void enableInternetButtons(boolean enable){
        // Info stays visible because it opens no page and needs no document base.
        jButtonHelp.setVisible(enable);
        jButtonHome.setVisible(enable);
        jButtonTheory.setVisible(enable);
    }

}
