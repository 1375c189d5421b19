package jaba.math;

import Jama.Matrix;

/*
The Matrix-Methods return a Matrix, not a Vektor, so Matrix objects are used
together with the methods of this class.

One Vector is just a dx1 Matrix. 
*/
/**
 * Vektorklasse, passend zu Jama.Matrix
 *
 */
public class Vektor extends Matrix 
{
	// Konstruktor
	public Vektor(int d)
	{
		super(d,1);
	}

	// Konstruktor
	public Vektor(double[] a)
	{
		// Values are copied, so later changes to a do not affect this vector.
		super(a.length, 1);
		// Umständlich, aber lässt sich leider nicht anders machen.
		// (siehe nächster Konstruktor)
		for (int i=0;i<a.length;i++)
			super.set(i,0,a[i]);
	}


	// Copy-Konstruktor fuer Vektoren
	public Vektor(Vektor a)
	{
		super(a.getArrayCopy());
	}
	
	// Umkehr-Konstruktor fuer Matrix
	// Verwandelt den jeweilgen Spaltenvektor zurueck in einen Vektor
	public Vektor(Matrix M)
	{
		// Only the first column of M is taken; the other columns are ignored.
		super(M.getRowDimension(),1);
		// Wie im vorherigen Konstruktor geht zeilenweise nicht anders,
		// sonst kopiert er nicht, sondern nur die pointer dieses pointer
		// arrays.
		for (int i=0;i<M.getRowDimension();i++)
			super.set(i,0,M.get(i,0));
	}

	public void set(int i, double s)
	{
		super.set(i,0,s);
	}

	public void setVektor(int s, int e, Vektor v)
	{
		// Writes v[0..e-s] into positions s..e inclusive; v needs at least e-s+1 entries.
		for (int i=s; i<=e; i++) super.set(i,0,v.get(i-s));
	}
	public void setVektor(Vektor v)
	{
		// v must not be longer than this vector.
		for (int i=0; i<v.getRowDimension(); i++) super.set(i,0,v.get(i));
	}
	
	public int getLength()
	{
		return getRowDimension();
	}

	/**
	 * Generiert String aus den Elementen
	 */
	public String toString()
	{
		// Example: a vector holding 1 and 2 prints as (1.0,2.0).
		String s = new String("(");
		
		for (int i=0; i<getRowDimension(); i++)
		{
			s+=get(i);
			if (i<getRowDimension()-1) s+=",";
		}

		s+=")";
		
		return s;
	}

	/**
	 * Prueft auf Gleichheit zweier Vektoren
	 */
	public boolean equals(Object o)
	{
		if (o instanceof Vektor) {
			Vektor v = (Vektor)o;
			if (v.getRowDimension() != getRowDimension()) return false;
			for (int i=0; i<getRowDimension(); i++){
				// Exact comparison: -0.0 equals 0.0, and a vector containing NaN is not equal to
				// itself.
				if (v.get(i) != get(i)) return false;
			}
			return true;
		}
		return false;
	}

	public double get(int i)
	{
		return super.get(i,0);
	}

	/**
	* Generiert einen neuen Vektor als Projektion auf die Komponenten
	* start bis end
	*/
	public Vektor getVektor(int s, int e)
	{
		Vektor r = null;
		// Both ends are inclusive, so s == e gives a vector of length 1.
		if(e < s) throw new IllegalArgumentException("index out of bounds");
		r = new Vektor(e-s+1);
		for (int i=s; i<=e; i++) {
			r.set(i-s, get(i));
		}
		return r;
	}
	
	/**
	 * Konkateniert zwei Vektoren zu einem neuen
	 * Vektor.
	 */
	public static Vektor concat(Vektor a, Vektor b){
		Vektor r = new Vektor(a.getRowDimension() + b.getRowDimension());
		for (int i=0; i<a.getRowDimension(); i++){
			r.set(i, a.get(i));
		}
		for (int i=a.getRowDimension(); i<r.getRowDimension(); i++){
			r.set(i, b.get(i - a.getRowDimension()));
		}
		return r;
	}

	/**
	 * Berechnet das Skalarprodukt
	 */
	public double dotprod(Vektor v)
	{

		if (v.getRowDimension() != this.getRowDimension()) throw new IllegalArgumentException("Dim. does not match");
		double r=0.0;

		for (int i=0; i<this.getRowDimension(); i++)
			r+=v.get(i)*this.get(i);

		return r;
	}
	
	/**
	 * Uebergibt die Elemente einer Matrixspalte an
	 * den aufrufenden Vektor. 
	 */
	public void setMatrixCol(Matrix M, int col)
	{
		if(M.getRowDimension() != getRowDimension()) throw new IllegalArgumentException("Dim. does not match");
		
		for(int i=0;i<getRowDimension();i++) set(i, M.get(i, col));
	}

	/**
	 * Swapt zwei Elemente
	 */
	public void swap(int i, int j)
	{
		// Only the upper limit of the indices is checked here.
		if (i>=this.getRowDimension() || j>=this.getRowDimension()) throw new IllegalArgumentException("index exceeds dimension");
		double p = this.get(i);
		this.set(i,this.get(j));
		this.set(j,p);
	}

}
