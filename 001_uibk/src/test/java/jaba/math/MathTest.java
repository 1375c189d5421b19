/*
 * Tests for numeric helpers: eigenvalues of a parsed function, choosing the critical Hopf
 * eigenvalue, tangents of a solution curve, rounding to the leading digit, and the ODESolver run
 * report. The last test also traces how solve passes from two-way integration to a forward-only
 * run and to end-time solves.
 */
package jaba.math;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

import Jama.Matrix;
import ds.math.ParsedFunction;
import ds.parsing.UtilParser;
import ds.text.ODEOutputReport;
import uibk.math.Rounder;

public class MathTest {

	@Test
	public void eigenvaluesOfParsedRotation() throws Exception {
		ParsedFunction f = new ParsedFunction();
		// The field (y, -x) has the Jacobian [[0,1],[-1,0]] everywhere, so its eigenvalues are ±i
		// at any point.
		UtilParser.parseFunction(f, new String[] { "x", "y" }, new String[0], new String[] { "y", "-x" });
		Complex[] ev = f.getEigenvalues(new Vektor(new double[] { 0.3, -2 }));
		// The checks hold in either order of the pair: real parts 0, modulus 1 and imaginary parts
		// that cancel.
		assertArrayEquals(new double[] { 0, 0, 1, 0 },
				new double[] { ev[0].real, ev[1].real, Math.abs(ev[0].imag), ev[0].imag + ev[1].imag }, 1E-8);
	}

	@Test
	public void criticalHopfEigenvalue() {
		Complex[] ev = { new Complex(-1, 1), new Complex(-1, -1), new Complex(0, 10), new Complex(0, -10), new Complex(0.5, 0.5),
				new Complex(-0.1, 0) };
		// 0+10i is chosen over -1±i and over 0.5+0.5i, whose real part is positive.
		assertSame(ev[2], MathUtil.getCriticalHopfEigenvalue(ev));
		Complex[] real = { new Complex(-2, 0), new Complex(0.1, 0) };
		// With only real eigenvalues the first entry, -2, comes back rather than 0.1.
		assertSame(real[0], MathUtil.getCriticalHopfEigenvalue(real));
	}

	@Test
	public void tangentAndNullSpace() {
		// the unit circle x^2 + p^2 = 1 with parameter p
		Function circle = new Function(1, 1, 1) {
			public double[] getValue(double[] v) { return new double[] { v[0] * v[0] + v[1] * v[1] - 1 }; }
		};
		Vektor point = new Vektor(new double[] { 1, 0 });
		// At (1,0) the Jacobian is [2, 0], so the null space is the parameter direction (0, ±1).
		Matrix jacobian = circle.getJacobian(point);
		for (boolean forward : new boolean[] { true, false }) {
			Vektor t = MathUtil.getTangent(circle, point, forward);
			assertEquals(0, jacobian.times(t).get(0, 0), 1E-8);
			assertArrayEquals(new double[] { 0, forward ? 1 : -1 }, t.getRowPackedCopy(), 0);
		}
		// at (0.6,0.8) the tangent is the null space vector (-0.8,0.6), turned to a growing parameter
		Vektor t = MathUtil.getTangent(circle, new Vektor(new double[] { 0.6, 0.8 }), true);
		assertArrayEquals(new double[] { -0.8, 0.6 }, t.getRowPackedCopy(), 1E-8);
	}

	@Test
	public void roundDownToLeadingDecBeyondTheIntRange() {
		// 5.7E9 lies beyond the int range and still rounds down to 5E9.
		assertEquals(5E9, Rounder.roundDownToLeadingDec(5.7E9), 0);
		// The negative value keeps its sign and loses its lower digits: -3.47E-12 becomes -3E-12.
		assertEquals(-3E-12, Rounder.roundDownToLeadingDec(-3.47E-12), 1E-24);
	}

	@Test
	public void reportOfFailingRun() throws Exception {
		// x' = x^2 from x(0) = 1 is x(t) = 1/(1-t), which blows up at t = 1
		ODESolver solver = new ODESolver(new Function(1, 0, 1) {
			public double[] getValue(double[] v) { return new double[] { v[0] * v[0] }; }
		});
		solver.setInitialCondition(0, new double[] { 1 });
		solver.setIntegrationInvervall(new Interval(-1, 2));
		// The interval [-1,2] contains the start time 0, so the solver integrates both ways.
		Vector<?> points = solver.solve(null);
		assertFalse(solver.integrationSuccess());
		ODESolver.ODEReport r = solver.getReport();
		assertTrue(!r.successforward && r.toosmallstepforward && r.successbackward);
		// Forward integration stalls at the pole t = 1.
		assertEquals(1, r.timeforward, 1E-3);
		// Backward integration reaches x(-1) = 1/(1-(-1)) = 0.5.
		assertEquals(0.5, r.valuebackward[0], 1E-6);
		// The returned points begin at the backward end, t = -1.
		assertEquals(0.5, ((double[]) points.firstElement())[0], 1E-6);
		String html = ODEOutputReport.getHTMLReport(r);
		assertTrue(html, html.matches("<b>forward integration:</b><br>number of  steps: .*<br>at t=[0-9.]+<font color=red> stepsize"
				+ " to small</font><br><b>backward integration:</b> <font color=green>successful</font><br>value at -1\\.0=\\(0\\.5[0-9]*\\)<br>.*"));

		// starting on the lower bound integrates forward only, which succeeds
		solver.setIntegrationInvervall(new Interval(0, 0.5));
		solver.solve(null);
		assertTrue(solver.integrationSuccess());
		html = ODEOutputReport.getHTMLReport(solver.getReport());
		// Here x(0.5) = 1/(1-0.5) = 2.
		assertTrue(html, html.contains("value at 0.5=(1.99999") && !html.contains("backward"));

		// an end-time solve leaves the full output on, also when it ends at once or fails
		solver.solve(0, new double[] { 1 });
		solver.setInitialCondition(0, new double[] { 1 });
		assertTrue(solver.solve(null).size() > 1);
		try {
			// The start value 0 gives x' = 0, so it is rejected as a steady state.
			solver.solve(1, new double[] { 0 });
			fail();
		} catch (Exception e) {
			assertEquals("Initial value is steady state", e.getMessage());
		}
		solver.setInitialCondition(0, new double[] { 1 });
		assertTrue(solver.solve(null).size() > 1);
		try {
			new ODESolver().solve(null);
			fail();
		} catch (Exception e) {
			assertEquals("No function defined", e.getMessage());
		}
	}
}
