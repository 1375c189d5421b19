package uibk.draw2d.base;

import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import uibk.geom.CoordinateRect2D;
import uibk.geom.Punkt2D;
import jaba.math.Interval;
import uibk.math.Rounder;

/**
 * Jede Komponente kann ihr eigenes, unabhaengiges Scene2D-Objekt besitzen<br>
 * bzw. mit anderen Komponenten teilen !<br>
 */

public class Scene2D {    

	public static final int ROUND_X=0;   // round the X-Values to next nice numbers
	public static final int ROUND_XY=1;  // round the X,Y-Values to next nice numbers
	public static final int ROUND_Y=2;   // round the Y-Values to next nice numbers

	public static final int AREA_UPPERLEFT=0;
	public static final int AREA_UPPERRIGHT=1;
	public static final int AREA_UPPER=2;
	public static final int AREA_LOWERLEFT=3;
	public static final int AREA_LOWERRIGHT=4;
	public static final int AREA_LOWER=5;
	public static final int AREA_RIGHT=6;
	public static final int AREA_LEFT=7;
	public static final int AREA_ALL=8;
	/**
	 * Set whenever limits, edge or insets change; MathPanel2D clears it after drawing.
	 */
	protected boolean changed = true;
	private int edge= 15;           // Rand um Border, wegen Skalen
	/**
	 * Requests hold the largest overshoot per side during one pass. processRequests adds them onto
	 * insets.
	 */
	private Insets insets= new Insets(0, 0, 0, 0),
	               requestedInsets= new Insets(0, 0, 0, 0);
	
