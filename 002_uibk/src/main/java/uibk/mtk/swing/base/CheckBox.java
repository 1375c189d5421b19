/*
 * Check box whose background is the shared components colour from Options.
 */
package uibk.mtk.swing.base;

import javax.swing.JCheckBox;

import uibk.lang.Options;

/**
 * JCheckBox in the components colour.
 */
public class CheckBox extends JCheckBox {

    public CheckBox(String text) {
        super(text);
        setBackground(Options.componentsColor);
    }
}
