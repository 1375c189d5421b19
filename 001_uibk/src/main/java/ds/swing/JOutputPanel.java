package ds.swing;

import ds.lang.Options;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;

/**
 * This class is used to output the messages of applets to the user.
 * It uses the JTextPane to support HTML.
 *
 * All output messages can be clean through a popupmenu, which is invoked by
 * right clicking onto the textarea
 *
 */
public class JOutputPanel extends JPanel implements ActionListener{
    /**
     * True appends each message; false replaces the shown text with the newest message. Toggled
     * from the popup check box.
     */
    protected boolean add=true;
    protected JTextPane textArea;
    /**
     * Prefix that every output starts with; the output is reset to it when cleared.
     */
    final String format="<html><font face=arial size=-1>";
    protected JPopupMenu popup;
    /**
     * The whole accumulated text is set on the pane again for each message, so in append mode it
     * keeps growing until cleared.
     */
    protected String output= format;



    /**
     * sets up the popupmenu which is used to clear the output window, or to
     * replace the output with current message (not appending)
     */
    protected void setupPopup(){
         popup = new JPopupMenu();

				JMenuItem clear = new JMenuItem("Clear");
				clear.addActionListener(this);
				clear.setActionCommand("clear");

				JCheckBoxMenuItem check = new JCheckBoxMenuItem("Show only output of last computation");
				// Starts unchecked to match add = true, i.e. append mode.
				check.setSelected(false);
				check.addActionListener(this);
				check.setActionCommand("add");

				popup.add(clear);
				popup.add(check);

    }

    /**
     * setups the textpane. There are added the popup and the listener
     * for invoking the popup
     */
    void setupTextPane(){
       textArea=new JTextPane();
       textArea.setEnabled(true);
       	// The content type is set before any text, so every setText is rendered as HTML.
       	textArea.setContentType("text/html");
				textArea.setEditable(false);
       textArea.addMouseListener(new MouseAdapter(){
       			public void mousePressed(MouseEvent me) {
				 				// Checked on both press and release because platforms differ in
				 				// which of the two is the popup trigger.
				 				if (me.isPopupTrigger()) {
							  	popup.show(me.getComponent(), me.getX(), me.getY());
				 				}
				 		}
				 	public void mouseReleased(MouseEvent me) {
				 				if (me.isPopupTrigger()) {
							  	popup.show(me.getComponent(), me.getX(), me.getY());
				 				}
				 		}}
       				);
    }


    /**
     * constructor. Call the setup-methods for setting up the popupmenu and te outputarea
     */
    public JOutputPanel(){
        setupPopup();
        setupTextPane();

        setBackground(Options.componentsColor);

        JPanel innerPanel = new JPanel();
		    innerPanel.setLayout(new BorderLayout());
		    innerPanel.add(textArea, BorderLayout.CENTER);

				JScrollPane scrolltextArea = new JScrollPane(innerPanel);
		    scrolltextArea.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				scrolltextArea.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        setLayout(new BorderLayout());
        add(scrolltextArea,BorderLayout.CENTER);
  	 	}


    /**
     * output a message. If the flag add=true then the output will be appended by the currents
     * message, else the old messages will be deleted
     *
     * @param message message that is printed
     */
    public void setOutput(String message){
        // The break is inserted before the message, so the first message after a clear is preceded
        // by an empty line.
        if (add==true) output+="<br>"+message;
          else {
            output=format;
            output+=  message;
        }
        textArea.setText(output);
    }


    /**
     * clears the textpane
     */
    public void clear(){
        output=new String(format);
        textArea.setText(output);
    }


    /**
     * called, if a popupmenu item has been choosed
     *
     * @param e action event
     */
		public void actionPerformed(ActionEvent e) {
				if(e.getActionCommand()=="clear"){
				    output=new String(format);
		            textArea.setText(output);	
				}   if(e.getActionCommand()=="add")
							 add=!add;
		   		
  		}
}
