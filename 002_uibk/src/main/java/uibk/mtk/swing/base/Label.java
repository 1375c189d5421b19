package uibk.mtk.swing.base;

import javax.swing.JLabel;

import uibk.lang.Options;

/**
 * JLabel in the components colour.
 */
public class Label extends JLabel {

    public Label(String text) {
        super(text);
        setBackground(Options.componentsColor);
    }
}
