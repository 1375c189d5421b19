package ds.math;

import Jama.EigenvalueDecomposition;
import Jama.Matrix;

import bacon.parser.Expr;
import bacon.parser.Variable;

import jaba.math.Complex;
import jaba.math.Function;
import jaba.math.Settings;
import jaba.math.Vektor;

import java.util.Hashtable;

/**
 * A JABA Function built from parsed expressions.
 * 
 * 
 */
public class ParsedFunction extends Function {

	// Hashtable for dynamical Variables
	Hashtable parameters = new Hashtable();

	// Array of statevariables
	Variable[] statevariables;
	// Array of all functions
	Expr[] functions;
	// Array of all parameter
	String[] paramnames;

	// Cols
	protected int n;
	// active Parameter
	protected int activeparams;
	// Total Parameter
	protected int p;
	// Rows
	protected int m;

	/**
	 * Constructor
	 */
	public ParsedFunction() {
	}

	/**
	 * @return number of active parameter
	 */
	public int getParamDim() {
		return activeparams;
	}

	/**
	 * Set the new value of a parameter
	 */
	public void setParameterValue(String name, double value) {
		Parameter param = (Parameter) parameters.get(name);
		if (param == null) {
			throw new IllegalArgumentException("No such Parameter");
		}

		// Set Value
		param.parameter.setValue(value);
	}

	/**
	 * Retaurn the value of a parameter
	 * 
	 * @param name
	 *            the parameters name
	 * @return the value of the parameter
	 */
	public double getParameterValue(String name) {
		Parameter param = (Parameter) parameters.get(name);
		if (param == null) {
			throw new IllegalArgumentException("No such Parameter");
		}

		return param.parameter.value();
	}

	/**
	 * Enable/disable a parmeter
	 */
	public void setEnabledParameter(String name, boolean active) {
		Parameter param = (Parameter) parameters.get(name);
		if (param == null) {
			throw new IllegalArgumentException("No such Parameter");
		}

		// Set Value
		if (param.active != active) {
			// The counter changes only when the flag actually flips. Repeated calls with the same
			// value therefore keep activeparams equal to the number of active parameters.
			param.active = active;
			if (!active) {
				// If not active, decrement activeParameter counter
				activeparams--;
			} else {
				// If Active increment activeParameter counter
				activeparams++;
			}
		}
	}

	/**
	 * Constructor for JABA Parser Runtime
	 * 
	 * @param variables
	 *            all variables of the function
	 * @param functions
	 *            the function itself
	 */
	public ParsedFunction(Variable[] variables, Expr[] functions) {
		// m comes from the functions and p from the variables. n stays 0 until setStateVariables
		// is called.
		setFunction(functions);
		setVariables(variables);
	}

	/**
	 * Set The function
	 * 
	 * @param functions
	 *            Array of all functions
	 */
	public void setFunction(Expr[] functions) {
		this.functions = functions;
		m = functions.length;
	}

	/**
	 * Set the Variables
	 * 
	 * @param variables
	 *            an Array of all Variables
	 */
	public void setVariables(Variable[] variables) {
		// Every parameter starts active, so activeparams is reset to p. Duplicate names share one
		// table entry but still take two input slots in getValue.
		p = variables.length;
		paramnames = new String[p];
		for (int i = 0; i < p; i++) {
			paramnames[i] = variables[i].toString();
			parameters.put(variables[i].toString(), new Parameter(variables[i],
					true));
		}
		activeparams = p;
	}

	/**
	 * Set all States
	 * 
	 * @param statevariables
	 *            an Array of states in the Statespace
	 */
	public void setStateVariables(Variable[] statevariables) {
		this.statevariables = statevariables;

		n = statevariables.length;
	}

	/**
	 * @return the number of active variables (= DOF)
	 */
	public int getNumberVars() {
		// Disabled parameters do not count. VectorField2D requires this sum to be exactly 2.
		return n + activeparams;
	}

	/**
	 * 
	 * @return Number of functions (Should be eq to # of states)
	 */
	public int getNumberFunctions() {
		return m;
	}

	/**
	 * Interpret the input values and write them to the output vector
	 * 
	 * @param input
	 *            The active input values, in the order of the enclosing
	 *            expression
	 * @param output
	 *            The output vector to store results
	 * @return true
	 */
	public boolean getValue(Vektor input, Vektor output) {

		// Check dim of Vektors
		if (input.getLength() != n + activeparams) {
			throw new IllegalArgumentException("Dim does not match");
		}
		if (output.getLength() != m) {
			throw new IllegalArgumentException("Dim does not match");
		}

		// Set all variables
		for (int i = 0; i < n; i++) {
			// Input layout: first the n state values, then the active parameters in setVariables
			// order. For n=2 and parameters a,b,c with b disabled, the input is [x, y, a, c].
			statevariables[i].setValue(input.get(i));
		}

		// Set all Parameters
		int offset = n;

		if (activeparams > 0) {
			// Set all paramters that are active.
			for (int i = 0; i < p; i++) {
				Parameter param = (Parameter) parameters.get(paramnames[i]);
				if (param.active) {
					param.parameter.setValue(input.get(offset));
					offset++;
				}
			}
		}

		// Evaluate function and write values to output
		for (int i = 0; i < m; i++) {
			// The expressions read the values just written into the shared Variable objects, so
			// all inputs must be set before evaluating.
			output.set(i, functions[i].value());
		}

		return true;

	}

