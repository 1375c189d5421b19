package jaba.math;

/**
 *  This class provides some helpful mathematical functions
 */
public class MathUtil {

	/**
	 *  do not instantiate
	 */
	private MathUtil() {
	}

	/**
	 * @param entries 
	 * @return the maximum enty in the array
	 */
	public static double max(double[] entries) {
		// Needs at least one entry; an empty array throws ArrayIndexOutOfBoundsException.
		double max = entries[0];
		for (int i = 1; i < entries.length; i++)
			if (entries[i] > max)
				max = entries[i];
		return max;
	}

	/**
	 * @param entries 
	 * @return the minimum enty in the array
	 */
	public static double min(double[] entries) {
		// Needs at least one entry, as max does.
		double min = entries[0];
		for (int i = 1; i < entries.length; i++)
			if (entries[i] < min)
				min = entries[i];
		return min;
	}

	/**
	 * @param entries 
	 * @return the 1-norm of the input
	 */
	public static double norm1(double[] entries) {
		double sum = 0.0;
		for (int i = 0; i < entries.length; i++)
			sum += Math.abs(entries[i]);
		return sum;

	}

	/**
	 * @return -1, 0 or 1 according to the sign of d
	 */
	public static int sign(double d) {
		// NaN is neither below nor above 0, so it yields 0, as does -0.0.
		if (d < 0)
			return (-1);
		if (d > 0)
			return (1);
		else {
			return (0);
		}
	}

	/**
	 * Selects a candidate critical Hopf eigenvalue among the eigenvalues with positive imaginary part,
	 * preferring those with small |real part| + 1/|imaginary part|.
	 * @param  eigenvalues of a solution (Jacobian) at the bifurcation point that might be critical
	 * @return the selected eigenvalue, or the first eigenvalue if none qualifies
	 */
	public static Complex getCriticalHopfEigenvalue(Complex eigenvalues[]) {
		int ind = 0;
		double key = Double.MAX_VALUE;
		for (int i = 0; i < eigenvalues.length; i++) {
			// Only a strictly positive imaginary part qualifies, which keeps one eigenvalue from
			// each conjugate pair.
			if ((eigenvalues[i].imag != 0) && (eigenvalues[i].imag >= 0))
			{

				if ((Math.abs(eigenvalues[i].real) + 1/ Math.abs(eigenvalues[i].imag) < key)) {
					key = Math.abs(eigenvalues[i].real) + 1/ Math.abs(eigenvalues[i].imag);

					ind = i;
				}
			}
		}
		// Falls back to index 0 when no eigenvalue qualifies.
		return eigenvalues[ind];
		}

	/**
	 * Selects the eigenvector belonging to the eigenvalue chosen as in getCriticalHopfEigenvalue
	 * and normalizes it.
	 * @param  eigenvalues and eigenvectors of a solution (Jacobian) at the bifurcation point that might be critical
	 * @return the real and imaginary part of the normalized eigenvector
	 */
	public static Vektor [] getCriticalHopfEigenvector(Complex eigenvalues[],Vektor ev[],Vektor im[]) {
		int ind = 0;
		double key = Double.MAX_VALUE;
		for (int i = 0; i < eigenvalues.length; i++) {
			if ((eigenvalues[i].imag != 0) && (eigenvalues[i].imag >= 0))
			{
				if ((Math.abs(eigenvalues[i].real) + 1/ Math.abs(eigenvalues[i].imag) < key)) {
					key = Math.abs(eigenvalues[i].real) + 1/ Math.abs(eigenvalues[i].imag);
					ind = i;
				}
			}
		}
		Vektor v_r=new Vektor(ev[ind]);
		Vektor v_i=new Vektor(im[ind]);

       // normalize eigenvector
		double mod=0;
		// mod is the squared Euclidean norm of the complex vector v_r + i v_i. For v_r=(3,0) and
		// v_i=(0,4), mod is 25, so both parts are scaled by 1/5.
		for(int i=0;i<v_r.getLength();i++){
	 		mod+=v_r.get(i)*v_r.get(i)+v_i.get(i)*v_i.get(i);
		}
		v_r.timesEquals(((1/Math.sqrt(mod))));
		v_i.timesEquals(((1/Math.sqrt(mod))));
		Vektor ret[]=new Vektor[2];
		ret[0]=v_r;
		ret[1]=v_i;
		return(ret);
	}


	/**
	 * Computes a (pseudo-)tangent with the specified orientation to the curve implicitly given by the the continuation Function F
	 * @param F The definition of the curve, where F.getParamDim()=1 must hold
	 * @param point a point on the curve
	 * @param orientation (true=forward, false=backward)
	 */
	public static Vektor getTangent(Function F, Vektor point, boolean orientation) {
		// Only the first null space basis vector of the full Jacobian is used. With one parameter,
		// the curve's tangent lies in this null space.
		Vektor[] ns = Nullspace.getNullSpace(F.getJacobian(point),0);
		int dim = point.getLength();
		Vektor tangent =new Vektor(dim);
		// Forward orientation gives +1 and backward gives -1. This sign is the only nonzero value
		// placed in the pseudo-tangent, which fixes the orientation of the tangent.
		int orien = orientation ? 1 : -1;
		Vektor v = ns[0];

		// search the minimum and maximum entries in v
		double vmin = Double.MAX_VALUE, vmax = Double.MIN_VALUE;
		int indMin = 0, indMax = 0;
		for (int i = 0; i < dim - 1; i++) {
			if (v.get(i) <= vmin) {
				vmin = v.get(i);
				indMin = i;
			}
			if (v.get(i) >= vmax) {
				vmax = v.get(i);
				indMax = i;
			}
		}
		if (indMin != dim - 1) {
			tangent.set(dim - 1,orien);
		} else {
			tangent.set(indMax,orien);
		}
		// The null space vector is the tangent, turned to the side of the pseudo-tangent; where the
		// two are orthogonal, the pseudo-tangent is returned.
		double side = v.dotprod(tangent);
		return side == 0 ? tangent : new Vektor(v.times(sign(side)));
	}


}
