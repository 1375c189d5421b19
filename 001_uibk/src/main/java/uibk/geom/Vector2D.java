package uibk.geom;

/**
 * Class representing a vector in R^2. This class is usually considered to be
 * redundant in the presence of {@link uibk.geom.Punkt2D}.
 */
public class Vector2D extends Punkt2D {

    public Vector2D(double x, double y) {
        super(x, y);
    }

    public Vector2D() {
        super();
    }

    public Vector2D(Vector2D vector) {
        super(vector.x, vector.y);
    }

    /**
     * @return a unit vector, which is orthogonal to <code>this</code>.
     */
    public Vector2D normaldir() {
        // Quarter turn counterclockwise, scaled to length one, e.g. (3,4) gives (-0.8,0.6); a zero
        // vector gives NaN components.
        double norm = norm();
        return new Vector2D(-y / norm, x / norm);
    }
}
