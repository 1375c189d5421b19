package uibk.mtk.draw2d.objects;

import java.util.List;

/** Reads the graphs of a MultiGraph2D for the tests. */
public class Graphs {
	public static List<Graph2D> of(MultiGraph2D m) {
		return m.graphs;
	}

	/** @return number of drawn segments */
	public static int segments(MultiGraph2D m) {
		int n = 0;
		for (Graph2D g : m.graphs)
			n += g.getNumberPoints() - 1;
		return n;
	}
}
