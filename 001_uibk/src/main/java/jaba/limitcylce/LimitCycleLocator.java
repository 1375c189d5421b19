package jaba.limitcylce;

import jaba.math.Function;
import jaba.math.Interval;
import jaba.math.ODESolver;
import jaba.math.Vektor;

import java.util.Vector;

import Jama.Matrix;

/**
 * Locates a periodic orbit of the autonomous system x' = f(x) by Newton shooting.
 * The unknowns are a point x0 on the orbit and its period T; they solve
 * phi_T(x0) - x0 = 0 (the flow over one period returns to its start) and the phase condition
 * f(g)·(x0 - g) = 0, where g is the point guess. The Jacobian of these equations comes from the
 * variational equation Phi' = Df(x) Phi, Phi(0) = I, integrated together with the orbit.
 */
public class LimitCycleLocator {

	Function f;
	int dimension;

	/**
	 * Newton stops as soon as the norm of the residual is at most TOL.
	 */
	double TOL = 1e-8;

	/**
	 * Tolerance of the ode solver for the orbit and its variational equation.
	 */
	double variationalTOL = 1e-8;

	int maxiterations = 30;

	ODESolver odesolver = new ODESolver();

	Vektor point;
	double period;

	LCReport report = new LCReport();

	/** Speichert das Ergebnis der letzten Suche
	 */
	public class LCReport {

		/**
		 * Number of Newton steps done.
		 */
		public int iterations;

		/**
		 * Norm of (phi_T(x0) - x0, phase condition) at the last point and period.
		 */
		public double residual;

		public double[] point;

		public double period;

		public boolean converged = false;

		/**
		 * Why the search stopped without convergence, null otherwise.
		 */
		public String reason;
	}

	public LimitCycleLocator() {
	}

	public void setTOL(double tol) {
		TOL = tol;
	}

	public void setVariationalTOL(double tol) {
		variationalTOL = tol;
	}

	public void setFunction(Function f) {
		this.f = f;
	}

	/**
	 * The last point: on the periodic orbit after a successful compute.
	 */
	public Vektor getPoint() {
		return point;
	}

	public double getPeriod() {
		return period;
	}

	public LCReport getReport() {
		return report;
	}

	/**
	 * Newton iteration starting at the point guess y and the period guess T.
	 * @param outp receives every step of the ode solver (state, variational matrix), may be null
	 * @return true if the residual fell below TOL; the report tells why not otherwise
	 */
	public boolean compute(Vektor y, double T, ODESolver.Output outp) throws Exception {
		if (f == null) throw new Exception("No function defined");
		dimension = f.getNumberFunctions();
		int d = dimension;
		if (y.getLength() != d) throw new Exception("The point guess needs " + d + " components");

		report = new LCReport();
		point = new Vektor(y);
		period = T;
		Vektor guess = new Vektor(y);
		// normal of the section the orbit point is kept on
		Vektor normal = f.getValue(guess);

		odesolver.setDGL(new VariationalFunction());
		odesolver.setTOL(variationalTOL);
		odesolver.enableDenseOutput(false);

		for (int k = 0; ; k++) {
			report.iterations = k;
			report.point = point.getRowPackedCopy();
			report.period = period;

			if (!(period > 0)) {
				report.reason = "period not positive";
				return false;
			}

			double[] end;
			try {
				end = flow(outp);
			}
			catch (Exception e) {
				report.reason = "integration failed: " + e.getMessage();
				return false;
			}
			if (!odesolver.integrationSuccess()) {
				report.reason = "integration failed at t=" + odesolver.getReport().timeforward;
				return false;
			}

			// residual (phi_T(x0) - x0, f(g)·(x0 - g))
			Matrix r = new Matrix(d + 1, 1);
			double phase = 0;
			for (int i = 0; i < d; i++) {
				r.set(i, 0, end[i] - point.get(i));
				phase += normal.get(i) * (point.get(i) - guess.get(i));
			}
			r.set(d, 0, phase);
			report.residual = r.normF();

			if (report.residual <= TOL) {
				report.converged = true;
				return true;
			}
			if (k == maxiterations) {
				report.reason = "no convergence after " + k + " iterations";
				return false;
			}

			// Newton matrix [[Phi - I, f(phi_T(x0))], [f(g)^T, 0]]
			double[] xend = new double[d];
			System.arraycopy(end, 0, xend, 0, d);
			double[] fend = f.getValue(xend);
			Matrix A = new Matrix(d + 1, d + 1);
			for (int i = 0; i < d; i++) {
				for (int j = 0; j < d; j++) {
					A.set(i, j, end[d + i * d + j] - (i == j ? 1 : 0));
				}
				A.set(i, d, fend[i]);
				A.set(d, i, normal.get(i));
			}

			Matrix delta;
			try {
				delta = A.solve(r.uminus());
			}
			catch (RuntimeException e) {
				report.reason = "Newton matrix singular";
				return false;
			}
			for (int i = 0; i < d; i++) point.set(i, point.get(i) + delta.get(i, 0));
			period += delta.get(d, 0);
		}
	}

	/**
	 * Integrates orbit and variational equation from the current point over the current period.
	 * @return the final state (x, Phi row by row)
	 */
	private double[] flow(ODESolver.Output outp) throws Exception {
		int d = dimension;
		double[] start = new double[d + d * d];
		for (int i = 0; i < d; i++) {
			start[i] = point.get(i);
			start[d + i * d + i] = 1;
		}
		odesolver.setIntegrationInvervall(new Interval(0.0, period));
		odesolver.setInitialCondition(0.0, start);
		Vector solution = odesolver.solve(outp);
		return (double[]) solution.lastElement();
	}

	/**
	 * The augmented system x' = f(x), Phi' = Df(x) Phi with state (x, Phi row by row).
	 */
	class VariationalFunction extends Function {

		VariationalFunction() {
			super(dimension * (dimension + 1), 0, dimension * (dimension + 1));
		}

		public double[] getValue(double[] u) {
			int d = dimension;
			double[] x = new double[d];
			System.arraycopy(u, 0, x, 0, d);
			double[] fx = f.getValue(x);
			Matrix Df = f.getJacobianState(new Vektor(x));
			double[] ret = new double[d + d * d];
			System.arraycopy(fx, 0, ret, 0, d);
			for (int i = 0; i < d; i++) {
				for (int j = 0; j < d; j++) {
					double s = 0;
					for (int k = 0; k < d; k++) s += Df.get(i, k) * u[d + k * d + j];
					ret[d + i * d + j] = s;
				}
			}
			return ret;
		}
	}
}
