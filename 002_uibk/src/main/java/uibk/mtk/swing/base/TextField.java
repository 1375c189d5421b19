package uibk.mtk.swing.base;

import javax.swing.JTextField;

import uibk.lang.Options;

/**
 * JTextField in the components colour; the base of the checked input fields.
 */
public class TextField extends JTextField {

    public TextField(int columns) {
        super(columns);
        setBackground(Options.componentsColor);
    }
}
