package uibk.mtk.draw2d.objects;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import uibk.geom.Punkt2D;

/**
 * Suspension of a pendulum or spring: a bar through the point, hatched on the side of the wall
 * or ceiling given by the orientation.
 */
public class PhysicBase2D extends MathPoint2D {

	/**
	 * side on which the wall lies, seen from the point: TOP is a ceiling
	 */
	public static final int TOP = 2;

	private int orientation = TOP;

	/**
	 * length of the bar in pixels
	 */
	private int size = 20;

	public PhysicBase2D() {
		super();
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void draw(BufferedImage buffer, Graphics2D g2) {
		Point p = scene2d.project(new Punkt2D(x, y));
		AffineTransform oldtransform = g2.getTransform();
		Stroke oldstroke = g2.getStroke();
		g2.translate(p.x, p.y);
		// drawn for a ceiling (TOP), then turned by a quarter per step
		g2.rotate(Math.PI / 2 * (orientation - TOP));
		g2.setColor(color);
		g2.setStroke(new BasicStroke(Math.max(1f, size / 15f)));
		int half = size / 2;
		g2.drawLine(-half, 0, half, 0);
		g2.setStroke(new BasicStroke(1f));
		int hatch = Math.max(3, size / 6);
		for (int i = -half; i < half; i += hatch)
			g2.drawLine(i, 0, i + hatch, -hatch);
		g2.setStroke(oldstroke);
		g2.setTransform(oldtransform);
	}
}
