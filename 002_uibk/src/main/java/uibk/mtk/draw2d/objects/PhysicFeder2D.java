package uibk.mtk.draw2d.objects;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.image.BufferedImage;

import uibk.draw2d.base.Drawable2D;
import uibk.geom.Punkt2D;

/**
 * A spring between two points, drawn as a zigzag with straight ends.
 */
public class PhysicFeder2D extends Drawable2D {

	private Punkt2D a = new Punkt2D(), b = new Punkt2D(); // world coordinates

	/**
	 * width of the zigzag and stroke width in pixels, number of windings
	 */
	private int width = 10, thickness = 1, windings = 10;

	public PhysicFeder2D() {
	}

	public void setCoordinates(Punkt2D a, Punkt2D b) {
		this.a.setLocation(a);
		this.b.setLocation(b);
	}

	public void setSize(int width, int thickness, int windings) {
		this.width = width;
		this.thickness = thickness;
		this.windings = windings;
	}

	public void draw(BufferedImage buffer, Graphics2D g2) {
		Point p = scene2d.project(a);
		Point q = scene2d.project(b);
		double dx = q.x - p.x, dy = q.y - p.y;
		double length = Math.sqrt(dx * dx + dy * dy);
		if (length == 0)
			return;
		// unit vector along the spring and its normal
		double ux = dx / length, uy = dy / length;
		double nx = -uy, ny = ux;
		// a tenth of the length stays straight at each end
		double end = length / 10;
		int n = 2 * windings;
		int[] xs = new int[n + 3];
		int[] ys = new int[n + 3];
		xs[0] = p.x;
		ys[0] = p.y;
		for (int i = 0; i <= n; i++) {
			double s = end + (length - 2 * end) * i / n;
			double w = (i == 0 || i == n) ? 0 : ((i % 2 == 1) ? width / 2.0 : -width / 2.0);
			xs[i + 1] = (int) Math.round(p.x + s * ux + w * nx);
			ys[i + 1] = (int) Math.round(p.y + s * uy + w * ny);
		}
		xs[n + 2] = q.x;
		ys[n + 2] = q.y;
		Stroke old = g2.getStroke();
		g2.setColor(color);
		g2.setStroke(new BasicStroke(Math.max(1, thickness)));
		g2.drawPolyline(xs, ys, n + 3);
		g2.setStroke(old);
	}
}
