package uibk.mtk.draw2d.objects;

import java.util.Vector;

import uibk.geom.CoordinateRect2D;

/**
 * Zerlegt eine Bahn in die Stuecke, die innerhalb eines Rechtecks liegen.
 */
public class GraphSplitter2D {

	/**
	 * Adds the points to the multigraph as one Graph2D per run of consecutive points inside rect;
	 * a point outside ends the run.
	 */
	public static void splitgraphs(Vector<double[]> points, MultiGraph2D multigraph, CoordinateRect2D rect) {
		Graph2D graph = null;
		for (double[] p : points) {
			if (rect.contains(p[0], p[1])) {
				if (graph == null) {
					graph = new Graph2D();
					multigraph.addGraph(graph);
				}
				graph.addPoint(p[0], p[1]);
			} else
				graph = null;
		}
	}
}
