/*
 * Animates one or two pendulums by integrating their equations of motion with main.odeSolver. Each
 * compute call advances the state vector position by getTime() in steps of aufloes. After each
 * step it places the masses, strings and the velocity and acceleration arrows, and adds a point to
 * main.diagramm. After the last step it places the spring for the parallel setup and repaints. The
 * angles sit at the front of position; the values read for the arrows sit at offset 1 for one
 * pendulum and 2 for two.
 */
package uibk.applets.pendulum;

import java.awt.BasicStroke;
import java.util.Vector;

import uibk.draw2d.base.Scene2D;
import uibk.mtk.draw2d.objects.MathLine2D;
import uibk.geom.Punkt2D;
import uibk.mtk.lang.Animation;
import jaba.math.Interval;

public class Pendel extends Animation {
	
	private AppletPendulum main ;

	private int konfig = InteractionControl._1PENDEL;

	/**
	 * State vector passed to the solver; entries 0..anzPendel-1 are the angles used to place the
	 * masses.
	 */
	public double position[];

	public int anzPendel = 1;

	private double runTime = 0;

	/**
	 * Integration step in seconds; setAufloesung also derives the timer delays from it.
	 */
	private double aufloes = .01;

	Vector sol = null;

	public Pendel(AppletPendulum main, InteractionControl control, int konfig) {
		this.main = main;
		this.konfig = konfig;
	}

	/**
	 * A step of 0.01 s sets main.pendel's delay to 10 ms and the diagram's delay to 20 ms.
	 */
	public void setAufloesung(double a) {
		aufloes = a;
		main.pendel.setDelay((int) (a * 1000));
		main.diagramm.setDelay((int) (a * 2 * 1000));
	}

	protected void compute() {

		double time, dt ;
		boolean run = true;

		Scene2D scene2d = main.mathpanel2D.getScene2d();
		double xmin = scene2d.getXmin();
		double xmax = scene2d.getXmax();

		// Base size in pixels: one fifteenth of the visible x range's width, so 600 px gives 40.
		int size = Math.abs((scene2d.xToPixel(xmax) - scene2d.xToPixel(xmin)) / 15);

		for (int i = 0; i < anzPendel; i++) {
			// Mass size grows with masse but is clamped to size..3*size, then quartered. With size
			// 40 and masse 5 it is about 16, is raised to 40, and the radius becomes 10.
			int sizeMasse = (int) (main.panelPendel[i].masse * Math.pow(
					((size) * 10), 0.2));

			if (sizeMasse < size)
				sizeMasse = size;
			else if (sizeMasse > (3 * size))
				sizeMasse = 3 * size;

			main.masse[i].setRadius(sizeMasse / 4);
		}

		time = getTime();

		// Takes steps of aufloes until the remaining time fits in one; that remainder is the last
		// step. With 0.025 s and a step of 0.01 the steps are 0.01, 0.01 and 0.005.
		while (true) {
			dt = aufloes;
			if (time > aufloes)
				time -= aufloes;
			else {
				dt = time;
				run = false;
			}

			runTime += dt;
			position = solveDGL(position, dt);

			double x = 0.,
			y = 0.;
			for (int i = 0; i < anzPendel; i++) {
				Punkt2D basis = new Punkt2D(main.basis[i].getPunkt2D());


				// In _2PENDELSER each string hangs from the previous mass. In _2PENDELPAR the
				// offsets are reset so that each pendulum hangs from its own base.
				if ((konfig == InteractionControl._2PENDELSER) && (i > 0))
					basis.setLocation(main.masse[i - 1].getPunkt2D());
				else if ((konfig == InteractionControl._2PENDELPAR) && (i > 0)) {
					x = 0.;
					y = 0.;
				}

				main.basis[i].setSize(size);

				// The angle is measured from the downward vertical, so angle 0 puts the mass
				// laenge straight below.
				x += (main.panelPendel[i].laenge * Math.sin(position[i]))
				+ main.basis[i].getX();
				y += (-main.panelPendel[i].laenge * Math.cos(position[i]))
				+ main.basis[i].getY();

				main.masse[i].setCoordinates(x, y);
				main.schnur[i].setStroke(new BasicStroke(size / 30f));
				main.schnur[i].setP1(basis);
				main.schnur[i].setP2(main.masse[i].getPunkt2D());

				// The velocity and acceleration arrows start at the mass and are drawn
				// perpendicular to the string.
				double v = geschwSet(basis.x, basis.y, x, y, i);
				main.geschwV[i].setStroke(new BasicStroke(size / 20f));
				double a = beschlSet(basis.x, basis.y, x, y, i);
				main.beschlV[i].setStroke(new BasicStroke(size / 20f));

				main.diagramm.addPunkt(runTime, position[i], x, y, v, a, i);
			}

			if (!run) {
				// Each spring end sits federPos along its string from the base. Base (0,0), mass
				// (0,-2) and federPos 1 give (0,-1). Only the first two pendulums are used.
				if (konfig == InteractionControl._2PENDELPAR) {
					Punkt2D[] p = new Punkt2D[2];
					for (int i = 0; i < 2; i++) {
						double x1 = main.masse[i].getX() - main.basis[i].getX();
						double y1 = main.masse[i].getY() - main.basis[i].getY();
						double r = main.panelFeder.federPos;
						double norm = Math.sqrt(Math.pow(x1, 2.) + Math.pow(y1, 2.));

						x1 = main.basis[i].getX() + (r * x1 / norm);
						y1 = main.basis[i].getY() + (r * y1 / norm);
						p[i] = new Punkt2D(x1, y1);
					}
					main.feder.setCoordinates(p[0], p[1]);
					main.feder.setSize(size / 5, size / 30, 10);
				}
				main.mathpanel2D.repaint();
				return;
			}
		}

	}

