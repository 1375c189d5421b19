package jaba.math;

import Jama.Matrix;
import Jama.SingularValueDecomposition;

/**
 * Berechnet eine Basis des Nullraums einer Matrix mit der Singulaerwertzerlegung.
 */
public class Nullspace {

	/**
	 * @param A the matrix
	 * @param dim the dimension of the null space if known, 0 to determine it from the singular values
	 * @return the basis vectors of the null space of A
	 */
	public static Vektor[] getNullSpace(Matrix A, int dim) {
		int m = A.getRowDimension(), n = A.getColumnDimension();
		// Jama's SVD needs at least as many rows as columns; zero rows leave the null space unchanged.
		Matrix B = new Matrix(Math.max(m, n), n);
		B.setMatrix(0, m - 1, 0, n - 1, A);
		SingularValueDecomposition svd = B.svd();
		double[] s = svd.getSingularValues();
		if (dim <= 0) {
			// Jacobians from differences carry errors far above the machine precision.
			double tol = s[0] * Math.sqrt(Settings.getMachinePrecision());
			for (int i = 0; i < n; i++)
				if (s[i] <= tol) dim++;
		}
		// The singular values are sorted decreasingly, so the last dim right singular vectors span the null space.
		Matrix V = svd.getV();
		Vektor[] ns = new Vektor[dim];
		for (int i = 0; i < dim; i++)
			ns[i] = new Vektor(V.getMatrix(0, n - 1, n - dim + i, n - dim + i));
		return ns;
	}
}
