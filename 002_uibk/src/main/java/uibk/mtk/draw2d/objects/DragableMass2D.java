/*
 * A point mass the user can move with the mouse: dragcontains hit-tests a cursor against the
 * mass's pixel position, and drag writes the cursor's world coordinates into x and y unless
 * dragging is disabled.
 */
package uibk.mtk.draw2d.objects;

import java.awt.event.MouseEvent;

import uibk.draw2d.base.Drawable2D;
import uibk.lang.Dragable;

/**
 * An modifiable point mass in the 2D Coordinate System that is Dragable
 * 
 */
public class DragableMass2D extends PhysicMass2D implements Dragable {

	
	boolean dragenabled=true;
	
	public boolean isDragEnabled() {
		return dragenabled;
	}

	int containingradius=5;
	
	public DragableMass2D() 
   {
		super();
   }

  public DragableMass2D(double x, double y) 
  {
  	super(x,y);
  }


	@Override
	public void drag(MouseEvent ev) {
		if (!dragenabled)
			return;
		super.x=this.scene2d.pixelToX(ev.getX());
		super.y=this.scene2d.pixelToY(ev.getY());			
	}
	
	public void enabledrag(boolean b)
	{
		dragenabled=b;
	}
	
	public void setContainingRadius(int r)
	{
		this.containingradius=r;
	}

	@Override
	public boolean dragcontains(int xm, int ym) {
	  //check if draggable//////////////
		int xp,yp,r;
		// Hit radius is sizeX*sizeY, raised to containingradius if smaller; e.g. sizes 2 and 2
		// give 4, so the radius becomes 5. A point exactly on the circle counts as inside.
		r=sizeX*sizeY<containingradius?containingradius:sizeX*sizeY;
		xp=scene2d.xToPixel(x);
		yp=scene2d.yToPixel(y);
		if ((xm-xp)*(xm-xp)+(ym-yp)*(ym-yp)>r*r)
			return false;
		return true;
	}
}