	private double xmin, xmax, ymin, ymax;
	private MathPanel2D mathpanel2d;
	/**
	 * Limits last passed to setLimits. The shown limits are these scaled by the factors about their
	 * centre, rounded if enabled, and widened to equal units if axes are equal.
	 */
	private CoordinateRect2D originallimits;
	private double scalefactorx = 1, scalefactory = 1;
	private boolean roundx = false, roundy = false, axesequal = false;



public Scene2D() {
  this(-1, 1, -1, 1);
}

/**
 * Classifies which quadrants the limits cover. A bound of exactly zero counts as covering, e.g.
 * ymin=0 gives an upper area.
 */
public int getArea(){
	if (ymin>=0)
		if (xmin>=0) return AREA_UPPERRIGHT;
		else if (xmax<=0) return AREA_UPPERLEFT;
		else return AREA_UPPER;
	else if (ymax<=0)
		if (xmin>=0) return AREA_LOWERRIGHT;
		else if (xmax <=0) return AREA_LOWERLEFT;
		else return AREA_LOWER;
	else if (xmax <=0) return AREA_LEFT;
		else if (xmin >=0) return AREA_RIGHT;
		else return AREA_ALL;

}

public Rectangle getCoordinatePixelRectangle(){
	Rectangle result = new Rectangle();
	result.x = xToPixel(xmin);
	// Pixel y grows downward, so ymax gives the top of the rectangle.
	result.y = yToPixel(ymax);
	result.width = xToPixel(xmax) - xToPixel(xmin);
	result.height = yToPixel(ymin) - yToPixel(ymax);
	return result;
}

public Scene2D(double xmin, double xmax, double ymin, double ymax) {
  setLimits(xmin,xmax,ymin,ymax);
}

/**
 * Nachschauen ob auf Pixelebene die Aufloesung des Bildes voeeeellig ueberzogen ist<br>
 */
boolean isScaleTooSmall() {
  // True when adjacent pixels map to the same value.
  return ((pixelToX(0)-pixelToX(1))==0 || (pixelToY(0)-pixelToY(1))==0); // Werte wurden schon gerundet.
}

public void setXInterval(Interval xi_) {
  setLimits(xi_.a, xi_.b, ymin, ymax);
}
public void setYInterval(Interval yi_) {
  setLimits(xmin, xmax, yi_.a, yi_.b);
}

public boolean containsCoordinateSystem(Scene2D cs_) {

  if ((xmin <= cs_.xmin) && (xmax >= cs_.xmax) &&
      (ymin <= cs_.ymin) && (ymax >= cs_.ymax))
    return(true);
  else
    return(false);
}

public void coordsChanged() {
	changed = true;
}
/**
 * Widens the axis with the finer scale until both axes have equal units per pixel. The growth goes
 * away from the origin side. Example: usable 200x100 px, both ranges -1..1: xScale 0.01 < yScale
 * 0.02, so x needs 200*0.02-2 = 2 more; for AREA_ALL that is 1 per side, giving -2..2.
 */
public void equalizeCoords(){
	int width = mathpanel2d.getWidth()-2*edge-insets.left-insets.right;
	int height = mathpanel2d.getHeight()-2*edge-insets.top-insets.bottom;
    double xmin_=xmin,
		   xmax_=xmax,
		   ymin_=ymin,
		   ymax_=ymax;
	double xdiff = (xmax-xmin),
		   ydiff = (ymax-ymin);
	double xScale= xdiff/width,
		   yScale= ydiff/height;
	int area = getArea();
	if (xScale<yScale){
		xdiff = width*yScale-xdiff;
		if ((area==AREA_UPPERRIGHT)||(area == AREA_RIGHT) || (area == AREA_LOWERRIGHT))
			xmax_ = xmax+xdiff;
		if ((area==AREA_UPPER)||(area == AREA_ALL) || (area == AREA_LOWER)){
			xdiff /=2;
			xmin_ = xmin-xdiff;
			xmax_ = xmax+xdiff;
		}
		if ((area==AREA_UPPERLEFT)||(area == AREA_LEFT) || (area == AREA_LOWERLEFT))
			xmin_ = xmin-xdiff;
	}else{
		ydiff = height*xScale-ydiff;
		if ((area==AREA_UPPERRIGHT)||(area == AREA_UPPER) || (area == AREA_UPPERLEFT))
			ymax_ = ymax+ydiff;
		if ((area==AREA_LEFT)||(area == AREA_ALL) || (area == AREA_RIGHT)){
			ydiff /=2;
			ymax_ = ymax+ydiff;
			ymin_ = ymin-ydiff;
		}
		if ((area==AREA_LOWERRIGHT)||(area == AREA_LOWER) || (area == AREA_LOWERLEFT))
			ymin_ = ymin-ydiff;
	}
	checkAndSetLimits(xmin_, xmax_, ymin_, ymax_);
}

public CoordinateRect2D getCoordinates() {
	return(new CoordinateRect2D(xmin, xmax, ymin, ymax));
}
public int getEdge(){
	return edge;
}
public Insets getInsets(){
	return insets;
}


/**
 * @return double
 */
public double getXmax() {
	return xmax;
}

/**
 * @return double
 */
public double getXmin() {
	return xmin;
}

public double getXPixelScale() {
  // Divides by the usable width without the -1 used by xToPixel.
  return (xmax-xmin)/(mathpanel2d.getWidth()-2*edge-insets.left-insets.right);
}

/**
 * @return double
 */
public double getYmax() {
	return ymax;
}

/**
 * @return double
 */
public double getYmin() {
	return ymin;
}

public double getYPixelScale() {
  return (ymax-ymin)/(mathpanel2d.getHeight()-2*edge-insets.top-insets.bottom);
}

public double pixelToX(int x_) {
  // Inverse of xToPixel. Example: width 130, edge 15, no insets: divisor 99, so pixel 15 maps to
  // xmin and pixel 114 to xmax.
  return(xmin+(x_-edge-insets.left)*(xmax - xmin)/(mathpanel2d.getWidth() - 2*edge-insets.left-insets.right - 1));
}

public double pixelToY(int y_) {
  return(ymax-(y_-edge-insets.top)*(ymax - ymin)/(mathpanel2d.getHeight() - 2*edge-insets.top-insets.bottom - 1));
}

public void processRequests() {
	// changed is set only when some side actually requested space.
	if (requestedInsets.left!=0 || requestedInsets.right!=0|| requestedInsets.top!=0 || requestedInsets.bottom!=0){
		insets.left += requestedInsets.left;
		insets.right += requestedInsets.right;
		insets.top += requestedInsets.top;
		insets.bottom += requestedInsets.bottom;
		changed = true;
		requestedInsets.left = 0;
		requestedInsets.right = 0;
		requestedInsets.top = 0;
		requestedInsets.bottom = 0;
	}
}
public void requestSpaceBottom(int position){
	// Only positions inside the bottom edge band or beyond count. Example: height 300, edge 15,
	// position 295 requests 10.
	if ((position>=mathpanel2d.getHeight()-edge)&& Math.abs(position-mathpanel2d.getHeight()+edge)>requestedInsets.bottom)
		requestedInsets.bottom = Math.abs(position-mathpanel2d.getHeight()+edge);
}
public void requestSpaceLeft(int position){
	// Example: edge 15, position 5 requests 10 on the left.
	if ((position<=edge)&& Math.abs(edge-position)>requestedInsets.left)
		requestedInsets.left = Math.abs(edge-position);
}
public void requestSpaceRight(int position){
	if ((position>=mathpanel2d.getWidth()-edge)&& Math.abs(position-mathpanel2d.getWidth()+edge)>requestedInsets.right)
		requestedInsets.right = Math.abs(position-mathpanel2d.getWidth()+edge);
}
public void requestSpaceTop(int position){
	if ((position<=edge)&& Math.abs(edge-position)>requestedInsets.top)
		requestedInsets.top = Math.abs(edge-position);
}

protected void resetInsets(){
	insets.bottom=0;insets.top=0;insets.left=0;insets.right=0;
	requestedInsets.bottom=0;requestedInsets.top=0;requestedInsets.left=0;requestedInsets.right=0;
}

/**
 * Method roundCoords.
 * Rundet die Koordinaten auf schoene Zahlen.
 * @param percent Prozentwert entweder zu 1,2,5 oder zum vorigen Abschnitt
 * @param mode Modus: (ROUND_XY,ROUND_X,ROUND_Y)
 */
public void roundCoords(int percent, int mode){
	setLimits(roundCoords(percent, mode ,getCoordinates()));
}

/***
 * Rundet die Koordinaten auf schoene Zahlen<br>
 * clipping percent kann man bestimmen
 * return rounded Values
 * @param percent Prozentwert entweder zu 1,2,5 oder zum vorigen Abschnitt
 * @param mode Modus: (ROUND_XY,ROUND_X,ROUND_Y)
 */
public static CoordinateRect2D roundCoords(int percent, int mode, CoordinateRect2D cor){
	double ymin_ = cor.ymin,
		   ymax_ = cor.ymax,
		   xmin_ = cor.xmin,
		   xmax_ = cor.xmax;
	double crxmin = xmin_,crxmax = xmax_,crymin = ymin_,crymax = ymax_;
	// The tolerance is percent of the range; 0..50 at 10 percent gives 5.
	double xdiff = Math.abs((xmax_-xmin_)/100*percent),
		   ydiff = Math.abs((ymax_-ymin_)/100*percent);
	
	if (mode==ROUND_Y || mode == ROUND_XY){
		crymax = Rounder.getUpperRoundValue(ymax_, ydiff);
		crymin = Rounder.getLowerRoundValue(ymin_, ydiff);
	}
	if (mode==ROUND_X || mode == ROUND_XY){
		crxmax = Rounder.getUpperRoundValue(xmax_, xdiff);
		crxmin = Rounder.getLowerRoundValue(xmin_, xdiff);
	}
	// A bound within the tolerance of zero snaps to 0. Example: ymin 3 with ydiff 5 becomes 0.
	if ((mode==ROUND_Y||mode==ROUND_XY)&&ymin_>0&&(ymin_-ydiff<0))
		crymin = 0;
	if ((mode==ROUND_Y||mode==ROUND_XY)&&ymax_<0&&(ymax_+ydiff>0))
		crymax = 0;
	if ((mode==ROUND_X||mode==ROUND_XY)&&xmin_>0&&(xmin_-xdiff<0))
		crxmin = 0;
	if ((mode==ROUND_X||mode==ROUND_XY)&&xmax_<0&&(xmax_+xdiff>0))
		crxmax = 0;
	return new CoordinateRect2D(crxmin,crxmax,crymin,crymax);
}

public void setEdge(int e) {
	if (edge!=e){
		changed = true;
  	edge= e;
	}
}

public void setLimits(CoordinateRect2D cr) {
  setLimits(cr.xmin,cr.xmax,cr.ymin,cr.ymax);
}

/**
 * xmin is expected <=xmax and ymin is expected <=ymax
 */
public void setLimits(double xmin, double xmax, double ymin, double ymax) {
	if (this.xmin != xmin || this.xmax != xmax || this.ymin != ymin || this.ymax != ymax)
  		changed = true;
	originallimits = new CoordinateRect2D(xmin, xmax, ymin, ymax);
	checkAndSetLimits(xmin,xmax,ymin,ymax);
	adjustLimits();
}

/**
 * Derives the shown limits from the original ones; with the defaults (factors 1, no rounding,
 * axes not equal) they stay as set.
 */
private void adjustLimits() {
	if (scalefactorx == 1 && scalefactory == 1 && !roundx && !roundy && !axesequal)
		return;
	CoordinateRect2D r = originallimits;
	double cx = (r.xmin + r.xmax) / 2, hx = (r.xmax - r.xmin) / 2 * scalefactorx;
	double cy = (r.ymin + r.ymax) / 2, hy = (r.ymax - r.ymin) / 2 * scalefactory;
	CoordinateRect2D c = new CoordinateRect2D(scalefactorx == 1 ? r.xmin : cx - hx, scalefactorx == 1 ? r.xmax : cx + hx,
			scalefactory == 1 ? r.ymin : cy - hy, scalefactory == 1 ? r.ymax : cy + hy);
	if (roundx || roundy)
		c = roundCoords(5, roundx && roundy ? ROUND_XY : (roundx ? ROUND_X : ROUND_Y), c);
	checkAndSetLimits(c.xmin, c.xmax, c.ymin, c.ymax);
	// equal units need the size of the panel; a resize applies them again
	if (axesequal && mathpanel2d != null && mathpanel2d.getWidth() - 2 * edge - insets.left - insets.right > 0
			&& mathpanel2d.getHeight() - 2 * edge - insets.top - insets.bottom > 0)
		equalizeCoords();
	changed = true;
}

/**
 * Called by the panel after a resize: equal axes are fitted to the new size.
 */
void resized() {
	if (axesequal)
		adjustLimits();
}

/**
 * With equal axes one unit is as long on both axes; the limits are widened, never narrowed.
 */
public void axesequal(boolean b) {
	axesequal = b;
	checkAndSetLimits(originallimits.xmin, originallimits.xmax, originallimits.ymin, originallimits.ymax);
	adjustLimits();
}

public boolean isAxesEqualEnabled() {
	return axesequal;
}

/**
 * Rounds the x limits outward to nice numbers.
 */
public void enableRoundX(boolean b) {
	roundx = b;
	setLimits(originallimits);
}

public void enableRoundY(boolean b) {
	roundy = b;
	setLimits(originallimits);
}

/**
 * A factor f shows f times the original limits about their centre (f>1 zooms out).
 */
public void setScaleFactorX(double f) {
	scalefactorx = f;
	setLimits(originallimits);
}

public void setScaleFactorY(double f) {
	scalefactory = f;
	setLimits(originallimits);
}

public double getScaleFactorX() {
	return scalefactorx;
}

public double getScaleFactorY() {
	return scalefactory;
}

/**
 * @return the limits last set, before scaling, rounding and equal axes
 */
public CoordinateRect2D getOriginalLimits() {
	return originallimits;
}

public void ensureLimits(CoordinateRect2D cr) {
  // Grows the limits to the union with cr and never shrinks them.
  setLimits((xmin<cr.xmin?xmin:cr.xmin),(xmax<cr.xmax? cr.xmax: xmax), (ymin<cr.ymin?ymin:cr.ymin), (ymax<cr.ymax? cr.ymax: ymax));
}

public void ensureZeroY() {
  if (ymin > 0)
    setLimits(xmin, xmax, 0.0, ymax);
  else if (ymax < 0)
    setLimits(xmin, xmax, ymin, 0.0);
}

private void checkAndSetLimits(double xmin, double xmax, double ymin, double ymax){
	if (this.xmin != xmin || this.xmax != xmax || this.ymin != ymin || this.ymax != ymax)
  		changed = true;
	  // A zero-width range becomes symmetric around zero, e.g. 3..3 becomes -6..6 and 0..0 becomes
	  // -1..1.
	  if (xmin == xmax) {
	    double half= xmin == 0 ? 1 : 2 * Math.abs(xmin);
	    this.xmin= -half;
	    this.xmax= half;
	  } else {
	    this.xmin= xmin;
	    this.xmax= xmax;
	  }
	  if (ymin == ymax) {
	    double half= ymin == 0 ? 1 : 2 * Math.abs(ymin);
	    this.ymin= -half;
	    this.ymax= half;
	  } else {
	    this.ymin= ymin;
	    this.ymax= ymax;
	  }
	
}

public void SetPanel(MathPanel2D p_) {mathpanel2d = p_;}

public String toString() {
  return(new String("[xmin="+xmin+",xmax="+xmax+" ymin="+ymin+",ymax="+ymax+"]"));
}
/**
 * Method xToPixel.
 * @param x
 * @return int
 */
public int xToPixel(double x) {
  // The -1 maps xmax onto the last usable pixel; the result is rounded to whole pixels.
  return(edge+insets.left+(int)(Math.round((x-xmin)/(xmax-xmin)*(mathpanel2d.getWidth()-2*edge-insets.left-insets.right-1))));
}

public int yToPixel(double y) {
  // Measured from ymax, because pixel y grows downward.
  return(edge+insets.top+(int)(Math.round((ymax-y)/(ymax-ymin)*(mathpanel2d.getHeight()-2*edge-insets.top-insets.bottom-1))));
}

public Point project(Punkt2D point){
	return new Point(xToPixel(point.x),yToPixel(point.y));
}
public Punkt2D projectdouble(Punkt2D point){
	// The coordinates are rounded pixel integers stored as doubles.
	return new Punkt2D(xToPixel(point.x),yToPixel(point.y));
}

public CoordinateRect2D getLimits() {
	return (new CoordinateRect2D(xmin,xmax,ymin,ymax));
}

public double getXRange() {
  return(Math.abs(xmax-xmin));
}

public double getYRange() {
  return(Math.abs(ymax-ymin));
}
public double getMinRange(){
	return Math.min(getYRange(),getXRange());
}

} // end of class Scene2D
