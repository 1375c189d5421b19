/*
 * Represents one tick mark on an axis together with its optional label. compute converts the data
 * position to pixels, places the label beside the tick and asks the scene to reserve room for it.
 * draw later paints the label and, if asked, the tick line, so compute has to run first for labels
 * to land in place. Side codes say which side of the axis the mark goes on; label codes say which
 * way a label at the axis crossing is shifted.
 */
package uibk.draw2d.axes2d;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Stroke;

import uibk.draw2d.base.Scene2D;

public class Tick
{
	public static final int TL_LEFT=0; 
	public static final int TL_RIGHT=1; 
	public static final int TL_TOP=2; 
	public static final int TL_BOTTOM=3;

	public static final int LABEL_CENTER=0;
	public static final int LABEL_MOVEUP=1;
	public static final int LABEL_MOVEDOWN=2;
	public static final int LABEL_MOVERIGHT=3;
	public static final int LABEL_MOVELEFT=4;

	boolean bigTick;
	double tickPosX;
	double tickPosY;
	int labelXPos;
	int labelYPos;
	int labelPos;
	int side;
	String label;
	int lengthBigTick;
	int lengthSmallTick;

	Axes2D axes;

	/**
	 * Gap in pixels between the tick point and its label.
	 */
	int space=10;
	

	
	Tick(int side,double tickPosX,double tickPosY,boolean bigTick,String label,
			int labelPos, Axes2D axes)
	{
		this.lengthBigTick=6;
		this.lengthSmallTick=3;
		this.side=side;
		this.tickPosX=tickPosX;
		this.tickPosY=tickPosY;
		this.bigTick=bigTick;
		this.labelPos=labelPos;
		this.label=label;
		this.axes=axes;
	}
	
	/**
	 * Only big ticks carry labels, so small ones need no layout. The label is measured with the
	 * axes font and the caller's font is restored afterwards. For a centred bottom label at tick
	 * pixel (200, 300), width 20 and height 12, this gives x 190 and baseline y 316.
	 */
	public void compute(Graphics2D g,Scene2D scene2d)
	{
		if(bigTick==false)
			return;

		
		int tickPixX;
		int tickPixY;
		FontMetrics fontMetrics;
		Font oldFont;
		
		tickPixX=scene2d.xToPixel(tickPosX);
		tickPixY=scene2d.yToPixel(tickPosY);

		oldFont=g.getFont();
		g.setFont(axes.font);
		fontMetrics=g.getFontMetrics();
		int strlen=fontMetrics.stringWidth(label);
		int fontHeight=fontMetrics.getHeight();

		g.setFont(oldFont);
		switch(side)
		{
			case TL_LEFT:
			{
				switch(labelPos)
				{
					case LABEL_MOVEUP:
						labelYPos=tickPixY-lengthSmallTick;
						break;
					case LABEL_MOVEDOWN:
						labelYPos=tickPixY+(fontHeight/2)+(lengthSmallTick);
						break;
					default:
						labelYPos=tickPixY+(fontHeight/4);
				}
				labelXPos=tickPixX-strlen-space;
				// Each request passes the label's outer pixel edge on that side of the scene.
				scene2d.requestSpaceLeft(labelXPos);
				break;
			}
			case TL_RIGHT:
			{
				labelXPos=tickPixX+space;
				labelYPos=tickPixY+(fontHeight/4); 
				scene2d.requestSpaceRight(labelXPos+strlen);
				break;
			}
			case TL_TOP:
			{
				labelXPos=tickPixX-strlen/2;
				labelYPos=tickPixY-space; 
				scene2d.requestSpaceRight(labelXPos+strlen);
				scene2d.requestSpaceLeft(labelXPos);
				scene2d.requestSpaceTop(labelYPos);
				break;
			}
			case TL_BOTTOM:
			{
				switch(labelPos)
				{
					case LABEL_MOVERIGHT:
						labelXPos=tickPixX+lengthSmallTick;
						break;
					case LABEL_MOVELEFT:
						labelXPos=tickPixX-strlen-lengthSmallTick;
						break;
					default:
						labelXPos=tickPixX-strlen/2;
				}
				labelYPos=tickPixY+space+fontHeight/2; 
				scene2d.requestSpaceRight(labelXPos+strlen);
				scene2d.requestSpaceLeft(labelXPos);
				scene2d.requestSpaceBottom(labelYPos);
				break;
			}		
		}
		
	}

	/**
	 * Draws a 0.5 stroke line, 6 pixels long for big ticks and 3 for small ones, from the axis
	 * point toward the tick's side, then restores the stroke.
	 */
	public void drawTick(Graphics2D g,Scene2D scene2d)
	{
		Stroke s=g.getStroke();
		g.setStroke(new BasicStroke(0.5f));
		
		int tickX;
		int tickY;
		int L=bigTick?lengthBigTick:lengthSmallTick;
		
		tickX=scene2d.xToPixel(tickPosX);
		tickY=scene2d.yToPixel(tickPosY);

		switch(side)
		{
			case TL_LEFT:
			{
				g.drawLine(tickX-L,tickY,tickX,tickY);
				break;
			}
		
			case TL_RIGHT:
			{
				g.drawLine(tickX+L,tickY,tickX,tickY);
				break;
			}
		
			case TL_TOP:
			{
				g.drawLine(tickX,tickY-L,tickX,tickY);
				break;
			}
		
			case TL_BOTTOM:
			{			
				g.drawLine(tickX,tickY+L,tickX,tickY);
				break;
			}
		}

		g.setStroke(s);
	}

	public void drawLabel(Graphics2D g)
	{
		if(bigTick==false)
			return;

		Font oldFont=g.getFont();
		g.setFont(axes.font);

		if(label!=null)
			g.drawString(label,labelXPos,labelYPos);
		
		g.setFont(oldFont);
	}

	/**
	 * Reports no hit for any point.
	 */
	public boolean contains(int x, int y)
	{
		return false;
	}
	
	/**
	 * drawLabel itself skips small ticks; the tick line is drawn only when drawTick is set.
	 */
	public void draw(Graphics2D g,Scene2D scene2d,boolean drawTick)
	{
		drawLabel(g);
		if(drawTick)
			drawTick(g,scene2d);
	}

}
