package uibk.mtk.draw2d.objects;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

import uibk.geom.Punkt2D;

/**
 * A point mass: a ball of the given radius in pixels with a black rim and a light spot.
 */
public class PhysicMass2D extends MathPoint2D {

	/**
	 * half width and half height of the light spot in pixels
	 */
	protected int sizeX = 2, sizeY = 2;

	public PhysicMass2D() {
		super();
	}

	public PhysicMass2D(double x, double y) {
		super(x, y);
	}

	public void draw(BufferedImage buffer, Graphics2D g2) {
		Point p = scene2d.project(new Punkt2D(x, y));
		g2.setColor(color);
		g2.fillOval(p.x - radius, p.y - radius, 2 * radius, 2 * radius);
		g2.setColor(Color.black);
		g2.drawOval(p.x - radius, p.y - radius, 2 * radius, 2 * radius);
		g2.setColor(Color.white);
		g2.fillOval(p.x - radius / 2 - sizeX, p.y - radius / 2 - sizeY, 2 * sizeX, 2 * sizeY);
	}
}
