/*
 * Draws a straight segment between two endpoints kept in world coordinates. Both endpoints are
 * projected to pixels on every draw call, so the line follows any change to the scene projection
 * without a separate precompute step.
 */
package uibk.mtk.draw2d.objects;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.image.BufferedImage;

import uibk.draw2d.base.Drawable2D;
import uibk.geom.Punkt2D;

/**
 * A 2D Line in Math Coordinate System
 * 
 */
public class MathLine2D extends Drawable2D
{
  Stroke stroke;
  Punkt2D a=new Punkt2D(); //World coordinates
  Punkt2D b=new Punkt2D(); //World coordinates


  /**
   * Copies the coordinates, so later moves of p1 or p2 do not affect the line.
   */
  public void setPoints(MathPoint2D p1,MathPoint2D p2)
  {
    this.a.x=p1.x;
    this.a.y=p1.y;
    this.b.x=p2.x;
    this.b.y=p2.y;
  }	

  public MathLine2D(double x1,double y1, double x2,double y2)
  {
    // Delegates to the no-argument constructor first so the default BasicStroke is set.
    this();
    this.a.x=x1;
    this.a.y=y1;
    this.b.x=x2;
    this.b.y=y2;
  }
	
  public void setPoints(double x1,double y1, double x2,double y2)
  {
    this.a.x=x1;
    this.a.y=y1;
    this.b.x=x2;
    this.b.y=y2;
  }		
	
	
  /**
   * Returns a copy; editing it does not move the line.
   */
  public Punkt2D getP1()
  {
    return new Punkt2D(a);	
  }
	
  public Punkt2D getP2()
  {
    return new Punkt2D(b);	
  }		

  public MathLine2D()
  {
    super();
    stroke=new BasicStroke();
  }
	
  public void setStroke(Stroke stroke)
  {
    this.stroke=stroke;
  }
	
  public void setP1(Punkt2D p)
  {
    this.a.setLocation(p);
  }
	
  public void setP2(Punkt2D p)
  {
    this.b.setLocation(p);
  }	
	
	


  @Override
  public void draw(BufferedImage framebuffer,Graphics2D g2)
  {  	
    g2.setColor(color);
    Stroke old;
    old=g2.getStroke();
    // The caller's stroke is restored afterwards so later drawables are unaffected; the colour set
    // above is not restored.
    g2.setStroke(this.stroke);
    Point p,q;
    p=scene2d.project(a);
    q=scene2d.project(b);
    g2.drawLine(p.x,p.y,q.x,q.y);
    g2.setStroke(old);
  } 
	
	
}
