package jaba.limitcylce;

import static org.junit.Assert.*;

import jaba.math.Function;
import jaba.math.ODESolver;
import jaba.math.Vektor;

import org.junit.Test;

import ds.text.LCOutputReport;

public class LimitCycleLocatorTest {

	/** x' = y, y' = (1-x*x)*y - x */
	static class VanDerPol extends Function {
		VanDerPol() { super(2, 0, 2); }
		public double[] getValue(double[] x) {
			return new double[] { x[1], (1 - x[0] * x[0]) * x[1] - x[0] };
		}
	}

	@Test
	public void vanDerPolConvergesToClosedOrbit() throws Exception {
		LimitCycleLocator lc = new LimitCycleLocator();
		lc.setVariationalTOL(1E-8);
		lc.setTOL(1E-8);
		lc.setFunction(new VanDerPol());
		assertTrue(lc.compute(new Vektor(new double[] { 0, 1.5 }), 7, null));
		assertEquals(6.6633, lc.getPeriod(), 1E-3);
		Vektor p = lc.getPoint();
		// on the phase section through the guess: f(0,1.5) = (1.5,1.5)
		assertEquals(1.5, p.get(0) + p.get(1), 1E-7);

		// an independent integration of the orbit over one period comes back to its start
		ODESolver solver = new ODESolver(new VanDerPol());
		solver.setTOL(1E-10);
		double[] end = solver.solve(lc.getPeriod(), p.getRowPackedCopy());
		assertEquals(p.get(0), end[0], 1E-5);
		assertEquals(p.get(1), end[1], 1E-5);

		LimitCycleLocator.LCReport r = lc.getReport();
		assertTrue(r.converged);
		assertTrue(r.iterations > 0);
		assertTrue(r.residual <= 1E-8);
		String html = LCOutputReport.getHTMLReport(r);
		assertTrue(html, html.contains("converged") && !html.contains("not converged"));
		assertTrue(html, html.contains("period: " + lc.getPeriod()));
	}
}
