/*
 * Each button gets the shared components colour as its background when constructed.
 */
package uibk.mtk.swing.base;

import javax.swing.JButton;

import uibk.lang.Options;

/**
 * JButton in the components colour.
 */
public class Button extends JButton {

    public Button(String text) {
        super(text);
        setBackground(Options.componentsColor);
    }
}
