package uibk.mtk.swing.base;

import java.awt.Component;

import javax.swing.JPanel;

import uibk.lang.Options;

/**
 * Panel in the components colour. Enabling or disabling it does the same to all its components.
 */
public class MPanel extends JPanel {

    public MPanel() {
        super();
        setBackground(Options.componentsColor);
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        Component[] components = getComponents();
        for (int i = 0; i < components.length; i++)
            components[i].setEnabled(enabled);
    }
}
