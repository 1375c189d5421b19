/*
 * Builds and paints a pair of 2D coordinate axes for a scene. prepaintcompute reads the scene's
 * bounds and area code, places each axis, decides which axes are visible and lets each visible
 * axis compute its ticks; draw later paints that stored result, so prepaintcompute must run before
 * draw. The axis objects call back into computeTickPositions, which picks the data values for
 * ticks, and createTicks, which turns them into Tick objects with rounded labels. The area code
 * and the intersection point set during prepaintcompute are shared state that createTicks and
 * moveLabel read to drop or shift labels at the crossing. In box style the plot gets a rectangle
 * frame and filled border bands instead of arrowed axes.
 */
package uibk.draw2d.axes2d;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Stroke;
import java.awt.image.BufferedImage;
import java.util.Vector;

import uibk.draw2d.base.Drawable2D;
import uibk.draw2d.base.Scene2D;
import uibk.geom.Punkt2D;
import uibk.lang.Options;
import uibk.lang.PrepaintComputable;
import uibk.math.Rounder;

public class Axes2D extends Drawable2D implements PrepaintComputable 
{
	/**
	 * Style codes for the style field: box frames the plot and ticks run from min to max;
	 * intelligent anchors ticks at zero when the range spans it and draws arrowed axes.
	 */
	public static final int STYLE_BOX=0;
	public static final int STYLE_INTELLIGENT=1;

	int style=STYLE_INTELLIGENT;
	/**
	 * Visibility codes for setVisibilityXAxis and setVisibilityYAxis; the int fields start at 0,
	 * so an axis is drawn always unless set otherwise. Strict shows an axis only when it passes
	 * through zero on the other coordinate.
	 */
	public final int AXES_DRAW_ALWAYS=0;
	public final int AXES_DRAW_STRICT=1;
	public final int AXES_DRAW_NEVER=2;
	/**
	 * Per-axis tick styles; ticks and labels is the constructor default, and no ticks skips tick
	 * computation entirely.
	 */
	public final int AXES_STYLE_TICKS=0;
	public final int AXES_STYLE_TICKS_AND_LABELS=1;
	public final int AXES_STYLE_NOTICKS=2;
	protected Font font;
	/**
	 * Area code taken from the scene, or forced to upper-right in box style; read by tick
	 * placement, by label shifting and by XAxis.
	 */
	protected int area;

	private XAxis xaxis=new XAxis(this);
	private YAxis yaxis=new YAxis(this);
	
	private int visibilityXAxis;
	private int visibilityYAxis;
	protected int styleXAxis;
	protected int styleYAxis;
	private int fontSize;
	private int numTicks;
	
	/**
	 * Crossing of the two axes in data coordinates; prepaintcompute sets it to null when either
	 * axis is hidden, which turns off the label shifts and arrow flipping that depend on it.
	 */
	private Punkt2D pointAxesIntersect;
	// visibility of the axes, decided in prepaintcompute while the intersection is still known
	private boolean xAxisVisible, yAxisVisible;

	/**
	 * Names written at the arrow ends of the axes; none by default.
	 */
	private String captionXAxis=null, captionYAxis=null;

	
	public Axes2D()
	{
		styleXAxis=AXES_STYLE_TICKS_AND_LABELS;
		styleYAxis=AXES_STYLE_TICKS_AND_LABELS;
		fontSize=10;
		numTicks=10;
	}

	public void setAxesStyle(int tickStyle)
	{
		this.style=tickStyle;
	}

	public int getAxesStyle()
	{
		return(style);
	}
	
	public void setVisibilityXAxis(int visibility)
	{
		visibilityXAxis=visibility;
	}
	
	public void setVisibilityYAxis(int visibility)
	{
		visibilityYAxis=visibility;
	}
	
	public void setStyleXAxis(int style)
	{
		styleXAxis=style;
	}
	
	public void setStyleYAxis(int style)
	{
		styleYAxis=style;
	}
	
	public void setNumTicks(int num)
	{
		numTicks=num;
	}

	public void setCaptionXAxis(String caption)
	{
		captionXAxis=caption;
	}

	public void setCaptionYAxis(String caption)
	{
		captionYAxis=caption;
	}

