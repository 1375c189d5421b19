/*
 * Keeps a polyline of world points together with a cached bounding box, and draws it through the
 * scene's projection. Adding a point only widens the box through include, replacing or removing
 * points rebuilds it with recalcLimits, and clearing sets it to null. The synchronized methods
 * share the object's lock, so the point list and the box change together.
 */
package uibk.mtk.draw2d.objects;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.Vector;

import uibk.draw2d.base.Drawable2D;
import uibk.geom.CoordinateRect2D;
import uibk.geom.Punkt2D;

/**
 * Streckenzug durch eine Folge von Punkten in Weltkoordinaten.
 */
public class Graph2D extends Drawable2D {
	protected Vector<Punkt2D> points = new Vector<Punkt2D>();
	/**
	 * Null exactly while no point has been included; the first include starts it from that point's
	 * zero-size rectangle.
	 */
	protected CoordinateRect2D limits = null;

	public Graph2D() {
		color = Color.black;
	}

	public synchronized void setPoints(Vector<Punkt2D> points) {
		// The list is copied, so later changes to the caller's Vector do not reach this graph; the
		// box is rebuilt because the old one described the old points.
		this.points = new Vector<Punkt2D>(points);
		recalcLimits();
	}

	public synchronized void addPoint(Punkt2D p) {
		points.add(p);
		include(p);
	}

	private void include(Punkt2D p) {
		// A rectangle of zero size at p, merged into the box with combine so that the box also
		// holds p.
		CoordinateRect2D r = new CoordinateRect2D(p.x, p.x, p.y, p.y);
		limits = limits == null ? r : limits.combine(r);
	}

	public void addPoint(double x, double y) {
		addPoint(new Punkt2D(x, y));
	}

	/**
	 * Computes the bounding box of all points anew, e.g. after points were removed.
	 */
	public synchronized void recalcLimits() {
		limits = null;
		for (Punkt2D p : points)
			include(p);
	}

	/**
	 * @return the bounding box of the points, null while there is none
	 */
	public synchronized CoordinateRect2D getLimits() {
		// Hands out the clone rather than the cached field itself.
		return limits == null ? null : (CoordinateRect2D) limits.clone();
	}

	public synchronized Punkt2D getFirstPoint() {
		return points.isEmpty() ? null : points.firstElement();
	}

	public synchronized Punkt2D getLastPoint() {
		return points.isEmpty() ? null : points.lastElement();
	}

	public synchronized void clearFirstPoint() {
		if (!points.isEmpty()) {
			points.remove(0);
			recalcLimits();
		}
	}

	public synchronized void clearpoints() {
		points.clear();
		limits = null;
	}

	public synchronized int getNumberPoints() {
		return points.size();
	}

	public synchronized void draw(BufferedImage buffer, Graphics2D g2) {
		// A polyline needs two points; with fewer, or with draw off, nothing is painted.
		if (!draw || points.size() < 2)
			return;
		int[] xs = new int[points.size()], ys = new int[points.size()];
		for (int i = 0; i < xs.length; i++) {
			Point p = scene2d.project(points.elementAt(i));
			xs[i] = p.x;
			ys[i] = p.y;
		}
		g2.setColor(color);
		g2.drawPolyline(xs, ys, xs.length);
	}
}
