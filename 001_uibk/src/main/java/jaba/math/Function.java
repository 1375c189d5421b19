package jaba.math;

import Jama.EigenvalueDecomposition;
import Jama.Matrix;

/**
 * This abstract class provides an abstract definition of  mathematical functions of the type F:R^(n+p)->R^m <br>
 * The last p components of the input are interpreted as parameters.
 * F must be implemented as a method to get the function values. Methods for the computation of the Jacobian and its
 * derivative are given but may be (especially for large problems) overwritten with tuned derivate codes.<br>
 * The derivatives are approximated using central differences.
 */
public abstract class Function {
	/**
	 * the dimension of the state space
	 */
	protected int n;
	/**
	 * the dimension of the parameter space
	 */
	protected int p;
	/**
	 * the dimension of the image of the function
	 */
	protected int m;

	/**
	 * Leaves n, p and m at 0. Subclasses using this constructor must set them, because every
	 * dimension check and array size below depends on them.
	 */
	public Function(){
	}
	
	/**
	 * @param m dimension of the image of the function
	 * @param p dimension of the parameter space
	 * @param n dimension of the state space
	 */
	public Function(int n,int p,int m){
		this.m=m;
		this.p=p;
		this.n=n;
	}


	public int getParamDim(){
		return(p);
	}

	public int getNumberVars(){
		return(p + n);
	}
	public int getNumberFunctions(){
		return(m);
	}

    /**
     * Evaluates the function and stores the result in fx.
     * @param x the value of the input of the function (argument)
     * @param fx (return value) the value of the function at x
     * @return false if the function could not be evaluated
     */
    public boolean getValue(Vektor x, Vektor fx){
        // Delegates to the abstract array form. A null result is reported as false, and fx is left
        // unchanged.
        double[] value;
        value=getValue(x.getRowPackedCopy());
        if (value!=null){
            fx.setVektor(new Vektor(value));
            return(true);
        }
        else
        {
            return(false);
        }
    }


	/**
	 * Evaluates the mathematical function f:R^(p+n)->R^m.
	 * @param x the double value of the input of the function (argument)
	 * @return the value of the function, or null if it could not be evaluated
	 */
	public abstract double[] getValue(double[] x);

    /**
     * Evaluates the mathematical function f:R^(p+n)->R^m.
     * @param  x the vector value of the input of the function (argument)
     * @return   the value of the function, or null if it could not be evaluated
     */
    public Vektor getValue(Vektor x){
        // fx has length m. Null is returned when the evaluation fails.
        Vektor fx=new Vektor(m);
      if(getValue(x,fx)){
          return(fx);
      }
       return(null);
    }

    /**
     * Computes the Jacobi matrix dF(x)/dx. If not overwritten
     * it is approximated using central differences
     * with h=epsilon^(1/3) where epsilon  is the machine precision
     * @param x the input
     * @param Fx receives the Jacobi matrix at x
     * @return true
     */
    public boolean getJacobian(Vektor x,Matrix Fx){
        // x must have n+p entries and Fx must be m by (n+p), or IllegalArgumentException is
        // thrown.
        if(x.getLength()!=p+n) throw new IllegalArgumentException("Vector has wrong dim.");
        if(Fx.getRowDimension()!=m||Fx.getColumnDimension()!=n+p) throw new IllegalArgumentException("Matrix has wrong dim.");
           Vektor y=new Vektor(x);
           Vektor a,b;
           Matrix df;
           // h = eps^(1/3) balances truncation and rounding error of the central difference; eps =
           // 2.2e-16 gives h of about 6.0e-6.
           double h=Math.pow(Settings.getMachinePrecision(),1./3);
        for(int i=0;i<n+p;i++){
           // Coordinate i is moved to h0+h and h0-h and then restored, so y equals x again before
           // the next column.
           double h0=y.get(i);
           y.set(i,y.get(i)+h);
           // A failed evaluation returns null here, so the subtraction below throws
           // NullPointerException.
           a=getValue(y);
           y.set(i,h0-h);
           b=getValue(y);
           y.set(i,h0);
           // Column i is (F(y+h e_i) - F(y-h e_i)) / (2h).
           df=a.minus(b);
           df.timesEquals(1/(2*h));
           Fx.setMatrix(0,m-1,i,i,df);
        }
        return(true);
    }
    
    /**
     * Returns the part of the Jacobi matrix belonging to the state variables.
     * @param x the point where the Jacobian shall be computed
     * @return  the Jacabi matrix dF(x)/dx
     */
    public Matrix getJacobianState(Vektor x){ 
    	// Columns 0..n-1 belong to the state variables.
    	return(getJacobian(x).getMatrix(0,m-1,0,n-1));
    }

    /**
     * Returns the part of the Jacobi matrix belonging to the parameters.
     * @param x the point where the Jacobian shall be computed
     * @return  the Jacabi matrix dF(x)/dp
     */
    public Matrix getJacobianParam(Vektor x){
    	// Columns n..n+p-1 belong to the parameters, which are the last p inputs.
    	return(getJacobian(x).getMatrix(0,m-1,n,n+p-1));
    }
    