	/**
	 * Writes the x caption above the arrow end of the x axis and the y caption right of the arrow
	 * end of the y axis.
	 */
	private void drawCaptions(Graphics2D g)
	{
		g.setColor(Color.black);
		if(captionXAxis!=null&&xAxisVisible)
		{
			// The arrow tip lies arrowLength beyond endPix in the direction the axis runs. A
			// right-pointing caption is right-aligned to the tip: endPix.x 400, arrowLength 15 and
			// width 30 give tip 415 and x 385.
			int tip=(xaxis.startPix.x<xaxis.endPix.x)? xaxis.endPix.x+xaxis.arrowLength : xaxis.endPix.x-xaxis.arrowLength;
			int width=g.getFontMetrics().stringWidth(captionXAxis);
			int x=(xaxis.startPix.x<xaxis.endPix.x)? tip-width : tip;
			// The baseline sits 2 pixels above the upper arrow wing.
			g.drawString(captionXAxis,x,xaxis.endPix.y-xaxis.offsetWings-2);
		}
		if(captionYAxis!=null&&yAxisVisible)
		{
			// Screen y grows downward, so an upward arrow has its tip at endPix.y minus
			// arrowLength; adding the ascent there puts the top of the text at the tip.
			int tip=(yaxis.startPix.y>yaxis.endPix.y)? yaxis.endPix.y-yaxis.arrowLength : yaxis.endPix.y+yaxis.arrowLength;
			int y=(yaxis.startPix.y>yaxis.endPix.y)? tip+g.getFontMetrics().getAscent() : tip;
			g.drawString(captionYAxis,yaxis.endPix.x+yaxis.offArrow+2,y);
		}
	}

	/**
	 * Fills the band between the panel border and the plotting region (insets plus the scene edge)
	 * on all four sides in the components colour, then outlines the whole panel in black.
	 */
	private void colorEdge(Graphics2D g)
	{
		g.setColor(Options.componentsColor);
		Insets insets=scene2d.getInsets();
		int edge=scene2d.getEdge();
		
		g.fillRect(1,1,insets.left+edge,panel.getHeight()-1);
		g.fillRect(1,1,panel.getWidth()-1,insets.top+edge);
		g.fillRect(1,panel.getHeight()-insets.bottom-edge,
				   panel.getWidth()-1,insets.bottom+edge);
		g.fillRect(panel.getWidth()-edge-insets.right,1,
				   panel.getWidth(),panel.getHeight()-1);
		
		g.setColor(Color.BLACK);
		g.drawRect(0,0,panel.getWidth()-1,panel.getHeight()-1);
	}

	public void draw(BufferedImage back,Graphics2D g)
	{
		// The border bands are painted first so the axes and ticks drawn afterwards land on top of
		// them.
		if(this.style==STYLE_BOX)
			this.colorEdge(g);
		
		if(xAxisVisible)
			xaxis.draw(g,scene2d);
		if(yAxisVisible)
			yaxis.draw(g,scene2d);

		if(style==STYLE_BOX)
		{
			int x0,x1,y0,y1;
			
			g.setColor(Color.black);
			Stroke s=g.getStroke();
		    g.setStroke(new BasicStroke(1.5f));
	
			// Frame corners are the pixel positions of the scene bounds, joined by four lines at a
			// 1.5 stroke that is restored afterwards.
			x0 = scene2d.xToPixel(scene2d.getXmin());
			x1 = scene2d.xToPixel(scene2d.getXmax());
			y0 = scene2d.yToPixel(scene2d.getYmin());
			y1 = scene2d.yToPixel(scene2d.getYmax());
	
			g.drawLine(x0,y0,x1,y0);
			g.drawLine(x0,y0,x0,y1);
			g.drawLine(x1,y0,x1,y1);
			g.drawLine(x0,y1,x1,y1);
		    g.setStroke(s);
		}
		drawCaptions(g);
	}

	/**
	 * The x axis runs along pointAxesIntersect.y, so strict mode shows it only when that is
	 * exactly 0. Area all crosses at (0,0) and shows it, while upper-right with ymin 2 hides it.
	 * This reads pointAxesIntersect, so it only works inside prepaintcompute before that field is
	 * nulled.
	 */
	private boolean XAxisVisible()
	{
		if(visibilityXAxis==AXES_DRAW_NEVER
		   ||(visibilityXAxis==AXES_DRAW_STRICT&&pointAxesIntersect.y!=0))
		{
			return false;
		}
		
		return true;
	}

