/*
 * Shared UI colors and static rendering helpers: one enables antialiasing on a Graphics2D, another
 * switches Swing to the system look and feel.
 */
package ds.lang;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.UIManager;

public final class Options {

	public static final Color componentsColor = new Color(230, 230, 230);
	public static final Color backgroundColor = new Color(241, 241, 229);

	/**
	 * Private so the class cannot be instantiated; every member is static.
	 */
	private Options() {

	}

	public static void setRenderingHints(Graphics2D g2d) {
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints. VALUE_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_RENDERING,
				RenderingHints. VALUE_RENDER_DEFAULT);
	}

	public static void setLookAndFeel() {
		// Any failure to load the system look and feel is swallowed, so Swing keeps its current
		// look and feel.
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
		}
	}
}
