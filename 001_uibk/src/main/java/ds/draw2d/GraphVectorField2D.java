package ds.draw2d;

import ds.math.VectorField2D;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Vector;

import uibk.draw2d.base.Drawable2D;
import uibk.mtk.draw2d.objects.MathArrow2D;
import uibk.geom.CoordinateRect2D;
import uibk.geom.Punkt2D;
import uibk.lang.PrepaintComputable;
import uibk.util.Grid2D;

/**
 * This Class draws a vectorfield. It uses MathArrow2D objects stored in a
 * Vector to draw the GraphVectorField2D.
 * 
 * 
 */
public class GraphVectorField2D extends Drawable2D implements PrepaintComputable {
	/** The grid size */
	int gridx, gridy;

	/** The grid size as Strings */
	String strGridX = "10", strGridY = "10";

	/** The VectorField */
	VectorField2D vectorfield2d;

	/** The field of Arrows comprising the GraphVectorField2D */
	Vector arrows = new Vector();

	/** Mode: All arrows of the same length */
	public static final int ARROWS_SAME_LENGTH = 0;
	/** Mode: Arrows' lengths vary according to respective vectors lengths */
	public static final int ARROWS_SCALED_LENGTH = 1;

	/** The drawing mode */
	private int mode = ARROWS_SAME_LENGTH;

	/** The limits of the GraphVectorField2D */
	double vectorfield_xmin = -1, vectorfield_xmax = 1, vectorfield_ymin = -1,
			vectorfield_ymax = -1;

	/** The limits */
	private double xmin, xmax, ymin, ymax;
	/** The limits as rectangle */
	CoordinateRect2D limits;

	/**
	 * Constructor of the GraphVectorField2D
	 * 
	 * @param vf
	 *            The vectorfield which should be drawn.
	 */
	public GraphVectorField2D(VectorField2D vf) {
		// The field area defaults to the square [-1,1]x[-1,1]. The displayed limits start equal to
		// it, and only addArrow widens them.
		this.vectorfield2d = vf;
		vectorfield_xmin = -1;
		vectorfield_xmax = 1;
		vectorfield_ymin = -1;
		vectorfield_ymax = 1;
		xmin = vectorfield_xmin;
		xmax = vectorfield_xmax;
		ymin = vectorfield_ymin;
		ymax = vectorfield_ymax;

		color = Color.red;
	}

	/**
	 * @return Returns the left x-coordinate limits of the field.
	 */
	public double getXmin() {
		return xmin;
	}

	/**
	 * @return Returns the right x-coordinate limits of the field.
	 */
	public double getXmax() {
		return xmax;
	}

	/**
	 * @return Returns the y-coordinate limits, down side of the field.
	 */
	public double getYmin() {
		return ymin;
	}

	/**
	 * @return Returns the y-coordinate limits, up side of the field.
	 */
	public double getYmax() {
		return ymax;
	}

	/**
	 * Set the drawing mode
	 * 
	 * @param mode
	 *            the mode
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * set the number of grid lines
	 * 
	 * @param x
	 *            number of grid lines in a horizontal line
	 * @param y
	 *            number of grid lines in a vertical line
	 */
	public void setGrid(String x, String y) throws Exception {
		// The strings are stored before parsing. On failure they keep the rejected text while
		// gridx and gridy keep their earlier values. If only y fails, gridx is already updated.
		strGridX = x;
		strGridY = y;
		try {
			gridx = Integer.valueOf(x).intValue();
		} catch (Exception e) {
			throw new Exception("GridX ist keine nat\u00fcrliche Zahl");
		}
		try {
			gridy = Integer.valueOf(y).intValue();
		} catch (Exception e) {
			throw new Exception("GridY ist keine nat\u00fcrliche Zahl");
		}
	}

	/**
	 * Set the color of the arrows.
	 * 
	 * @param c
	 *            The color of the arrows.
	 */
	public void setColor(Color c) {
		// This recolours arrows that already exist. Arrows built later take this colour in
		// addArrow.
		this.color = c;

		for (int i = 0; i < arrows.size(); i++) {
			((MathArrow2D) arrows.elementAt(i)).setColor(c);
		}

	}