    /**
     * Returns the Jacobi matrix of F with respect to all variables.
     * @param x the input
     * @return the Jacabi matrix at x
     */
	public Matrix getJacobian(Vektor x){
      if(x.getLength()!=p+n) throw new IllegalArgumentException("Vector has wrong dim.");
      Matrix Fx=new Matrix(m,n+p);
      getJacobian(x,Fx);   
      return Fx;
	}

    /**
     * Returns the second derivatives at x, approximated by central differences:
     * ret[ind][i][j] is d^2 F_ind / dx_i dx_j.
     * @param x the point where the derivatives shall be computed
     * @return the second derivatives
     */
    public double[][][]getDerivation2(Vektor x){
        if(x.getLength()!=p+n) throw new IllegalArgumentException("Vector has wrong dim.");

        double[][][] ret=new double[m][n+p][n+p];

        // Second differences use h = eps^(1/4); eps = 2.2e-16 gives h of about 1.2e-4.
        double h=Math.sqrt(Math.sqrt(Settings.getMachinePrecision()));
        Vektor y=new Vektor(x);
        double help,help2,y_0,y_m1,y_p1, y_m1_m2,y_m1_p2, y_p1_m2, y_p1_p2;

        // For each of the m components there are (n+p)^2 entries, with 3 or 4 full evaluations
        // each. Only component ind of each result is used.
        for(int ind=0;ind<m;ind++){

    	for( int i=0;i<n+p;i++){
            for( int j=0;j<n+p;j++){
                        // Diagonal entries use (F(x+h e_i) - 2F(x) + F(x-h e_i)) / h^2.
                        if (i==j){
                            help=x.get(i);
                            y_0=getValue(y).get(ind);
                            y.set(i,help+h);
                            y_p1=getValue(y).get(ind);
                            y.set(i,help-h);
                            y_m1=getValue(y).get(ind);
                            y.set(i,help);
                            ret[ind][i][j]=(y_p1-2*y_0+y_m1)/(h*h);
                      	}

                        else{
                        // Off-diagonal entries use the four corners (+h,+h), (+h,-h), (-h,+h) and
                        // (-h,-h) divided by 4h^2. Both coordinates are restored afterwards.
                        help=x.get(i);
                        help2=x.get(j);
                        y.set(i,help+h);
                        y.set(j,help2+h);
                        y_p1_p2=getValue(y).get(ind);
                        y.set(i,help+h);
                        y.set(j,help2-h);
                        y_p1_m2=getValue(y).get(ind);
                        y.set(i,help-h);
                        y.set(j,help2+h);
                        y_m1_p2=getValue(y).get(ind);
                        y.set(i,help-h);
                        y.set(j,help2-h);
                        y_m1_m2=getValue(y).get(ind);
                        y.set(i,help);
                        y.set(j,help2);
                        ret[ind][i][j]=(y_p1_p2-y_p1_m2-y_m1_p2+y_m1_m2)/(4*h*h);
                        }
            }
      	}
        }
        return(ret);
    }
    /**
     * Second derivative of F at x applied to the vectors u and v.
     * @param x the point where the derivative shall be computed
     * @param u first direction
     * @param v second direction
     * @return the vector with entries sum_k,l d^2 F_i/dx_k dx_l * u_k * v_l
     */
    public Vektor getDerivation2(Vektor x,Vektor u,Vektor v){
        // x, u and v must all have n+p entries.
        if(p+n==x.getLength()&&p+n==u.getLength()&&p+n==v.getLength()){
            double[][][] ret=getDerivation2(x);
            double help=0;
            Vektor A=new Vektor(m);
        // Component i is the bilinear form u^T H_i v, where H_i is the Hessian of F_i.
        for(int i=0;i<m;i++){
            help=0;
            for(int k=0;k<n+p;k++){
                for(int l=0;l<n+p;l++){
                    help=help+ret[i][k][l]*u.get(k)*v.get(l);
                }
            }
            A.set(i,help);
        }
    return(A);
        }
    else
        throw new IllegalArgumentException("Dim. does not match");
    }


    /**
     * @param x the point where the eigenvalues shall be computed
     * @return Eigenvalue of the Jacobian at a given point
     */
    public Complex[] getEigenvalues(Vektor x){
    	// Only the n by n state block is decomposed, so the parameter columns do not affect the
    	// eigenvalues.
    	return(getEigenvals(new EigenvalueDecomposition(getJacobianState(x))));
    }

    /**
     * @return the eigenvalues of the decomposition as complex numbers
     */
    protected static Complex[] getEigenvals(EigenvalueDecomposition ed){
    	double[] re=ed.getRealEigenvalues(), im=ed.getImagEigenvalues();
    	Complex[] ev=new Complex[re.length];
    	for(int i=0;i<re.length;i++) ev[i]=new Complex(re[i],im[i]);
    	return(ev);
    }


}
