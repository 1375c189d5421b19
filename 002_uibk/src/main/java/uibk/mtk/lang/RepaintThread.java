package uibk.mtk.lang;

import uibk.draw2d.base.MathPanel2D;
import uibk.mtk.draw2d.objects.Graph2D;

/**
 * Repaints a MathPanel2D in each step while it runs, so the graphs on it show as they grow.
 */
public class RepaintThread extends Animation {

	private final MathPanel2D mathpanel2d;

	public RepaintThread(MathPanel2D mathpanel2d) {
		this.mathpanel2d = mathpanel2d;
	}

	/**
	 * Names a graph that grows while the thread runs. Each step repaints the whole panel, so the
	 * graph needs no record of its own.
	 */
	public void addGraph(Graph2D graph) {
	}

	protected void compute() {
		mathpanel2d.repaint();
	}
}