	/**
	 * Integrates from 0 to time starting at initials and returns the last solution state. On a
	 * solver exception or an empty result it returns the old state, so the pendulum holds still
	 * for that step.
	 */
	private double[] solveDGL(double[] initials, double time) {
		Interval interval = new Interval(0, time);
		main.odeSolver.setInitialCondition(0., initials);
		main.odeSolver.setIntegrationInvervall(interval);

		try {
			sol = main.odeSolver.solve(null);
		} catch (Exception ex) {
			main.mathpanel2D.reportError(ex);
			return initials;
		}

		if (sol.size() == 0) 
			return initials;
		
		return (double[]) sol.lastElement();
	}


	private double geschwSet(double x1, double y1, double x2, double y2, int i) {
		int j = 1;
		if (anzPendel == 2)
			j = 2;

		// Entry j+i is returned as pendulum i's velocity and sets the arrow's signed length.
		MathLine2D line = normalVektor(x1, y1, x2, y2, position[j + i]);
		main.geschwV[i].setBase(line.getP1());
		main.geschwV[i].setHead(line.getP2());

		return position[j + i];
	}

	private double beschlSet(double x1, double y1, double x2, double y2, int i) {
		int j = 1;
		if (anzPendel == 2)
			j = 2;
		
		// The same offset into the solver DGL's values for the current state is used as pendulum
		// i's acceleration.
		double[] ableitung = main.odeSolver.getDGL().getValue(position);
		MathLine2D line = normalVektor(x1, y1, x2, y2, ableitung[j + i]);
		main.beschlV[i].setBase(line.getP1());
		main.beschlV[i].setHead(line.getP2());

		return ableitung[j + i];
	}

	/**
	 * Returns a vector from the mass perpendicular to the string, scaled by laenge with its sign:
	 * base (0,0), mass (0,-1) and laenge 2 give a head at (2,-1).
	 */
	private MathLine2D normalVektor(double x1, double y1, double x2, double y2,
			double laenge) {
		MathLine2D line = new MathLine2D(x2, y2, x2, y2);
		line.setP2(new Punkt2D(-(y2 - y1)
				/ Math.sqrt(((x2 - x1) * (x2 - x1))
						+ ((y2 - y1) * (y2 - y1)))
				* laenge + x2, (x2 - x1)
				/ Math.sqrt(((x2 - x1) * (x2 - x1))
						+ ((y2 - y1) * (y2 - y1)))
				* laenge + y2));

		return line;
	}


}
