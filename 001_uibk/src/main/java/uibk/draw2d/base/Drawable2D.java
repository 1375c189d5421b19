/*
 * Base for the items a MathPanel2D draws: adding one calls setMathPanel2d, which also caches the
 * panel's Scene2D, and painting calls draw only while visible.
 */
package uibk.draw2d.base;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public abstract class Drawable2D {

	public abstract void draw(BufferedImage buffer,Graphics2D g2d);
	protected Scene2D scene2d = null;
	protected MathPanel2D panel = null;
	protected Color color;
	protected boolean visible = true,
						draw = true;
	public boolean getVisible(){return visible;}
	public void setColor(Color c){
		color = c;
	}
	public void setVisible(boolean v){
		if (v != visible){
			visible = v;
		}
	}
	public void setMathPanel2d(MathPanel2D panel_){
		panel = panel_;
		scene2d = panel.getScene2d();
	}
}
