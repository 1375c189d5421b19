/*
 * Computes and draws a vertical axis in pixel space. compute maps the data endpoints through the
 * Scene2D, builds and computes the ticks, picks which end carries the arrow, and asks the scene
 * for border space. draw then paints from the pixel points that compute stored, so compute must
 * run first after any change of limits or size.
 */
package uibk.draw2d.axes2d;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.util.Vector;

import uibk.draw2d.base.Scene2D;
import uibk.geom.Punkt2D;

class YAxis  {

	Vector ticks;
	Point  startPix= new Point();
	Point  endPix= new Point();
	int    arrowLength= 15;
	int    offArrow= 5;
	int    offarrowLength= 5;
	private final int  ARROW_UP=   0;     // draw an arrow up in direction y==0
	private final int  ARROW_DOWN= 1;     
	Axes2D   axes;

public YAxis( Axes2D axes )  {
  this.axes= axes;
}
public void setTicks(Vector ticks_){
	ticks = ticks_;
}
public void compute(Punkt2D startd,Punkt2D endd,Punkt2D pointAxesIntersect,int side,Graphics2D g2d,Scene2D scene2d) {	
  int i,startx,starty,endx,endy;
  // AXES_STYLE_NOTICKS hides the ticks, so no tick positions are computed; draw skips them for
  // the same style.
  if (axes.styleYAxis!=axes.AXES_STYLE_NOTICKS){
  	Vector ticksPos = axes.computeTickPositions(startd.y,endd.y,scene2d.getYPixelScale());
  	// If no tick positions come back, the ticks from the previous call are kept and recomputed.
  	if (ticksPos != null && ticksPos.size() >0)
  		ticks = axes.createTicks(ticksPos,side,scene2d.getYPixelScale(),startd.x);
    if (ticks!= null)
      for (i= 0; i < ticks.size(); i++)
        ((Tick)ticks.elementAt(i)).compute(g2d,scene2d);		
  }
    startx= scene2d.xToPixel(startd.x);
   	starty= scene2d.yToPixel(startd.y);
    endx=   scene2d.xToPixel(endd.x);
    endy=   scene2d.yToPixel(endd.y);
    //entscheide ob oben arrow oder unten
  if (pointAxesIntersect!=null && Math.abs(startd.y-pointAxesIntersect.y)>Math.abs(endd.y-pointAxesIntersect.y))
  	{
  	// The arrow end is the one farther from the intersection point. When the start is farther, the
  	// ends swap so that endPix is always the arrow end.
  	startPix.x=endx;
  	startPix.y=endy;
  	endPix.x=startx;
  	endPix.y=starty;
  	// After the swap the arrow points down from endPix, so its tip lies arrowLength below it and
  	// needs bottom space.
  	scene2d.requestSpaceBottom(endPix.y+arrowLength);
  	if ((axes.area==Scene2D.AREA_ALL)||(axes.area==Scene2D.AREA_RIGHT) ||(axes.area==Scene2D.AREA_LEFT))
  		{
  		// When the y range spans zero, the plain end is also lengthened by arrowLength, and space
  		// is requested for it.
  		startPix.y=startPix.y-arrowLength;
  		scene2d.requestSpaceTop(startPix.y);
  		}
  }else
  	{
  	startPix.x=startx;
  	startPix.y=starty;
  	endPix.x=endx;
  	endPix.y=endy;
  	scene2d.requestSpaceTop(endPix.y-arrowLength);
  	if ((axes.area==Scene2D.AREA_ALL)||(axes.area==Scene2D.AREA_RIGHT) ||(axes.area==Scene2D.AREA_LEFT))
  		{
  		startPix.y=startPix.y+arrowLength;
  		scene2d.requestSpaceBottom(startPix.y);
  		}
  }
  // The arrow wings reach offArrow pixels to each side of the axis, which may need left and right
  // space.
  scene2d.requestSpaceRight(startPix.x+offArrow);
  scene2d.requestSpaceLeft(startPix.x-offArrow);
}

/**
 * Draws a shaft arrowLength long from (x,y) and two wings from its tip. For example, UP at
 * (100,50) with the defaults draws the tip at (100,35) and wings to (95,40) and (105,40).
 */
private void drawArrow(Graphics2D g2d, int x, int y, int direction) {
  switch (direction) {
    case ARROW_DOWN:
      g2d.drawLine(x, y, x, y+arrowLength);
      g2d.drawLine(x, y+arrowLength, x-offArrow, y+arrowLength-offarrowLength);
      g2d.drawLine(x, y+arrowLength, x+offArrow, y+arrowLength-offarrowLength);
      break;
    case ARROW_UP:
      g2d.drawLine(x, y, x, y-arrowLength);
      g2d.drawLine(x, y-arrowLength, x-offArrow, y-arrowLength+offarrowLength);
      g2d.drawLine(x, y-arrowLength, x+offArrow, y-arrowLength+offarrowLength);
      break;
  }
}
public void draw(Graphics2D g2d, Scene2D scene2d) {
	int i;
  g2d.setColor(Color.black);
  Stroke stroke= g2d.getStroke();
  g2d.setStroke(new BasicStroke(1.5f));
  if (axes.style==Axes2D.STYLE_INTELLIGENT){
  	// Pixel y grows downward, so a start below the end means the arrow points up.
  	if (startPix.y>endPix.y)
  		drawArrow(g2d, endPix.x,endPix.y, ARROW_UP);
  	else
  		drawArrow(g2d, endPix.x,endPix.y, ARROW_DOWN);
	g2d.drawLine(startPix.x, startPix.y, endPix.x, endPix.y);
  }
  // The stroke is restored first so the ticks draw with the caller's stroke.
  g2d.setStroke(stroke);
  if ((ticks!=null) && (axes.styleYAxis!=axes.AXES_STYLE_NOTICKS)) {
  	// With AXES_STYLE_TICKS_AND_LABELS the tick marks are drawn as well as the labels.
  	boolean drawTick=axes.styleYAxis==axes.AXES_STYLE_TICKS_AND_LABELS;
    for (i= 0; i < ticks.size(); i++) {
    	((Tick)ticks.elementAt(i)).draw(g2d,scene2d,drawTick);
    }
  }
}
}
