/*
 * Lays out and paints the horizontal axis of an Axes2D. compute, called from prepaintcompute,
 * builds the ticks through the owner's computeTickPositions and createTicks, converts the end
 * points to pixels, orients the axis so its arrow points away from the crossing, and reserves
 * space in the scene. draw then paints the arrow, line and ticks from that stored state. Axes2D
 * also reads startPix, endPix, arrowLength and offsetWings to place the caption.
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

class XAxis
{
	Vector ticks;
	Point startPix=new Point();
	Point endPix=new Point();
	int labelAndTickPos;


	Axes2D axes;
	int arrowLength=15;
    int offsetWings=5;
    int lengtharrowhead=5;

	private final int ARROW_RIGHT=0;
	private final int ARROW_LEFT=1;

	public void setTicks(Vector ticks)
	{
		this.ticks=ticks;
	}

	public XAxis(Axes2D axes)
	{
		this.axes=axes;
	}

	public void compute(Punkt2D start,Punkt2D end,Punkt2D pointAxesIntersect,int side,Graphics2D g,Scene2D scene2d)
	{
		Vector ticksPos;

		// With the no-ticks style, ticks are neither computed here nor drawn later.
		if(axes.styleXAxis!=axes.AXES_STYLE_NOTICKS)
		{
			ticksPos=axes.computeTickPositions(start.x,end.x,scene2d.getXPixelScale());
			if(ticksPos!=null&&ticksPos.size()>0)
				ticks=axes.createTicks(ticksPos,side,scene2d.getXPixelScale(),start.y);

			if(ticks!=null)
			{
				for(int i=0;i<ticks.size();i++)
					((Tick)ticks.elementAt(i)).compute(g,scene2d);
			}
		}

		int startPixX;
		int startPixY;
		int endPixX;
		int endPixY;

		startPixX=scene2d.xToPixel(start.x);
		startPixY=scene2d.yToPixel(start.y);
		endPixX=scene2d.xToPixel(end.x);
		endPixY=scene2d.yToPixel(end.y);

		// the arrow points away from the intersection with the other axis
		if((pointAxesIntersect!=null)&&(Math.abs(start.x-pointAxesIntersect.x)>Math.abs(end.x-pointAxesIntersect.x)))
		{
			// Example: area left crosses at xmax, so the start at xmin is farther away and the
			// pixel ends are swapped, putting the arrow on the left.
			this.startPix.x=endPixX;
			this.startPix.y=endPixY;
			this.endPix.x=startPixX;
			this.endPix.y=startPixY;
			scene2d.requestSpaceLeft(endPix.x-arrowLength);
			
			// In these areas the axis also extends arrowLength past its tail end, and space is
			// reserved there too.
			if(axes.area==Scene2D.AREA_UPPER
			   ||axes.area==Scene2D.AREA_LOWER
			   ||axes.area==Scene2D.AREA_ALL)
			{
				this.startPix.x=this.startPix.x+arrowLength;
				scene2d.requestSpaceRight(startPix.x);
			}
		}
		else
		{
			this.startPix.x=startPixX;
			this.startPix.y=startPixY;
			this.endPix.x=endPixX;
			this.endPix.y=endPixY;
			scene2d.requestSpaceRight(endPix.x+arrowLength);
		
			if(axes.area==Scene2D.AREA_UPPER
			   ||axes.area==Scene2D.AREA_LOWER
			   ||axes.area==Scene2D.AREA_ALL)
			{
				this.startPix.x=this.startPix.x-arrowLength;
				scene2d.requestSpaceLeft(startPix.x);
		}
			
		}
		// Reserves vertical room for the arrow wings, offsetWings above and below the line.
		scene2d.requestSpaceTop(startPix.y-offsetWings);
		scene2d.requestSpaceBottom(startPix.y+offsetWings);
	}

	/**
	 * Draws a shaft arrowLength long from the given point, then two wings that start
	 * lengtharrowhead back and offsetWings to either side and meet at the tip.
	 */
	private void drawArrow(Graphics2D g,int startPosX,int startPosY,int direction)
	{
		switch(direction)
		{
			case ARROW_RIGHT:
			{
				g.drawLine(startPosX,startPosY,startPosX+arrowLength,startPosY);
				g.drawLine(startPosX+arrowLength-lengtharrowhead,startPosY+offsetWings,startPosX+arrowLength,startPosY);
				g.drawLine(startPosX+arrowLength-lengtharrowhead,startPosY-offsetWings,startPosX+arrowLength,startPosY);
				break;
			}

			case ARROW_LEFT:
			{
				g.drawLine(startPosX,startPosY,startPosX-arrowLength,startPosY);
				g.drawLine(startPosX-arrowLength+lengtharrowhead,startPosY+offsetWings,startPosX-arrowLength,startPosY);
				g.drawLine(startPosX-arrowLength+lengtharrowhead,startPosY-offsetWings,startPosX-arrowLength,startPosY);
				break;
			}			
		}
		
	}

	public void draw(Graphics2D g,Scene2D scene2d)
	{
		g.setColor(Color.black);
		Stroke s=g.getStroke();
    	g.setStroke(new BasicStroke(1.5f));

		
		// In box style only the ticks are painted here; Axes2D draws the frame.
		if(axes.style==Axes2D.STYLE_INTELLIGENT)
		{
			if(startPix.x<endPix.x)
				drawArrow(g,endPix.x,endPix.y,ARROW_RIGHT);
			else
				drawArrow(g,endPix.x,endPix.y,ARROW_LEFT);

			g.drawLine(startPix.x,startPix.y,endPix.x,endPix.y);
		}


		
		

		g.setStroke(s);

		if(ticks!=null&&axes.styleXAxis!=axes.AXES_STYLE_NOTICKS)
		{
			// Tick lines are drawn only in the ticks-and-labels style; labels of big ticks are
			// drawn in any style that reaches this point.
			boolean drawTick=axes.styleXAxis==axes.AXES_STYLE_TICKS_AND_LABELS;
			for(int i=0;i<ticks.size();i++)
				((Tick)ticks.elementAt(i)).draw(g,scene2d,drawTick);
		}


	}
}
