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
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

/**
 * This class creates a panel which includes a combo box where the user can choose between
 * different samples, which can be loaded in a specific textfields
 *
 */
public class JPanelLoadExample extends JPanel implements ActionListener{

    //Component
	JComboBox jComboBoxExamples;

	/**
	 * values[i] is the example for options[i]; values[i][j] goes into textfields[j].
	 */
	protected String[] options;
	protected JTextComponent[] textfields;
	protected String[][] values;
	/**
	 * actions[i] runs after example i was loaded; without an array no action runs
	 */
	protected LoadAction[] actions;

	/**
	 * Work done after an example is loaded, e.g. choosing the mode the example needs.
	 */
	public interface LoadAction {
		void execute(String item);
	}

	/**
	 * Default label, replaced by the constructor argument.
	 */
	String labelbox="Beispiel";

	String title;


    /**
     * creates an object of this class
     * needed informations to build a correct object:
     *
     * @param title title of the border
     * @param labelbox label of the combobox
     * @param options comboboxvalues
     * @param textfields textcomponents that are updated
     * @param values values that are used to set the textfields
     */
    public JPanelLoadExample(String title, String labelbox, String[] options, JTextComponent[] textfields, String[][] values){
    	this.options=options;
    	this.textfields=textfields;
    	this.values=values;
    	this.title=title;
    	this.labelbox=labelbox;
    	initComponents();
    }


    /**
     * @param actions actions[i] runs after values[i] was loaded, with options[i]
     */
    public JPanelLoadExample(String title, String labelbox, String[] options, JTextComponent[] textfields, String[][] values, LoadAction[] actions){
    	this(title, labelbox, options, textfields, values);
    	this.actions=actions;
    }


    /**
     * Enabling or disabling the panel does the same to its combo box.
     */
    public void setEnabled(boolean enabled){
    	super.setEnabled(enabled);
    	jComboBoxExamples.setEnabled(enabled);
    }

    /**
     * loads a sample in the textfield
     *
     * @param example values of the example that are displayed
     */
	protected void loadexample(String[] example){
		for(int i=0;i<textfields.length;i++){
			// Null entries fail the instanceof test and are skipped; fields beyond the example's
			// length keep their current text.
			if( textfields[i] instanceof JTextComponent && i<example.length)
				textfields[i].setText(example[i]);
		}
	}


    /**
     * sets up the appearance of the components
     */
	void initComponents(){
   		// The option strings are the combo items; actionPerformed matches the selection against
   		// them by equals.
   		jComboBoxExamples=new JComboBox(options);
   		jComboBoxExamples.setActionCommand("loadexample");
   		jComboBoxExamples.addActionListener(this);
		setLayout(new GridBagLayout());
		this.setBackground(Options.componentsColor);
		// Without a title the panel gets no border.
		if(title!=null){
				TitledBorder border = BorderFactory.createTitledBorder(title);
    		border.setTitleFont(border.getTitleFont().deriveFont(Font.BOLD));
    		this.setBorder(border);
		}

		add(new JLabel(labelbox),   	    new GridBagConstraints(0,0,1,1,0.1,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(0,0,0,5),0,0));
		add(jComboBoxExamples,       new GridBagConstraints(1,0,1,1,0.1,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(0,0,5,0),0,0));
        this.setMaximumSize(new Dimension(1000,60));
       	this.setPreferredSize(new Dimension(1000,60));
	}


    /**
     * executed, if an event occurs. For example: if the user clicked the combo-box and selected
     * another item
     *
     * @param e event which occurs
     */
	public void actionPerformed(ActionEvent e) {
			if  (e.getActionCommand().equals("loadexample")) {
   				// The cast to String relies on the items coming from the String array options.
   				// With duplicate option names every match is loaded in turn, so the last one's
   				// values remain.
   				JComboBox source=(JComboBox) e.getSource();
   				for(int i=0;i<options.length; i++)
   					if(((String)source.getSelectedItem()).equals(options[i])) {
   						loadexample(values[i]);
   						if (actions!=null) actions[i].execute(options[i]);
   					}
   					return;
  		   	} 
   	}


    /**
     * Adds a user-defined listener to the combo-box which reports the loaded example
     *
     * @param al actionlistener which is executed, if an event occurs
     */
	public void addSelectedItemListener(ActionListener al){
   		// The extra listener receives the same combo-box events as this panel's own loading
   		// listener.
   		jComboBoxExamples.addActionListener(al);
	}
}
