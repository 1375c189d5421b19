/*
 * Holds an axis-aligned rectangle by its four public bounds and answers containment questions
 * about points and other rectangles, along with its width, height and union with another
 * rectangle. Point tests go through containsx and containsy, so all of them share the same
 * inclusive bounds.
 */
package uibk.geom;

public class CoordinateRect2D  {
    public double xmin, xmax, ymin, ymax;
    public CoordinateRect2D(double xmin, double xmax, double ymin, double ymax) {
        this.xmin= xmin; this.xmax= xmax; this.ymin= ymin; this.ymax= ymax;
    }
    public CoordinateRect2D() {
        // Defaults to the square from -1 to 1 on both axes.
        this(-1,1,-1,1);
    }
    public boolean containsx(double x) {
        if (x<=xmax && x>=xmin) return true; else return false;
    }

    public boolean containsy(double y) {
        if (y<=ymax && y>=ymin) return true; else return false;
    }

    public boolean contains(Punkt2D p) {
        if (containsx(p.x) && containsy(p.y)) return true;
        else return false;
    }

    public boolean contains(double x,double y) {
        if (containsx(x) && containsy(y)) return true;
        else return false;
    }

    public double getXRange() {
        return xmax-xmin;
    }

    public double getYRange() {
        return ymax-ymin;
    }

    public boolean contains(CoordinateRect2D r) {
        // Also true when r touches an edge, so a rectangle equal to this one is contained.
        return r.xmin>=xmin && r.xmax<=xmax && r.ymin>=ymin && r.ymax<=ymax;
    }

    /**
     * @return the smallest rectangle holding this one and r
     */
    public CoordinateRect2D combine(CoordinateRect2D r) {
        // Example: [0,1]x[0,1] combined with [2,3]x[-1,0] gives [0,3]x[-1,1], which also covers
        // the gap between them.
        return new CoordinateRect2D(Math.min(xmin,r.xmin), Math.max(xmax,r.xmax),
                                    Math.min(ymin,r.ymin), Math.max(ymax,r.ymax));
    }

    public Object clone() {
        return new CoordinateRect2D(xmin, xmax, ymin, ymax);
    }
}
