/*
 * Radio button that takes its background from the shared components colour in Options, like the
 * other base widgets.
 */
package uibk.mtk.swing.base;

import javax.swing.JRadioButton;

import uibk.lang.Options;

/**
 * JRadioButton in the components colour.
 */
public class RadioButton extends JRadioButton {

    public RadioButton(String text) {
        super(text);
        setBackground(Options.componentsColor);
    }
}