	/**
	 * Mirror of the x check: strict mode shows the y axis only when the crossing x is exactly 0.
	 */
	private boolean YAxisVisible()
	{
		if(visibilityYAxis==AXES_DRAW_NEVER
		   ||(visibilityYAxis==AXES_DRAW_STRICT&&pointAxesIntersect.x!=0))
		{
			return false;
		}
		
		return true;
	}

	public void prepaintcompute()
	{
		double xmin;
		double xmax;
		double ymin;
		double ymax;
		xmax=scene2d.getXmax();
		xmin=scene2d.getXmin();
		ymax=scene2d.getYmax();
		ymin=scene2d.getYmin();
		// Recreated on each call because the previous call may have set it to null.
		pointAxesIntersect=new Punkt2D();
		
		Punkt2D xAxisStart;
		Punkt2D xAxisEnd;
		Punkt2D yAxisStart;
		Punkt2D yAxisEnd;
		
		int xTickSide=0,yTickSide=0;
		
		xAxisStart=new Punkt2D();
		xAxisEnd=new Punkt2D();
		yAxisStart=new Punkt2D();
		yAxisEnd=new Punkt2D();
		
		area=scene2d.getArea();
		
		// Box style always uses the upper-right layout, placing the axes on ymin and xmin whatever
		// the area.
		if(style==STYLE_BOX)
			area=Scene2D.AREA_UPPERRIGHT;
		
		// the area code tells where the visible region lies relative to the origin
		switch(area)
		{
			// Every case puts each axis either at 0 or on one bound and sets the crossing to the
			// matching pair. For example, upper-left puts the x axis on ymin and the y axis on
			// xmax, crossing at (xmax, ymin), with ticks below and to the right.
			case Scene2D.AREA_UPPERLEFT:
			{
				xAxisStart.x=xmin;	
				xAxisStart.y=ymin;
				xAxisEnd.x=xmax;	
				xAxisEnd.y=ymin;
					
				yAxisStart.x=xmax;
				yAxisStart.y=ymin;
				yAxisEnd.x=xmax;
				yAxisEnd.y=ymax;				
					
				pointAxesIntersect.x=xmax;				
				pointAxesIntersect.y=ymin;				

				xTickSide=Tick.TL_BOTTOM;
				yTickSide=Tick.TL_RIGHT;
					
				break;
			}
			case Scene2D.AREA_UPPERRIGHT:
			{
				xAxisStart.x=xmin;	
				xAxisStart.y=ymin;
				xAxisEnd.x=xmax;	
				xAxisEnd.y=ymin;
					
				yAxisStart.x=xmin;
				yAxisStart.y=ymin;
				yAxisEnd.x=xmin;
				yAxisEnd.y=ymax;				
					
				pointAxesIntersect.x=xmin;				
				pointAxesIntersect.y=ymin;				

				xTickSide=Tick.TL_BOTTOM;
				yTickSide=Tick.TL_LEFT;
				
				break;
			}
				
			case Scene2D.AREA_RIGHT:
			{
				xAxisStart.x=xmin;	
				xAxisStart.y=0;
				xAxisEnd.x=xmax;	
				xAxisEnd.y=0;
					
				yAxisStart.x=xmin;
				yAxisStart.y=ymin;
				yAxisEnd.x=xmin;
				yAxisEnd.y=ymax;				
					
				pointAxesIntersect.x=xmin;				
				pointAxesIntersect.y=0;				

				xTickSide=Tick.TL_BOTTOM;
				yTickSide=Tick.TL_LEFT;
				
				break;
			}
			case Scene2D.AREA_LEFT:
			{
				xAxisStart.x=xmin;	
				xAxisStart.y=0;
				xAxisEnd.x=xmax;	
				xAxisEnd.y=0;
					
				yAxisStart.x=xmax;
				yAxisStart.y=ymin;
				yAxisEnd.x=xmax;
				yAxisEnd.y=ymax;				
					
				pointAxesIntersect.x=xmax;				
				pointAxesIntersect.y=0;				

				xTickSide=Tick.TL_BOTTOM;
				yTickSide=Tick.TL_RIGHT;
				
				break;
			}

			case Scene2D.AREA_LOWERLEFT:
			{
				xAxisStart.x=xmin;	
				xAxisStart.y=ymax;
				xAxisEnd.x=xmax;	
				xAxisEnd.y=ymax;
					
				yAxisStart.x=xmax;
				yAxisStart.y=ymin;
				yAxisEnd.x=xmax;
				yAxisEnd.y=ymax;				
					
				pointAxesIntersect.x=xmax;				
				pointAxesIntersect.y=ymax;				

				xTickSide=Tick.TL_TOP;
				yTickSide=Tick.TL_RIGHT;
				
				break;
			}
			case Scene2D.AREA_LOWERRIGHT:
			{
				xAxisStart.x=xmin;	
				xAxisStart.y=ymax;
				xAxisEnd.x=xmax;	
				xAxisEnd.y=ymax;
					
				yAxisStart.x=xmin;
				yAxisStart.y=ymin;
				yAxisEnd.x=xmin;
				yAxisEnd.y=ymax;				
					
				pointAxesIntersect.x=xmin;				
				pointAxesIntersect.y=ymax;				

				xTickSide=Tick.TL_BOTTOM;
				yTickSide=Tick.TL_LEFT;
				
				break;
			}
			case Scene2D.AREA_LOWER:
			{
				xAxisStart.x=xmin;	
				xAxisStart.y=ymax;
				xAxisEnd.x=xmax;	
				xAxisEnd.y=ymax;
					
				yAxisStart.x=0;
				yAxisStart.y=ymin;
				yAxisEnd.x=0;
				yAxisEnd.y=ymax;				
					
				pointAxesIntersect.x=0;				
				pointAxesIntersect.y=ymax;				

				xTickSide=Tick.TL_TOP;
				yTickSide=Tick.TL_LEFT;
				
				break;
			}

			case Scene2D.AREA_UPPER:
			{
				xAxisStart.x=xmin;	
				xAxisStart.y=ymin;
				xAxisEnd.x=xmax;	
				xAxisEnd.y=ymin;
					
				yAxisStart.x=0;
				yAxisStart.y=ymin;
				yAxisEnd.x=0;
				yAxisEnd.y=ymax;				
					
				pointAxesIntersect.x=0;				
				pointAxesIntersect.y=ymin;				

				xTickSide=Tick.TL_BOTTOM;
				yTickSide=Tick.TL_LEFT;
				
				break;
			}
			case Scene2D.AREA_ALL:
			{
				xAxisStart.x=xmin;	
				xAxisStart.y=0;
				xAxisEnd.x=xmax;	
				xAxisEnd.y=0;
					
				yAxisStart.x=0;
				yAxisStart.y=ymin;
				yAxisEnd.x=0;
				yAxisEnd.y=ymax;				
					
				pointAxesIntersect.x=0;				
				pointAxesIntersect.y=0;				

				xTickSide=Tick.TL_BOTTOM;
				yTickSide=Tick.TL_LEFT;
					
				break;
			}
		}

		// Visibility has to be decided before the crossing can be nulled, because both checks read
		// it.
		xAxisVisible=XAxisVisible();
		yAxisVisible=YAxisVisible();
		// With either axis hidden there is no crossing, so label shifting and arrow flipping are
		// disabled.
		if(!(xAxisVisible&&yAxisVisible))
			pointAxesIntersect=null;
		
		// Each visible axis gets a graphics context from the panel, which its ticks use to measure
		// label text.
		if(xAxisVisible)
			xaxis.compute(xAxisStart,xAxisEnd,pointAxesIntersect,xTickSide,(Graphics2D)panel.getGraphics(),scene2d);
		
		if(yAxisVisible)
			yaxis.compute(yAxisStart,yAxisEnd,pointAxesIntersect,yTickSide,(Graphics2D)panel.getGraphics(),scene2d);
	}
	