	/**
	 * Sets the left, right, down and up limits of the field. The Strings must
	 * be real numbers.
	 * 
	 * @param l
	 *            left side
	 * @param r
	 *            right side
	 * @param d
	 *            down side
	 * @param u
	 *            up side
	 * @throws Exception
	 *             In case limits cannot be set.
	 */
	public void setLimits(String l, String r, String d, String u)
			throws Exception {
		// Limits are parsed in order, so a failure leaves the earlier ones assigned. The check
		// that min is below max happens only in compute().
		try {
			vectorfield_xmin = Double.valueOf(l).doubleValue();
		} catch (Exception e) {
			throw new Exception("xmin is no real number");
		}
		try {
			vectorfield_xmax = Double.valueOf(r).doubleValue();
		} catch (Exception e) {
			throw new Exception("xmax is no real number");
		}
		try {
			vectorfield_ymin = Double.valueOf(d).doubleValue();
		} catch (Exception e) {
			throw new Exception("ymin is no real number");
		}
		try {
			vectorfield_ymax = Double.valueOf(u).doubleValue();
		} catch (Exception e) {
			throw new Exception("ymax is no real number");
		}
		// The displayed limits are reset to the new field area. Arrows added later may widen them
		// again.
		xmin = vectorfield_xmin;
		xmax = vectorfield_xmax;
		ymin = vectorfield_ymin;
		ymax = vectorfield_ymax;
	}

