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
 * (phi_T(x0) - x0)/T = 0 (the flow over one period returns to its start) and the phase condition
 * f(g)·(x0 - g) = 0, where g is the point guess. The closing error is taken per unit of time, as
 * phi_T(x0) - x0 alone also vanishes for T -> 0. The Jacobian of these equations comes from the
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

	/**
	 * Smallest fraction of a Newton step tried.
	 */
	double minlambda = 1.0 / 1024;

	ODESolver odesolver = new ODESolver();

	Vektor point;
	double period;
	Vektor guess, normal;

	LCReport report = new LCReport();

	/** Result of the last search
	 */
	public class LCReport {

		/**
		 * Number of Newton steps done.
		 */
		public int iterations;

		/**
		 * Norm of ((phi_T(x0) - x0)/T, phase condition) at the last point and period.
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
	 * Newton iteration starting at the point guess y and the period guess T. A Newton step that
	 * does not lower the residual is halved until it does.
	 * @param outp receives every step of the ode solver (state, variational matrix), may be null
	 * @return true if the residual fell below TOL; the report tells why not otherwise
	 */
	public boolean compute(Vektor y, double T, ODESolver.Output outp) throws Exception {
		report = new LCReport();
		if (y.getLength() != f.getNumberFunctions()) {
			report.reason = "The point guess needs " + f.getNumberFunctions() + " components";
			throw new Exception(report.reason);
		}
		dimension = f.getNumberFunctions();
		int d = dimension;

		point = new Vektor(y);
		period = T;
		guess = new Vektor(y);
		// normal of the section the orbit point is kept on
		normal = f.getValue(guess);

		odesolver.setDGL(new VariationalFunction());
		odesolver.setTOL(variationalTOL);
		odesolver.enableDenseOutput(false);

		report.point = point.getRowPackedCopy();
		report.period = period;
		if (!(period > 0)) {
			report.reason = "period not positive";
			return false;
		}
		double[] end = flow(point, period, outp);
		if (end == null) return false;
		Matrix r = residual(point, period, end);

		for (int k = 0; ; k++) {
			report.iterations = k;
			report.point = point.getRowPackedCopy();
			report.period = period;
			report.residual = r.normF();

			if (report.residual <= TOL) {
				report.converged = true;
				return true;
			}
			if (k == maxiterations) {
				report.reason = "no convergence after " + k + " iterations";
				return false;
			}

			// Newton matrix [[(Phi - I)/T, (f(phi_T(x0)) - r)/T], [f(g)^T, 0]]
			double[] xend = new double[d];
			System.arraycopy(end, 0, xend, 0, d);
			double[] fend = f.getValue(xend);
			Matrix A = new Matrix(d + 1, d + 1);
			for (int i = 0; i < d; i++) {
				for (int j = 0; j < d; j++) {
					A.set(i, j, (end[d + i * d + j] - (i == j ? 1 : 0)) / period);
				}
				A.set(i, d, (fend[i] - r.get(i, 0)) / period);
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

			for (double lambda = 1; ; lambda /= 2) {
				if (lambda < minlambda) {
					report.reason = "Newton step does not reduce the residual";
					return false;
				}
				Vektor trialpoint = new Vektor(d);
				for (int i = 0; i < d; i++) trialpoint.set(i, point.get(i) + lambda * delta.get(i, 0));
				double trialperiod = period + lambda * delta.get(d, 0);
				if (!(trialperiod > 0)) continue;
				double[] trialend = flow(trialpoint, trialperiod, outp);
				if (trialend == null) continue;
				Matrix trialr = residual(trialpoint, trialperiod, trialend);
				if (trialr.normF() < report.residual) {
					point = trialpoint;
					period = trialperiod;
					end = trialend;
					r = trialr;
					report.reason = null;
					break;
				}
			}
		}
	}

	/**
	 * ((phi_T(x0) - x0)/T, f(g)·(x0 - g)) for x0, T and the final state of the flow.
	 */
	private Matrix residual(Vektor x0, double T, double[] end) {
		int d = dimension;
		Matrix r = new Matrix(d + 1, 1);
		double phase = 0;
		for (int i = 0; i < d; i++) {
			r.set(i, 0, (end[i] - x0.get(i)) / T);
			phase += normal.get(i) * (x0.get(i) - guess.get(i));
		}
		r.set(d, 0, phase);
		return r;
	}

	/**
	 * Integrates orbit and variational equation from x0 over the time T.
	 * @return the final state (x, Phi row by row), or null if the integration failed; the
	 * reason is then in the report
	 */
	private double[] flow(Vektor x0, double T, ODESolver.Output outp) {
		int d = dimension;
		double[] start = new double[d + d * d];
		for (int i = 0; i < d; i++) {
			start[i] = x0.get(i);
			start[d + i * d + i] = 1;
		}
		odesolver.setIntegrationInvervall(new Interval(0.0, T));
		odesolver.setInitialCondition(0.0, start);
		Vector solution;
		try {
			solution = odesolver.solve(outp);
		}
		catch (Exception e) {
			report.reason = "integration failed: " + e.getMessage();
			return null;
		}
		if (!odesolver.integrationSuccess()) {
			report.reason = "integration failed at t=" + odesolver.getReport().timeforward;
			return null;
		}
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
