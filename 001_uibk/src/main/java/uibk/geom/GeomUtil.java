package uibk.geom;

/**
 * Repository for utility geometric functions
 */
public class GeomUtil {

    public static final int INTERSECTION_EMPTY = 0;
    public static final int INTERSECTION_POINT = 1;
    public static final int INTERSECTION_LINE = 2;

    private GeomUtil() {}

    /**
     * Compute the intersection of a line with a line segment.
     * The line passes through <tt>p</tt> in the direction of <tt>v</tt>,
     * whereas the line segment is described by the end points <tt>a,b</tt>.
     * If there is exactly one intersection point, the values of <tt>out</tt>
     * are set accordingly.
     *
     * @return <tt>INTERSECTION_EMPTY</tt>: Line segments do not intersect
     * <tt>INTERSECTION_POINT</tt>: Line segments intersect in single point
     * <tt>INTERSECTION_LINE</tt>: Line segments intersect in more than one point
     *
     * @param out   Storage location
     */
    public static int intersectLines(Punkt2D p, Punkt2D v, Punkt2D a, Punkt2D b, Punkt2D out) {
        // Slopes of the line and the segment; a zero x component gives an infinite slope, which
        // selects one of the vertical cases below.
        double v1= v.y/v.x;
        double v2= (b.y-a.y)/(b.x-a.x);

        // Both vertical means parallel; they meet only on the same x, and out is left unchanged.
        if (Double.isInfinite(v1) && Double.isInfinite(v2)) {
            if ((p.x==a.x)) return INTERSECTION_LINE;
            else return INTERSECTION_EMPTY;
        } else if (Double.isInfinite(v1) && (!Double.isInfinite(v2))) {
            double q= a.y-v2*a.x;
            double yp= v2*p.x+q;
            // The line's x must lie between the segment's end x values, in either order,
            // endpoints included.
            if (((p.x<=a.x) && (p.x>=b.x)) || ((p.x>=a.x) && (p.x<=b.x))) {
                out.x= p.x; out.y= yp;
                return INTERSECTION_POINT;
            } else return INTERSECTION_EMPTY;
        } else if ((!Double.isInfinite(v1)) && (Double.isInfinite(v2))) {
            double p1= p.y-v1*p.x;
            double y= v1*a.x+p1;
            if (((y<=a.y) && (y>=b.y)) || ((y>=a.y) && (y<=b.y))) {
                out.x= a.x; out.y= y;
                return INTERSECTION_POINT;
            } else return INTERSECTION_EMPTY;
        } else if ((!Double.isInfinite(v1)) && (!Double.isInfinite(v2))) {
            double p1= p.y-v1*p.x;
            double p2= a.y-v2*a.x;
            // Parallel lines are detected by exact equality; when they coincide, out is set to
            // endpoint a.
            if (v1==v2) {
                if (p1==p2) {
                    out.setLocation(a);
                    return INTERSECTION_LINE;
                } else {
                    return INTERSECTION_EMPTY;
                }
            }
            double xq= (p2-p1)/(v1-v2);
            // Example: p=(0,0), v=(1,1), a=(0,2), b=(2,0) give v1=1, v2=-1, p1=0, p2=2, so xq=1,
            // yq=1 and the point (1,1).
            double yq= v2*xq+p2;
            if ((((yq<=a.y) && (yq>=b.y)) || ((yq>=a.y) && (yq<=b.y))) && (((xq<=a.x) && (xq>=b.x)) || ((xq>=a.x) && (xq<=b.x)))) {
                out.x= xq; out.y= yq;
                return INTERSECTION_POINT;
            }
        }
        // Also reached when a slope is NaN, as with a zero direction vector.
        return INTERSECTION_EMPTY;
    }
}
