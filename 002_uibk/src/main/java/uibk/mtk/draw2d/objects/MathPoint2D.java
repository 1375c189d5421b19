package uibk.mtk.draw2d.objects;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import uibk.draw2d.base.Drawable2D;
import uibk.geom.Punkt2D;
import uibk.lang.ToolTipable;
import uibk.math.Rounder;

/**
 * A point in the 2D coordinate system, drawn as a filled circle of the given radius in pixels.
 * Its tool tip, when enabled, shows the given text or else its position.
 */
public class MathPoint2D extends Drawable2D implements ToolTipable {

	protected double x, y; // world coordinates

	protected int radius = 3; // pixels

	private boolean tooltip = false;

	private String tooltiptext = null;

	public MathPoint2D() {
	}

	public MathPoint2D(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public void setCoordinates(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public void setX(double x) {
		this.x = x;
	}

	public void setY(double y) {
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	/**
	 * @return a new point, so changing it does not move this one
	 */
	public Punkt2D getPunkt2D() {
		return new Punkt2D(x, y);
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	public int getRadius() {
		return radius;
	}

	public void draw(BufferedImage buffer, Graphics2D g2) {
		Point p = scene2d.project(new Punkt2D(x, y));
		g2.setColor(color);
		g2.fillOval(p.x - radius, p.y - radius, 2 * radius, 2 * radius);
	}

	public void enableToolTip(boolean b) {
		tooltip = b;
	}

	public boolean isToolTipEnabled() {
		return tooltip;
	}

	public void setToolTipText(String text) {
		tooltiptext = text;
	}

	public String getToolTipText(MouseEvent ev) {
		if (tooltiptext != null)
			return tooltiptext;
		return "(" + Rounder.roundNumPlaces(x, 2) + ", " + Rounder.roundNumPlaces(y, 2) + ")";
	}

	/**
	 * True within the radius of the point, at least within 5 pixels.
	 */
	public boolean tooltipcontains(int xm, int ym) {
		int r = Math.max(radius, 5);
		int xp = scene2d.xToPixel(x);
		int yp = scene2d.yToPixel(y);
		return (xm - xp) * (xm - xp) + (ym - yp) * (ym - yp) <= r * r;
	}
}
