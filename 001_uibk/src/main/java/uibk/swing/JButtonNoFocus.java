/*
 * Button that never paints a focus border and reports itself as not focusable, so clicking it does
 * not take keyboard focus.
 */
package uibk.swing;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * {@link JButton}, which will be visualized without the default focus border.
 */
public class JButtonNoFocus extends JButton {
    public JButtonNoFocus(final ImageIcon image) {
        super(image);
        // Each constructor turns off focus painting after JButton has set up the text and icon.
        setFocusPainted(false);
    }

    public JButtonNoFocus(final String text, final ImageIcon image) {
        super(text, image);
        setFocusPainted(false);
    }

    public JButtonNoFocus(final String text) {
        super(text);
        setFocusPainted(false);
    }

    public boolean isFocusable() {
        return false;
    }

    public boolean setRequestFocusEnabled() {
        return false;
    }


}