	/**
	 * Returns TickPosition entries in data units between min and max; pixelscale is not read here.
	 * Every fifth stepped tick is big and labelled, and ticks placed on a bound are typed MIN or
	 * MAX so their labels use outward rounding.
	 */
	protected Vector computeTickPositions(double min,double max,double pixelscale)
	{
		double step;
		double pos;
		int count;

		Vector ticks=new Vector();
		
		switch(this.style)
		{
			case Axes2D.STYLE_BOX:
			{
				ticks.add(new TickPosition(min,true,TickPosition.MIN));
				// Box style takes even steps of (max-min)/numTicks strictly inside the range. For
				// 0..10 with 10 ticks this gives 0 (MIN), 1 to 9 with 5 big, and 10 (MAX): eleven
				// positions.
				step=(max-min)/numTicks;
				count=1;
				pos=min+step;				
				while(pos<max)
				{
					boolean bigTick=(count%5==0);
					ticks.add(new TickPosition(pos,bigTick,TickPosition.NORMAL));
					count++;
					pos=min+step*count;
				}								
				ticks.add(new TickPosition(max,true,TickPosition.MAX));
				break;
			}		
			case Axes2D.STYLE_INTELLIGENT:
			{
				// When the range contains zero, a big tick goes at 0 and steps run both ways from
				// it. The step is the larger bound's magnitude passed through Rounder and divided
				// by numTicks. Upper-right is left out so that it starts at min instead.
				if(max>=0&&min<=0&&area!=Scene2D.AREA_UPPERRIGHT)
				{
					ticks.add(new TickPosition(0.00,true,TickPosition.NORMAL));
					if(Math.abs(max)>=Math.abs(min))
						pos=Math.abs(max);
					else
						pos=Math.abs(min);
					step=Math.abs(Rounder.roundDownToLeadingDec(pos))/numTicks;

					count=1;
					pos=step;
					while(pos<=max)
					{
						boolean bigTick=(count%5==0);
						ticks.add(new TickPosition(pos,bigTick,TickPosition.NORMAL));
						count++;
						pos=step*count;
					}
					
					count=1;
					pos=-step;
					while(pos>=min)
					{
						boolean bigTick=(count%5==0);
						ticks.add(new TickPosition(pos,bigTick,TickPosition.NORMAL));
						count++;
						pos=-step*count;
					}													
				}
				else
				{
					count=1;

					// Without zero in the range, upper and right areas start with a big tick on
					// min and step upward; all other areas start on max and step downward.
					if(area==Scene2D.AREA_UPPER||area==Scene2D.AREA_UPPERRIGHT
					   ||area==Scene2D.AREA_UPPERLEFT
					   ||area==Scene2D.AREA_RIGHT)
					{
						ticks.add(new TickPosition(min,true,TickPosition.MIN));
					
						step=Math.abs(Rounder.roundDownToLeadingDec(max-min))/numTicks;
						pos=min+step;				
						while(pos<=max)
						{
							boolean bigTick=(count%5==0);
							ticks.add(new TickPosition(pos,bigTick,TickPosition.NORMAL));
							count++;
							pos=min+step*count;
						}								
					}	
					else
					{
						step=Math.abs(Rounder.roundDownToLeadingDec(min-max))/numTicks;
						ticks.add(new TickPosition(max,true,TickPosition.MAX));
						pos=max-step;				
						while(pos>=min)
						{
							boolean bigTick=(count%5==0);
							ticks.add(new TickPosition(pos,bigTick,TickPosition.NORMAL));
							count++;
							pos=max-step*count;
						}
					}
				}
				
				// If there are fewer positions than numTicks, for example 9 with numTicks 10, only
				// the two labelled bounds are kept.
				if(ticks.size()<numTicks)
				{
					ticks.clear();
					ticks.add(new TickPosition(min,true,TickPosition.MIN));
					ticks.add(new TickPosition(max,true,TickPosition.MAX));
				}
				
				break;
			}
		}
		return ticks;
	}
	
