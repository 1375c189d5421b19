/*
 * Holds a 2D point or vector as two public doubles and offers arithmetic on it in two forms:
 * static methods that return a new Punkt2D and leave their arguments unchanged, and instance
 * methods that change this object in place. Equality compares coordinates exactly, and isReal
 * reports whether both are finite numbers.
 */
package uibk.geom;

import java.awt.Point;

public class Punkt2D {
    public double x, y;
    public Punkt2D(double x, double y) {
     	this.x= x;
        this.y= y;
    }

    /**
     * Leaves both coordinates at 0.
     */
    public Punkt2D() {
    }
    
    public Punkt2D(Point p) {
    	// Copies the integer pixel coordinates of an AWT Point.
    	this.x= p.x;
    	this.y= p.y;
    }

    public Punkt2D(Punkt2D origin) {
        x = origin.x;
        y = origin.y;
    }

    public static Punkt2D add(Punkt2D p1, Punkt2D p2) {
		return(new Punkt2D(p1.x+p2.x , p1.y+p2.y));
    }

    public static Punkt2D sub(Punkt2D p1, Punkt2D p2) {
		return(new Punkt2D(p1.x-p2.x , p1.y-p2.y));
    }

    public void add(Punkt2D p2) {
	x += p2.x;
	y += p2.y;
    }

    public void sub(Punkt2D p2) {
	x -= p2.x;
	y -= p2.y;
    }
    
    public static Punkt2D inverse(Punkt2D p1) {
		return(new Punkt2D(-p1.x , -p1.y));
    }
    
    public void setLocation(Punkt2D p) {
    	x= p.x;
    	y= p.y;
    }
    
    public void scale(double k) {
    	x*= k; y*= k;
    }

    public static Punkt2D scale(Punkt2D p, double k) {
    	Punkt2D newp= new Punkt2D();
    	newp.x= p.x * k;
    	newp.y= p.y * k;
    	return newp;
    }
    
    static double dotProd(Punkt2D a, Punkt2D b) {
    	return(a.x*b.x+a.y*b.y);
    }
 
   public double norm() {
	    return(Math.sqrt(x*x+y*y));
   }

   public double quadnorm() {
	    return(x*x+y*y);
   }

   public String toString()   {
	    StringBuffer sb= new StringBuffer();
		sb.append("(").append(x).append(",").append(y).append(")");
		return sb.toString();
   }

   /**
    * A zero vector has norm 0, so both coordinates become NaN.
    */
   public void normalize() {
        double norm= norm();
        x/= norm;
        y/= norm;
   }
   
   public boolean equals(Object o) {
	   if (!(o instanceof Punkt2D)) return false;
	   Punkt2D p= (Punkt2D) o;
	   // Exact comparison: a point at 0.1+0.2 and one at 0.3 are not equal.
	   if (x==p.x && y==p.y) return true;
	   else return false;
   }
   
   public boolean isReal() {
	   if (Double.isInfinite(x) || Double.isInfinite(y))
		   return false;
	   if (Double.isNaN(x) || Double.isNaN(y))
		   return false;
	   return true;
   }

    public Vector2D toVector() {
        return new Vector2D(x,y);
    }
}
