package uibk.draw2d.base;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

import uibk.lang.Dragable;
import uibk.lang.Options;
import uibk.lang.PrepaintComputable;
import uibk.lang.ToolTipable;

public class MathPanel2D extends JPanel implements ComponentListener {

	
	public BufferedImage framebuffer;
	protected Vector drawItems = new Vector();
	Dragable dragged = null;
	boolean listenForDrags = false;
	private Scene2D scene2d;
	private JLabel jLabelReports = null;	
	private boolean autorepaint = true;
	private MyMouseListening     mouseListener        = new MyMouseListening(this);
	private MyMouseMotionListening mouseMotionListener = new MyMouseMotionListening(this);

	/**
	 * The next paint runs prepaintcompute a second time after the layout requests have been
	 * applied.
	 */
	public void requestRecompute() {
		scene2d.changed = true;
	}
	/**
	 * Like requestRecompute(); with repaint true the panel also repaints, unless auto repaint is
	 * off (e.g. while a thread repaints it).
	 */
	public void requestRecompute(boolean repaint) {
		requestRecompute();
		if (repaint && autorepaint)
			repaint();
	}
	public void setAutoRepaint(boolean b) {
		autorepaint = b;
	}
	/**
	 * Every repaint forces a recompute. The null check covers calls made before the constructor
	 * assigns scene2d.
	 */
	public void repaint() {
		if (scene2d!= null)
			scene2d.changed = true;
		super.repaint();
	}

public MathPanel2D() {
  this.setBackground(Color.white);
  scene2d= new Scene2D(-1,1,-1,1);
  scene2d.SetPanel(this);
  addComponentListener(this);
}

public Scene2D getScene2d(){ return scene2d;}

/**
 * The test is strict, so a point on the edge or inset border counts as outside.
 */
public boolean isPointInCoordsArea(Point p_) {
  Insets insets= scene2d.getInsets();
  int edge= scene2d.getEdge();
  if ((p_.x > insets.left+edge) &&
      (p_.x < getWidth()-insets.right-edge) &&
      (p_.y < getHeight()-insets.bottom-edge) &&
      (p_.y > insets.top+edge))
    return true;
  else
    return false;
}

public void setListenForDrags(boolean b) {
  // Returns early so the listeners are never registered twice.
  if (b == listenForDrags) return;
  listenForDrags= b;
  if (b) {
    addMouseListener(mouseListener);
    addMouseMotionListener(mouseMotionListener);
  } else {
    removeMouseListener(mouseListener);
    removeMouseMotionListener(mouseMotionListener);
  }
}

/**
 * Null and non-Drawable2D arguments are ignored, and duplicates are not added; the drawable is
 * bound to this panel.
 */
public void add(Object drawable_) {
	if (drawable_ != null && drawable_ instanceof Drawable2D){
		 Drawable2D drawable = (Drawable2D)drawable_;
  		if (!drawItems.contains(drawable)) {
    		drawable.setMathPanel2d(this);
    		drawItems.addElement(drawable);
  		}
	}
}

/**
 * Removes a drawable added before.
 */
public void delete(Object drawable_) {
	drawItems.remove(drawable_);
}

void preparebuffer(){
	int width,height;
	width  = this.getWidth();		
	height = this.getHeight();
	// Any size change, including shrinking, invalidates the pixel mapping.
	if (framebuffer!=null&&(framebuffer.getWidth()!=width||framebuffer.getHeight()!=height))
		scene2d.coordsChanged();
	// The buffer only grows. A smaller panel keeps the larger image, which paint clears in full.
	if (framebuffer==null||width>framebuffer.getWidth()||height>framebuffer.getHeight())
		framebuffer = (BufferedImage)createImage(width,height);
}

public void paint(Graphics g){
 super.paint(g);
 preparebuffer();
 scene2d.SetPanel(this);
 Graphics2D g2 = framebuffer.createGraphics();
 g2.setColor(Color.white);
 g2.fillRect(0,0,framebuffer.getWidth(),framebuffer.getHeight());
 drawDrawables(framebuffer,g2);
 g.drawImage(framebuffer,0,0,null);
}
public void componentShown(ComponentEvent e) {}
public void componentHidden(ComponentEvent e) {}
public void componentResized(ComponentEvent e) {
	scene2d.changed = true;
	scene2d.resized();
	repaint();
}
public void componentMoved(ComponentEvent e) {}

/**
 * Drawables request border space during prepaintcompute. After the requests are applied, a second
 * pass recomputes against the new insets whenever the scene changed.
 */
protected void drawDrawables(BufferedImage buffer,Graphics2D g2d) {
  Options.setRenderingHints(g2d);
  int i, size= drawItems.size();
  // Resetting right after this wipes the insets. This call only sets changed when requests were
  // left over from the last paint.
  scene2d.processRequests();
  scene2d.resetInsets();
  for (i= 0; i < size; i++) {
    if ((drawItems.elementAt(i) instanceof PrepaintComputable)&&((Drawable2D)drawItems.elementAt(i)).getVisible()) {
      try {
        ((PrepaintComputable)drawItems.elementAt(i)).prepaintcompute();
      } catch (Exception e) {
      	// Only first-pass errors are reported; the second pass discards them.
      	this.reportError(e.getMessage());
      }
    }
  }
  scene2d.processRequests();
  if (scene2d.changed)
  	for (i= 0; i < size; i++) {
    if ((drawItems.elementAt(i) instanceof PrepaintComputable)&&((Drawable2D)drawItems.elementAt(i)).getVisible()){
      try {
        ((PrepaintComputable)drawItems.elementAt(i)).prepaintcompute();
      } catch (Exception e) {}
    }
  }
  for (i= 0; i < size; i++) {
    Drawable2D drawable= (Drawable2D)drawItems.elementAt(i);
    if (drawable.getVisible())
    	drawable.draw(buffer,g2d);
  }
  // Cleared only after all drawables have drawn with the final mapping.
  scene2d.changed = false;
}

public String getToolTipText(MouseEvent e) {
  int i;
  int size= drawItems.size();
  for (i= 0; i < size; i++) {
    // The first matching item in list order supplies the tooltip.
    if ((drawItems.elementAt(i) instanceof ToolTipable)&&
	((ToolTipable)drawItems.elementAt(i)).isToolTipEnabled() &&
	((ToolTipable)drawItems.elementAt(i)).tooltipcontains(e.getX(),e.getY()))
  	return ((ToolTipable)drawItems.elementAt(i)).getToolTipText(e);
  }
return null;
}

/**
 * Sets the message displayed in the reporting-label<br>
 * @param info Message to set into the label
 */
public void report(String info) {
	// setReportingLabel must have been called before any report method.
	jLabelReports.setForeground(Color.black);
	jLabelReports.setText(info);
}
/**
 * Sets an error message into the reporting-label<br>
 * (displays it in red)
 * @param info Message to set into the label
 */
public void reportError(String info) {
	jLabelReports.setForeground(new Color(255,51,0));
	jLabelReports.setText(info);
}
/**
 * Reports the message of e (in red).
 */
public void reportError(Exception e) {
	reportError(e.getMessage());
}
/**
 * Reports an error as "info: message of e" (in red).
 */
public void reportError(String info, Exception e) {
	reportError(info+": "+e.getMessage());
}
/**
 * Sets a success message into the reporting-label<br>
 * (displays it in green)
 * @param info Message to set into the label
 */
public void reportSuccess(String info) {
	jLabelReports.setForeground(new Color(0,200,0));
	jLabelReports.setText(info);
}
/**
 * Sets the label used to display report messages
 * @param label Label instance to display messages
 */
public void setReportingLabel(JLabel label) {
	jLabelReports = label;
}



private static class MyMouseListening extends MouseAdapter {
	final MathPanel2D panel;
	MyMouseListening(MathPanel2D panel_){ panel = panel_;}
	public void mousePressed(MouseEvent e_) {
  // Scans from the end, which holds the topmost item. The first hit is moved to the end so it
  // draws on top, and is the dragged item.
  for (int i= panel.drawItems.size()-1; i >= 0; i--) {
    if ((panel.drawItems.elementAt(i) instanceof Dragable)&&
       ((Dragable)panel.drawItems.elementAt(i)).dragcontains(e_.getX(),e_.getY())) {
      panel.dragged= ((Dragable)panel.drawItems.elementAt(i));
      panel.drawItems.remove(i);
      panel.drawItems.add((Drawable2D)(panel.dragged));
      break;
    }
  }
}

public void mouseReleased(MouseEvent e_) {
  panel.dragged= null;
}
}

/**
 * The MouseMotionListener used by MathPanel2D
 */
private static class MyMouseMotionListening extends MouseMotionAdapter {
	final MathPanel2D panel;
	MyMouseMotionListening(MathPanel2D panel_){panel = panel_;}	
/**
 * Moves that start with no hit are ignored.
 */
public void mouseDragged(MouseEvent e_) {
  if (panel.dragged == null) 
  	return;
  panel.dragged.drag(e_);
  panel.repaint();
}
}


}
