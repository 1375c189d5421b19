/*
 * Tests GraphSplitter2D.splitgraphs. Each maximal run of consecutive points inside the rectangle
 * is appended to the multigraph as a new graph, and graphs already held are kept.
 */
package uibk.mtk.draw2d.objects;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

import uibk.geom.CoordinateRect2D;

public class GraphSplitter2DTest {

	@Test
	public void runsInsideTheRectangleBecomeGraphs() {
		Vector<double[]> points = new Vector<double[]>(Arrays.asList(new double[][] {
				{ 0, 0 }, { 0.5, 0.5 }, { 2, 0 }, { 3, 0 }, { 1, 1 }, { -1, 0 }, { 0.2, -0.2 } }));
		MultiGraph2D multigraph = new MultiGraph2D();
		multigraph.addGraph(new Graph2D());
		// In [-0.5,1]x[-0.5,1] the runs are (0,0) to (0.5,0.5), then the edge point (1,1), then
		// (0.2,-0.2); the points (2,0), (3,0) and (-1,0) lie outside.
		GraphSplitter2D.splitgraphs(points, multigraph, new CoordinateRect2D(-0.5, 1, -0.5, 1));
		// the graph held before stays; the edge point (1,1) counts as inside
		String runs = "";
		for (Graph2D g : multigraph.graphs)
			runs += g.getNumberPoints() == 0 ? "[] " : "[" + g.getFirstPoint() + "-" + g.getLastPoint() + "] ";
		assertEquals("[] [(0.0,0.0)-(0.5,0.5)] [(1.0,1.0)-(1.0,1.0)] [(0.2,-0.2)-(0.2,-0.2)] ", runs);

		multigraph.clear();
		GraphSplitter2D.splitgraphs(points, multigraph, new CoordinateRect2D(5, 6, 5, 6));
		// A rectangle away from every point adds no graph.
		assertTrue(multigraph.graphs.isEmpty());
	}
}
