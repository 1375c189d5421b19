package uibk.lang;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.UIManager;

/**
 * Class to set global rendering options for 2D graphics (GUI).
 */
public final class Options {

	/**
	 * Holds only static members and is never instantiated.
	 */
	private Options() {}

    public static final Color componentsColor =  new Color(230, 230, 230);
    public static final Color backgroundColor = new Color(241, 241, 229);

    /**
     * Sets the default rendering style and quality.
     *
     * @param g the {@link Graphics2D} component, which will be customized.
     */
    public static void setRenderingHints(Graphics2D g) {
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_DEFAULT);
    }

    /**
     * Failures are ignored and the current look and feel stays; components created before this
     * call keep their previous appearance.
     */
    public static void setLookAndFeel() {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception exc) {
        }
    }
}
