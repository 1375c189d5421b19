/*
 * Checks that Scene2D scale factors stretch the limits about their centre, and that equal axes
 * widen one axis to the panel's pixel ratio.
 */
package uibk.draw2d.base;

import static org.junit.Assert.assertEquals;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class Scene2DScaleTest {

	static void assertLimits(Scene2D s, double xmin, double xmax, double ymin, double ymax) {
		assertEquals(xmin, s.getXmin(), 1e-9);
		assertEquals(xmax, s.getXmax(), 1e-9);
		assertEquals(ymin, s.getYmin(), 1e-9);
		assertEquals(ymax, s.getYmax(), 1e-9);
	}

	@Test
	public void scaleFactorsShowTheLimitsScaledAboutTheirCentre() {
		Scene2D s = new MathPanel2D().getScene2d();
		s.setLimits(1, 3, -1, 5);
		assertEquals("[xmin=1.0,xmax=3.0 ymin=-1.0,ymax=5.0]", s.toString());
		// x [1,3] has centre 2 and half-width 1; factor 2 gives [0,4]. y [-1,5] has centre 2 and
		// half-width 3; factor 0.5 gives [0.5,3.5].
		s.setScaleFactorX(2);
		assertLimits(s, 0, 4, -1, 5);
		s.setScaleFactorY(0.5);
		assertLimits(s, 0, 4, 0.5, 3.5);
		s.setLimits(-1, 1, 0, 2); // the factors also apply to later limits
		// y [0,2] scaled by 0.5 about 1 gives [0.5,1.5]; the original limits keep xmin -1.
		assertLimits(s, -2, 2, 0.5, 1.5);
		assertEquals(-1, s.getOriginalLimits().xmin, 0);
		s.setScaleFactorX(1);
		s.setScaleFactorY(1);
		assertEquals("[xmin=-1.0,xmax=1.0 ymin=0.0,ymax=2.0]", s.toString());
		s.setLimits(-1, 1, 0, 0); // a constant zero gets a range around it
		assertLimits(s, -1, 1, -1, 1);
	}

	@Test
	public void equalAxesWidenTheLimitsAfterSetLimitsAndResize() throws Exception {
		MathPanel2D panel = new MathPanel2D();
		Scene2D s = panel.getScene2d();
		panel.setSize(230, 130); // 200 x 100 pixels inside the edge of 15
		s.setLimits(-1, 1, -1, 1);
		s.axesequal(true);
		// 200 by 100 pixels with a range of 2 on each axis: x doubles to [-2,2].
		assertLimits(s, -2, 2, -1, 1);
		s.setLimits(-4, 4, -1, 1);
		assertLimits(s, -4, 4, -2, 2);
		panel.setSize(130, 230);
		// The empty task flushes the resize events queued on the event thread first.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		// 100 by 200 pixels with x spanning 8 means y spans 16: [-8,8].
		assertLimits(s, -4, 4, -8, 8);
		s.axesequal(false);
		assertLimits(s, -4, 4, -1, 1);
	}
}
