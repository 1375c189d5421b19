/*
 * Draws an arrow between two world points in a 2D math scene. prepaintcompute projects base and
 * head to pixels, derives the on-screen direction from the scene projection and places two wing
 * points behind the head. draw then strokes the shaft and both wings from those stored pixel
 * points, so it depends on prepaintcompute having run first. A zero or non-finite direction leaves
 * the arrow hidden.
 */
package uibk.mtk.draw2d.objects;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.image.BufferedImage;

import uibk.draw2d.base.Drawable2D;
import uibk.geom.Punkt2D;
import uibk.lang.PrepaintComputable;

/**
 * Arrow drawn in Mathematical Scene.
 * 
 */

public class MathArrow2D extends Drawable2D implements PrepaintComputable {
    protected Punkt2D base=new Punkt2D(); //base of arrow in world coordinates
   protected Punkt2D head=new Punkt2D(); //head of arrow in world coordinates

    protected Point basepix=new Point(0,0); //base of arrow in pixel coordinates
    protected Point headpix=new Point(1,0); //head of arrow in pixel coordinates
    protected Point  leftwingpix=new Point();
    protected Point  rightwingpix=new Point();
    Stroke stroke=new BasicStroke();
    
    /**
     * Wing geometry in pixels: each wing ends 6 px back along the shaft and 3 px to one side of
     * it.
     */
    protected static final int LENGTHARROWHEAD=6;
    protected static final int OFFSETWINGS=3;
    
    public MathArrow2D(Punkt2D base,Punkt2D head)
    {
        this.base.setLocation(base);
        this.head.setLocation(head);
    }


    public MathArrow2D()
    {
    }
	
	public void setStroke(Stroke stroke)
	{
		this.stroke=stroke;
	}

    /**
     * Returns the internal point itself, so changes to it move the arrow; the setters instead copy
     * coordinates into the existing points.
     */
    public Punkt2D getHead()
    {
        return head;
    }
    
    
    public Punkt2D getBase()
    {
        return base;
    }
    
    public void setBase(Punkt2D base)
    {
        this.base.setLocation(base);
    }	
	

    public void setHead(Punkt2D head)
    {
        this.head.setLocation(head);
    }
	




    public void draw(BufferedImage framebuffer,Graphics2D g2)
    {  
        if (!draw)
        	return;
        Stroke old;
        old=g2.getStroke();
        g2.setStroke(this.stroke);
        g2.setColor(color);
        g2.drawLine(basepix.x,basepix.y,headpix.x,headpix.y);
        g2.drawLine(rightwingpix.x,rightwingpix.y,headpix.x,headpix.y);
        g2.drawLine(leftwingpix.x,leftwingpix.y,headpix.x,headpix.y);
        g2.setStroke(old);
   }

 	
	public void prepaintcompute() throws Exception {
		double s;
		Punkt2D dir,dirPix,zero;
		Punkt2D dirnormalPix;
		draw=false;
		basepix=this.scene2d.project(base);
	  headpix=this.scene2d.project(head);	
	  
	  dir=Punkt2D.sub(head,base);
	  dir.normalize();
	  // Rejects a zero or non-finite direction, as when base and head coincide; draw stays false,
	  // so nothing is drawn.
	  if (Double.isNaN(dir.x) || Double.isInfinite(dir.x) ||
	  		Double.isNaN(dir.y) || Double.isInfinite(dir.y) ||
	  		(dir.x==0 && dir.y==0)) {
	  	draw=false;
	  	return;
	  }
	  //zoom in a bit
	  s=Math.max(this.scene2d.getXRange(),this.scene2d.getYRange())/10.0;
	  // The unit world direction is stretched to a tenth of the larger axis range, then projected
	  // together with the origin and subtracted. This gives its pixel direction even when x and y
	  // scale differently.
	  dir.scale(s);
	  zero=this.scene2d.projectdouble(new Punkt2D(0,0));
	  dirPix=Punkt2D.sub(this.scene2d.projectdouble(dir),zero);
	  dirPix.normalize();
	  if (Double.isNaN(dirPix.x) || Double.isInfinite(dirPix.x) ||
		  		Double.isNaN(dirPix.y) || Double.isInfinite(dirPix.y) ||
		  		(dirPix.x==0 && dirPix.y==0)) {
		  	draw=false;
		  	return;
		  }
	  // Rotating the pixel direction by 90 degrees gives the wing offset axis; e.g. dirPix (1,0)
	  // and head (100,50) give left wing (94,53) and right wing (94,47).
	  dirnormalPix=new Punkt2D(-dirPix.y,dirPix.x);
	  //leftwing
	  leftwingpix.x=(int)(headpix.x-LENGTHARROWHEAD*dirPix.x+OFFSETWINGS*dirnormalPix.x);
	  leftwingpix.y=(int)(headpix.y-LENGTHARROWHEAD*dirPix.y+OFFSETWINGS*dirnormalPix.y); 
	  
	  //rightwing
	  rightwingpix.x=(int)(headpix.x-LENGTHARROWHEAD*dirPix.x-OFFSETWINGS*dirnormalPix.x);
	  rightwingpix.y=(int)(headpix.y-LENGTHARROWHEAD*dirPix.y-OFFSETWINGS*dirnormalPix.y);
	    
	  draw=true;
	}
}
