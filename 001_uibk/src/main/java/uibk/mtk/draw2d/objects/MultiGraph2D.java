/*
 * Groups Graph2D pieces so they are drawn and bounded as one. The panel reaches each piece either
 * in addGraph or later through setMathPanel2d, so graphs and panel can be set in either order.
 */
package uibk.mtk.draw2d.objects;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Vector;

import uibk.draw2d.base.Drawable2D;
import uibk.draw2d.base.MathPanel2D;
import uibk.geom.CoordinateRect2D;

/**
 * Mehrere Graphen, die gemeinsam gezeichnet werden.
 */
public class MultiGraph2D extends Drawable2D {
	protected Vector<Graph2D> graphs = new Vector<Graph2D>();

	public synchronized void addGraph(Graph2D g) {
		if (panel != null)
			g.setMathPanel2d(panel);
		graphs.add(g);
	}

	public synchronized void clear() {
		graphs.clear();
	}

	public void setMathPanel2d(MathPanel2D panel_) {
		super.setMathPanel2d(panel_);
		for (Graph2D g : graphs)
			g.setMathPanel2d(panel_);
	}

	/**
	 * @return the bounding box of all graphs, null while they hold no point
	 */
	public synchronized CoordinateRect2D getLimits() {
		CoordinateRect2D r = null;
		for (Graph2D g : graphs) {
			CoordinateRect2D l = g.getLimits();
			// Graphs without points give null and are skipped, so the result is null only if every
			// graph is empty.
			if (l != null)
				r = r == null ? l : r.combine(l);
		}
		return r;
	}

	public synchronized void draw(BufferedImage buffer, Graphics2D g2) {
		for (Graph2D g : graphs)
			if (g.getVisible())
				g.draw(buffer, g2);
	}
}