	/**
	 * Turns positions into Tick objects on one side of an axis. startposOther is the axis's fixed
	 * coordinate, so left and right ticks keep x there and vary y, while top and bottom ticks do
	 * the opposite. Only big ticks get a label, rounded by Rounder with the pixel scale; MIN and
	 * MAX use its lower and upper variants. The output keeps the input order.
	 */
	protected Vector createTicks(Vector tickPositions,int tickSide,
								 double pixelscale,double startposOther)
	{
		Vector ticks=new Vector();
		
		int drawTick;
		int labelPos;
		for(int i=0;i<tickPositions.size();i++)
		{
			TickPosition tp=(TickPosition)tickPositions.elementAt(i);
			double ticksPosX=((tickSide==Tick.TL_LEFT||tickSide==Tick.TL_RIGHT)? startposOther:tp.position);
			double ticksPosY=((tickSide==Tick.TL_LEFT||tickSide==Tick.TL_RIGHT)? tp.position:startposOther);
			Tick tick=null;

			if(tp.bigTick)
			{
				drawTick=1;
				labelPos=Tick.LABEL_CENTER;
				if(pointAxesIntersect!=null)
				{
					// no label at the origin when both axes cross there
					if((area==Scene2D.AREA_ALL)
					   &&(ticksPosY==pointAxesIntersect.y)
					   &&(ticksPosX==pointAxesIntersect.x))
					{
						// The whole tick is dropped, not only its label: tick stays null and is
						// never added.
						drawTick=0;
					}


					// A big tick at the crossing coordinate gets a label shift chosen by moveLabel
					// from the area and side.
					if((tickSide==Tick.TL_LEFT||tickSide==Tick.TL_RIGHT)
					   &&(ticksPosY==pointAxesIntersect.y))
					{
						labelPos=moveLabel(tickSide);
					}

					if((tickSide==Tick.TL_TOP||tickSide==Tick.TL_BOTTOM)
					   &&(ticksPosX==pointAxesIntersect.x))
					{
						labelPos=moveLabel(tickSide);
					}

				}
				if(drawTick==1)
				{
					String s=null;

					switch(tp.type)
					{
						case TickPosition.NORMAL:
						{
							s=String.valueOf(Rounder.getRoundValue(tp.position,pixelscale));
							break;
						}
						case TickPosition.MIN:
						{
							s=String.valueOf(Rounder.getLowerRoundValue(tp.position,pixelscale));
							break;
						}
						case TickPosition.MAX:
						{
							s=String.valueOf(Rounder.getUpperRoundValue(tp.position,pixelscale));
							break;
						}
					}
					tick=new Tick(tickSide,ticksPosX,ticksPosY,tp.bigTick,s,labelPos,this);
				}
			}
			else
				tick=new Tick(tickSide,ticksPosX,ticksPosY,tp.bigTick,null,Tick.LABEL_CENTER,this);

			if(tick!=null)
				ticks.add(tick);
		}
		return ticks;
	}