	/**
	 * Adds a MathArrow2D corresponding to the value at the grid point to the
	 * GraphVectorField2D.
	 * 
	 * @param gridPoint
	 *            The grid point which is basepoint of the plotted arrow
	 * @param value
	 *            The value of the vectorfield at gridPoint
	 * @param maxNorm
	 *            The maximum norme of all the vectors at the grid points
	 */
	protected void addArrow(Punkt2D gridPoint, Punkt2D value, double maxNorm) {
		// Compute the stepwidth
		double stepwidth = Math.min((vectorfield_xmax - vectorfield_xmin)
				/ (gridx + (gridx / 10)), (vectorfield_ymax - vectorfield_ymin)
				/ (gridy + (gridy / 10)));

		// Compute the norm of the vector
		double normOfVector = Math.sqrt((value.x * value.x + value.y
				* value.y));

		// norm it
		Punkt2D normedVector = new Punkt2D(value.x / normOfVector, value.y
				/ normOfVector);

		// Initialize end and startpoints
		double startx, starty, endx, endy;

		// stepwidth is the smaller of the per-axis spacings. For an x range of 2 and gridx 10 it
		// is 2/(10+1) ≈ 0.18. Below 10, gridx/10 is 0 in integer division, so the extra term adds
		// nothing. In this mode every arrow has length stepwidth and is centred on its grid point.
		if (mode == ARROWS_SAME_LENGTH) {
			startx = gridPoint.x - (normedVector.x / 2) * stepwidth;
			starty = gridPoint.y - (normedVector.y / 2) * stepwidth;
			endx = gridPoint.x + (normedVector.x / 2) * stepwidth;
			endy = gridPoint.y + (normedVector.y / 2) * stepwidth;
		} else {
			// The arrow length is stepwidth * norm / maxNorm, so only the longest vector gets the
			// full stepwidth. For example, norm 1 with maxNorm 4 gives a quarter of it.
			startx = gridPoint.x - (normedVector.x / 2)
					* normOfVector / maxNorm * stepwidth;
			starty = gridPoint.y - (normedVector.y / 2)
					* normOfVector / maxNorm * stepwidth;
			endx = gridPoint.x + (normedVector.x / 2)
					* normOfVector / maxNorm * stepwidth;
			endy = gridPoint.y + (normedVector.y / 2)
					* normOfVector / maxNorm * stepwidth;
		}

		// A zero vector gives 0/0 in normedVector, and a maxNorm of 0 or a grid count of 0 also
		// yields NaN or infinite coordinates. Such grid points get no arrow.
		if (Double.isNaN(startx) || Double.isInfinite(startx)
				|| Double.isNaN(starty) || Double.isInfinite(starty)
				|| Double.isNaN(endx) || Double.isInfinite(endx)
				|| Double.isNaN(endy) || Double.isInfinite(endy)) {
			return;
		}
		// An arrow whose ends coincide has no direction to draw and is dropped.
		if (startx == endx && starty == endy) {
			return;
		}
		MathArrow2D a = new MathArrow2D(new Punkt2D(startx, starty), new Punkt2D(endx,
				endy));

		a.setColor(color);
		a.setMathPanel2d(panel);

		// Arrows at border points reach past the field area. The displayed limits grow to include
		// both ends so the scene shows them whole.
		if (a.getHead().x < xmin) {
			xmin = a.getHead().x;
		}
		if (a.getHead().x > xmax) {
			xmax = a.getHead().x;
		}
		if (a.getHead().y < ymin) {
			ymin = a.getHead().y;
		}
		if (a.getHead().y > ymax) {
			ymax = a.getHead().y;
		}
		if (a.getBase().x < xmin) {
			xmin = a.getBase().x;
		}
		if (a.getBase().x > xmax) {
			xmax = a.getBase().x;
		}
		if (a.getBase().y < ymin) {
			ymin = a.getBase().y;
		}
		if (a.getBase().y > ymax) {
			ymax = a.getBase().y;
		}

		arrows.add(a);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see uibk.lang.PrepaintComputable#prepaintcompute()
	 */
	public void prepaintcompute() throws Exception {
		// Each arrow's failure is swallowed, so one bad arrow does not stop the rest from being
		// prepared.
		for (int i = 0; i < arrows.size(); i++) {
			try {
				((MathArrow2D) arrows.elementAt(i)).prepaintcompute();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Calcalutes the VectorField.
	 */
	public void compute() throws Exception {
		// Starting again from the field area keeps widening from an earlier compute from piling
		// up.
		xmin = vectorfield_xmin;
		xmax = vectorfield_xmax;
		ymin = vectorfield_ymin;
		ymax = vectorfield_ymax;

		// Equal bounds are rejected too, since they would give a zero stepwidth.
		if (xmin >= xmax) {
			throw new Exception("Error: xmin must "
					+ "be less than xmax");
		}
		if (ymin >= ymax) {
			throw new Exception("Error: ymin must "
					+ "be less than ymax");
		}

		// Delete all Arrows
		arrows.clear();

		// Create the grid
		Punkt2D[][] grid = Grid2D.createGrid2D(vectorfield_xmin,
				vectorfield_xmax, vectorfield_ymin, vectorfield_ymax, gridx,
				gridy);

		if (grid == null) {
			throw new Exception("Could not create Grid");
		}

		// First pass: maxNorm must be known before any arrow is built, because scaled mode divides
		// by it. Squared norms avoid a square root per point; each point is evaluated in both passes.
		double maxQuadNorm = 0;

		// compute the maximum norm
		for (int i = 0; i < grid.length; i++)
			for (int j = 0; j < grid[i].length; j++) {

				Punkt2D gridPoint = grid[i][j];

				double quadnorm = vectorfield2d.velocityVectorAt(gridPoint)
						.quadnorm();
				if (quadnorm > maxQuadNorm) {
					maxQuadNorm = quadnorm;
				}

			}

		double maxNorm = Math.sqrt(maxQuadNorm);

		for (int i = 0; i < grid.length; i++)
			for (int j = 0; j < grid[i].length; j++) {

				Punkt2D gridPoint = grid[i][j];

				addArrow(gridPoint, vectorfield2d.velocityVectorAt(gridPoint),
						maxNorm);

			}

		// These limits already include the widening done by addArrow. coordsChanged must follow so
		// the scene picks them up.
		scene2d.setLimits(xmin, xmax, ymin, ymax);

		scene2d.coordsChanged();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see uibk.draw2d.base.Drawable2D#draw(java.awt.image.BufferedImage,
	 *      java.awt.Graphics2D)
	 */
	public void draw(BufferedImage image, Graphics2D target) {
		for (int i = 0; i < arrows.size(); i++) {
			MathArrow2D a = (MathArrow2D) arrows.elementAt(i);
			a.draw(image, target);
		}
	}
}