	/**
	 * Quick value calculation of expression tree. Only order of variables is
	 * important, not their names or parameter.
	 * 
	 * @param input
	 *            Input values in order of expression
	 * @return Result vector of computation.
	 */
	public double[] getValue(double[] input) {
		// Check dim of Vektors
		if (input.length != n + activeparams) {
			throw new IllegalArgumentException("Dim does not match");
		}

		double[] output = new double[m];

		// Set all variables
		for (int i = 0; i < n; i++) {
			statevariables[i].setValue(input[i]);
		}

		// Set all Parameters
		int offset = n;

		if (activeparams > 0) {
			// Set all paramters that are active.
			for (int i = 0; i < p; i++) {
				Parameter param = (Parameter) parameters.get(paramnames[i]);
				if (param.active) {
					param.parameter.setValue(input[offset]);
					offset++;
				}
			}
		}

		// Evaluate function and write values to output
		for (int i = 0; i < m; i++) {
			output[i] = functions[i].value();
		}

		return output;
	}

	/**
	 * Interpret the input values and write them to a new result vector
	 * 
	 * @param input
	 *            The active input values, in the order of the enclosing
	 *            expression
	 * @return The output vector to store results, null on error
	 */
	public Vektor getValue(Vektor input) {
		// The two-argument getValue returns true or throws, so this never returns null.
		Vektor output = new Vektor(m);

		if (this.getValue(input, output)) {
			return output;
		}
		return null;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jaba.math.Function#getJacobian(jaba.math.Vektor, Jama.Matrix)
	 */
	public boolean getJacobian(Vektor p, Matrix m) {

		if (p.getLength() != n + activeparams) {
			throw new IllegalArgumentException("Vector has wrong dim.");
		}
		if (m.getRowDimension() != this.m || m.getColumnDimension() != n + activeparams) {
			throw new IllegalArgumentException("Matrix has wrong dim.");
		}

		// The copy leaves the caller's point untouched. Each coordinate is restored before the
		// next column.
		Vektor pr = new Vektor(p);

		// These are central differences with step h = eps^(1/3). For eps 1e-15, h is 1e-5. Column
		// i is (f(p+h·e_i) - f(p-h·e_i)) / (2h).
		double h = Math.pow(Settings.getMachinePrecision(), 0.3333333333333333);

		// For all columns
		for (int i = 0; i < n + activeparams; i++) {

			double save = pr.get(i);

			pr.set(i, save + h);
			Vektor r1 = getValue(pr);
			pr.set(i, save - h);
			Vektor r2 = getValue(pr);
			pr.set(i, save);
			Matrix diff = r1.minus(r2);
			diff.timesEquals(1 / (2 * h));

			m.setMatrix(0, this.m - 1, i, i, diff);
		}

		return true;
	}

	/**
	 * Calculate the jacobian for the states.
	 * 
	 * @param p
	 *            the point to calculate
	 * @return an jacobian for the statespace
	 */
	public Matrix getJacobianState(Vektor p) {
		// The first n columns are the state derivatives. Parameter columns follow from n on.
		return getJacobian(p).getMatrix(0, this.m - 1, 0, n - 1);
	}

	/**
	 * Calculate the jacobian for the Parameter.
	 * 
	 * @param p
	 *            the point to calculate
	 * @return an jacobian for the paramters
	 */
	public Matrix getJacobianParam(Vektor p) {

		return getJacobian(p).getMatrix(0, this.m - 1, n, n + activeparams - 1);
	}

	/**
	 * Returns the matrix of the Jacobian. The Jacobian contains all parameters.
	 * 
	 * @param p
	 *            The point to evaluate it at, length must mach the number of
	 *            variables in the expression plus active parameters
	 * @return A matrix containing the evaluated Jacobian
	 */
	public Matrix getJacobian(Vektor p) {

		if (p.getLength() != n + activeparams) {
			throw new IllegalArgumentException("Vector has wrong dim.");
		}

		Matrix m = new Matrix(this.m, n + activeparams);
		this.getJacobian(p, m);
		return m;

	}

	/**
	 * Second derivation including parameters
	 * 
	 * @param p
	 *            The point to evaluate it at
	 * @return The array contaning the second derivation[rows][cols][cols2]
	 */
	public double[][][] getDerivation2(Vektor p) {

		if (p.getLength() != n + activeparams) {
			throw new IllegalArgumentException("Vector has wrong dim.");
		}

		// h = eps^(1/4) because h² is the divisor. For eps 1e-16, h is 1e-4 and h² is 1e-8.
		double h = Math.sqrt(Math.sqrt(Settings.getMachinePrecision()));

		double[][][] d2 = new double[m][n + activeparams][n + activeparams];

		Vektor pr = new Vektor(p);

		// The result is indexed [row][j][k]. Every row repeats all evaluations, and (j,k) and
		// (k,j) are computed separately.
		for (int i = 0; i < m; i++) {
			for (int j = 0; j < n + activeparams; j++) {
				for (int k = 0; k < n + activeparams; k++) {
					if (j == k) {
						// d²f /dxi² : [r(xi+h) - 2r(xi) + r(xi-h)]/h²

						double save = pr.get(j);

						Vektor r1 = getValue(pr);
						pr.set(j, save + h);
						Vektor r2 = getValue(pr);
						pr.set(j, save - h);
						Vektor r3 = getValue(pr);
						pr.set(j, save);

						d2[i][j][k] = (r2.get(i) - 2 * r1.get(i) + r3.get(i))
								/ (h * h);
					} else {

						// second derivation of a multi-variable function.
						// ei(xj), ek(xm)
						// (d^2r)/(dj*dm) : (1/4h^2)* [ei(xj+h)(ek+h) -
						// ei(xj+h)(ek-h) - ei(xj-h)(ek+h) + ei(xj-h)(ek-h)]

						double save1 = pr.get(j);
						double save2 = pr.get(k);

						// Mixed partial from four shifted points. Both coordinates are restored
						// before the next pair.
						pr.set(j, save1 + h);
						pr.set(k, save2 + h);
						Vektor r1 = getValue(pr);

						pr.set(j, save1 + h);
						pr.set(k, save2 - h);
						Vektor r2 = getValue(pr);

						pr.set(j, save1 - h);
						pr.set(k, save2 + h);
						Vektor r3 = getValue(pr);

						pr.set(j, save1 - h);
						pr.set(k, save2 - h);
						Vektor r4 = getValue(pr);

						pr.set(j, save1);
						pr.set(k, save2);

						d2[i][j][k] = (r1.get(i) - r2.get(i) - r3.get(i) + r4
								.get(i))
								/ (4 * h * h);
					}
				}
			}
		}

		return d2;

	}

	/**
	 * 
	 * Calculates the second derivation for a given vector point.
	 * Auto-Parameterdetection and usage.
	 * 
	 * @param p
	 *            The point to evaluate it at, length must mach the number of
	 *            variables
	 * @param v1
	 *            1.Vector for 2nd Derivation
	 * @param v2
	 *            2.Vector for 2nd Derivation
	 * @return Result vector /wo timenormalization
	 */
	public Vektor getDerivation2(Vektor p, Vektor v1, Vektor v2) {

		// The non-short-circuit | compares all three lengths. Any mismatch throws.
		if (n + activeparams != p.getLength() | n + activeparams != v1.getLength() |
				n + activeparams != v2.getLength()) {
			throw new IllegalArgumentException("Dim. does not match");
		}

		double[][][] Dr = getDerivation2(p);

		Vektor result = new Vektor(m);

		// For all Rows
		for (int i = 0; i < m; i++) {

			// sum = Σ_jk D[i][j][k]·v1_j·v2_k, the second derivative of row i applied to v1 and
			// v2.
			double sum = 0;

			for (int j = 0; j < n + activeparams; j++) {
				for (int k = 0; k < n + activeparams; k++) {

					// Add up all entries .
					sum += Dr[i][j][k] * v1.get(j) * v2.get(k);
				}
			}

			// Write Result Vector
			result.set(i, sum);
		}
		return result;

	}

	/**
	 * Get String representation of the Expression
	 * 
	 * @return String
	 */
	public String toString() {
		// Each expression goes on its own line with a trailing newline. With m = 0 the string is
		// empty.
		String str = new String();

		for (int i = 0; i < m; i++) {
			str += functions[i].toString() + "\n";
		}
		return str;
	}

	/**
	 * Returns the Eigenvalues
	 */
	public Complex[] getEigenvalues(Vektor p) {
		// Only the state block is used, so m must equal n for a square matrix.
		EigenvalueDecomposition e = new EigenvalueDecomposition(this
				.getJacobianState(p));
		return getEigenvals(e);
	}

	/**
	 * Parameter inner class
	 * 
	 */
	class Parameter {
		Variable parameter;
		boolean active;

		/**
		 * active is changed only through setEnabledParameter, which keeps activeparams consistent.
		 */
		Parameter(Variable param, boolean active) {
			this.parameter = param;
			this.active = active;
		}
	}
}