	// shifts the label at the axes intersection so it does not overlap the other axis
	private int moveLabel(int tickSide)
	{
		// Right and lower-right shift bottom labels right, upper shifts left labels up, lower
		// shifts them down, and left shifts bottom labels left; every other combination stays
		// centred.
		if(pointAxesIntersect!=null
		   &&(area==Scene2D.AREA_RIGHT)
		   &&(tickSide==Tick.TL_BOTTOM))
			return Tick.LABEL_MOVERIGHT;
		
		if(pointAxesIntersect!=null
			   &&(area==Scene2D.AREA_LOWERRIGHT)
			   &&(tickSide==Tick.TL_BOTTOM))
		{
			return Tick.LABEL_MOVERIGHT;
		}
		  
		if(pointAxesIntersect!=null
		   &&(area==Scene2D.AREA_UPPER)
		   &&(tickSide==Tick.TL_LEFT))
			return Tick.LABEL_MOVEUP;

		if(pointAxesIntersect!=null
		   &&(area==Scene2D.AREA_LOWER)
		   &&(tickSide==Tick.TL_LEFT))
			return Tick.LABEL_MOVEDOWN;

		if(pointAxesIntersect!=null
		   &&(area==Scene2D.AREA_LEFT)
		   &&(tickSide==Tick.TL_BOTTOM))
			return Tick.LABEL_MOVELEFT;

		return Tick.LABEL_CENTER;
	}

	/**
	 * Holds a tick's data value, whether it is big and labelled, and whether it sits on the min or
	 * max bound, which chooses the label rounding in createTicks.
	 */
	class TickPosition
	{
		double position;
		boolean bigTick;
		final static int NORMAL=0;
		final static int MIN=1;
		final static int MAX=2;
		int type;
		
		TickPosition(double position,boolean bigTick,int type)
		{
			this.position=position;
			this.bigTick=bigTick;
			this.type=type;
		}
	}
}
