package ds.math;

import jaba.math.Function;

import uibk.geom.Punkt2D;

/**
 * Describes a vectorfield in 2 dimensions
 * 
 * 
 */
public class VectorField2D {
	/** The mathematical function */
	Function function;

	/**
	 * Set the function. Function must be from R^2->R^2, an
	 * IllegalArgumentException is thrown otherwise.
	 * 
	 * @param f
	 *            The function to set
	 */
	public void setFunction(Function f) {
		// For ParsedFunction, getNumberVars counts active parameters too. Any parameter must be
		// disabled for this to hold.
		if ((f.getNumberFunctions() != 2) || (f.getNumberVars() != 2)) {
			throw new IllegalArgumentException("Function must be R^2->R^2");
		}
		function = f;
	}

	/**
	 * Compute next vector from a given point
	 * 
	 * @param p
	 *            the given point
	 * @return the next vector;
	 */
	public Punkt2D velocityVectorAt(Punkt2D p) {
		double x[] = new double[2];
		x[0] = p.x;
		x[1] = p.y;
		// output[0] is the x component and output[1] the y component. The default constructor
		// leaves function unset.
		double output[] = function.getValue(x);
		return new Punkt2D(output[0], output[1]);
	}

	/**
	 * Default constructor
	 */
	public VectorField2D() {
	}

	/**
	 * Standard constructor
	 * 
	 * @param f
	 *            The function describing a vectorfield in 2 dimensions
	 */
	public VectorField2D(Function f) {
		setFunction(f);
	}

}
