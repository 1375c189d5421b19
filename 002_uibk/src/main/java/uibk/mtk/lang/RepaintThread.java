package uibk.mtk.lang;

import java.util.Vector;

import uibk.draw2d.base.MathPanel2D;
import uibk.mtk.draw2d.objects.Graph2D;

/**
 * Repaints a MathPanel2D in each step while it runs, so the added graphs show as they grow.
 */
public class RepaintThread extends Animation {

	private final MathPanel2D mathpanel2d;

	private final Vector graphs = new Vector();

	public RepaintThread(MathPanel2D mathpanel2d) {
		this.mathpanel2d = mathpanel2d;
	}

	public void addGraph(Graph2D graph) {
		graphs.add(graph);
	}

	protected void compute() {
		mathpanel2d.repaint();
	}
}
