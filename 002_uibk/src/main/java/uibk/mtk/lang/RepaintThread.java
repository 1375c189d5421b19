package uibk.mtk.lang;

import java.util.Vector;

import uibk.draw2d.base.MathPanel2D;
import uibk.geom.Punkt2D;
import uibk.mtk.draw2d.objects.Graph2D;

/**
 * Repaints a MathPanel2D while it runs, in each step where one of the added graphs has changed
 * (every step when no graph is added).
 */
public class RepaintThread extends Animation {

	private final MathPanel2D mathpanel2d;

	private final Vector graphs = new Vector();

	/**
	 * number and last point of each graph at the previous repaint
	 */
	private final Vector numbers = new Vector(), lastpoints = new Vector();

	public RepaintThread(MathPanel2D mathpanel2d) {
		this.mathpanel2d = mathpanel2d;
	}

	public void addGraph(Graph2D graph) {
		graphs.add(graph);
		numbers.add(new Integer(-1));
		lastpoints.add(null);
	}

	protected void compute() {
		boolean changed = graphs.isEmpty();
		for (int i = 0; i < graphs.size(); i++) {
			Graph2D graph = (Graph2D) graphs.elementAt(i);
			Integer number = new Integer(graph.getNumberPoints());
			Punkt2D last = graph.getLastPoint();
			if (!number.equals(numbers.elementAt(i)) || last != lastpoints.elementAt(i)) {
				numbers.set(i, number);
				lastpoints.set(i, last);
				changed = true;
			}
		}
		if (changed)
			mathpanel2d.repaint();
	}
}
