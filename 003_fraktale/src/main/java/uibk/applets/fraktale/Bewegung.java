/*
 * Animates a fractal by moving its three angles back and forth between bounds set on paired
 * sliders, and redraws it on each compute call. The control code seeds the word and angles through
 * set, which collapses each range to a single point; the user then widens the ranges, picks a
 * speed and presses start. Each compute clamps p, m and start into their ranges, reverses the step
 * at a bound, advances, and hands the result to the fractal painter. It also passes the coordinate
 * limits returned last time, so the view only grows unless autoscaling is requested. Slider
 * positions 0 to 100 stand for angles 0 to π.
 */
package uibk.applets.fraktale;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import uibk.geom.CoordinateRect2D;
import uibk.mtk.lang.Animation;
import uibk.mtk.lang.Messages;
import uibk.math.Rounder;
import uibk.mtk.swing.base.Button;
import uibk.mtk.swing.base.Label;
import uibk.mtk.swing.base.MPanel;
import uibk.mtk.swing.base.TitledPanel;

/**
 * 
 * Animation der Winkel der Fraktale
 *  
 */
public class Bewegung extends Animation implements ActionListener {

	/**
	 * Gives access to command.fraktale for drawing, command.control for reset and mathPanel2D for
	 * error reports.
	 */
	private final AppletFraktale main;

	/** Label Slider initial */
	private final String INIT_LABEL = " 0.000 ";

	/** Winkel (mit Vorzeichen), um den p, m bzw.start verändert wird */
	private double versch_p = 0.005;

	/**
	 * Step for m; like versch_p, its sign flips at each bound in compute and its size is reset by
	 * the speed slider.
	 */
	private double versch_m = 0.005;

	private double versch_start = 0.005;

	/** Das Anfangswort der Fraktale */
	private String wort = null;

	/** Startingle links */
	private double p;

	/** Startwinkel rechts */
	private double m;

	/** Anfangswinkel */
	private double start;

	/** Koordinaten */
	CoordinateRect2D limits;

	/** Slider on screen */
	private JSlider sliderP_start;

	/**
	 * Each angle has a lower (_start) and an upper (_ende) slider; their listeners keep the lower
	 * value no greater than the upper one.
	 */
	private JSlider sliderP_ende;

	private JSlider sliderM_start;

	private JSlider sliderM_ende;

	private JSlider sliderStart_start;

	private JSlider sliderStart_ende;

	/** Label Slider */
	private Label labelP_start = new Label(INIT_LABEL);

	private Label labelP_ende = new Label(INIT_LABEL);

	private Label labelM_start = new Label(INIT_LABEL);

	private Label labelM_ende = new Label(INIT_LABEL);

	private Label labelStart_start = new Label(INIT_LABEL);

	private Label labelStart_ende = new Label(INIT_LABEL);

	/** Slider speed */
	private JSlider slider_speed;

	/** Extremwerte von Winkel 1*/
	private double p_start;

	/**
	 * Upper bound of the sweep of p; when it equals p_start, p does not move.
	 */
	private double p_ende;

	/** Extremwerte für Winkel 2*/
	private double m_start;

	private double m_ende;

	/** Extremwerte für Winkel 3*/
	private double start_start;

	private double start_ende;

	/** Boolean Wert für Autoskalierung */
	private boolean autoskale = false;

	/**
	 * Constructor
	 * 
	 * @param main
	 */
	Bewegung(AppletFraktale main) {

		this.main = main;
		// Passes 200 to the Animation base as its delay.
		super.setDelay(200);
	}

	public void compute() {

		// Clamp and bounce: with p_start = 0, p_ende = 1 and p = 1.003, p becomes 1 and versch_p
		// turns negative, so p then runs back toward 0.
		if (p < p_start) {
			p = p_start;
			if (versch_p < 0) {
				versch_p = versch_p * -1;
			}
		}

		if (p > p_ende) {
			p = p_ende;
			if (versch_p > 0) {
				versch_p = versch_p * -1;
			}
		}

		if (m < m_start) {
			m = m_start;
			if (versch_m < 0) {
				versch_m = versch_m * -1;
			}
		}

		if (m > m_ende) {
			m = m_ende;
			if (versch_m > 0) {
				versch_m = versch_m * -1;
			}
		}

		if (start < start_start) {
			start = start_start;
			if (versch_start < 0) {
				versch_start = versch_start * -1;
			}
		}

		if (start > start_ende) {
			start = start_ende;
			if (versch_start > 0) {
				versch_start = versch_start * -1;
			}
		}

		// Steps only when the range is non-empty, so a collapsed range as left by set keeps the
		// angle fixed. Because the step comes after the clamp, the painted value can pass a bound
		// by up to one step: p = 0.998, p_ende = 1 and step 0.005 paint 1.003, then the next call
		// clamps to 1.
		if (p_start != p_ende) {
			p = p + versch_p;
		}

		if (m_start != m_ende) {
			m = m + versch_m;
		}

		if (start_start != start_ende) {
			start = start + versch_start;
		}

		// auto-scaling?
		if (autoskale == true) {
			// One-shot flag: clearing limits makes paint fit the view to the current figure for
			// this frame only. Later frames pass the result back again, and paint only enlarges
			// it.
			autoskale = false;
			limits = null;
		}

		// Fraktale-Objekt anzeigen
		try {
			// paint returns null for an empty word, so in that case the next frame fits the view
			// again.
			limits = main.command.fraktale.paint(wort, p, m, start, limits);
		} catch (Exception e) {
			// A paint failure, such as an 'e' that would remove the last stack entry, stops the
			// animation instead of repeating the error on every frame.
			super.stop();
		}
	}

	/**
	 * Setzt Fraktale-Parameter
	 * 
	 * Wird aufgerufen vom InteractionControl
	 * 
	 * @param wort
	 * @param p
	 *            Winkel Slider_p
	 * @param m
	 *            Winkel Slider_m
	 * @param winkel0
	 *            Eingabefeld oder Slider_start
	 */
	public void set(String wort, double p, double m, double winkel0) {

		// Anfangswort
		this.wort = wort;

		// Winkel p
		this.p = p;

		// Both bounds equal p, so the angle stays still until the user widens the range.
		p_start = p;
		p_ende = p;
		// Maps radians to the 0..100 slider scale, truncated by the int cast: p = π/2 gives 50. If
		// setValue changes a slider, its change listener runs and overwrites the matching bound
		// with the rounded slider angle, here 1.571.
		double pos = (p / Math.PI) * 100;

		sliderP_start.setValue((int) pos);
		// Refreshes the label even when the value was unchanged and no listener fired.
		setLabel(sliderP_start, labelP_start);
		sliderP_ende.setValue((int) pos);
		setLabel(sliderP_ende, labelP_ende);

		// Winkel m
		this.m = m;

		m_start = m;
		m_ende = m;
		pos = (m / Math.PI) * 100;

		sliderM_start.setValue((int) pos);
		setLabel(sliderM_start, labelM_start);
		sliderM_ende.setValue((int) pos);
		setLabel(sliderM_ende, labelM_ende);

		// Anfangswinkel
		this.start = winkel0;

		start_start = winkel0;
		start_ende = winkel0;
		pos = (winkel0 / Math.PI) * 100;

		sliderStart_start.setValue((int) pos);
		setLabel(sliderStart_start, labelStart_start);
		sliderStart_ende.setValue((int) pos);
		setLabel(sliderStart_ende, labelStart_ende);

	}

	/**
	 * Wird aufgerufen vom InteractionControl
	 * 
	 * @param wort
	 */
	public void set(String wort) {

		// Replaces only the word; angles, bounds and sliders keep their values.
		this.wort = wort;
	}

	/******************************************************************************************
	 * GUI
	 * 
	 *****************************************************************************************/

	public MPanel creatPanelBewegung() {

		MPanel panelBewegung = new MPanel();
		// Stacks the range sliders, the speed slider and the buttons from top to bottom.
		panelBewegung.setLayout(new BoxLayout(panelBewegung, BoxLayout.Y_AXIS));
		panelBewegung.add(createPanelEingabe());
		panelBewegung.add(createSliderSpeed());
		panelBewegung.add(createPanelButtons());

		return panelBewegung;
	}

	/**
	 * Buttons für die Animation
	 * 
	 * 
	 * @return Panel, das die Knöpfe enthält
	 */
	private MPanel createPanelButtons() {

		// Panel Bedienung
		MPanel panelButtons = new TitledPanel(Messages.getString(
				"uibk.applets.fraktale.messages", "Bewegung.9"));
		// A 2 by 2 grid filled row by row: start and stop on the first row, autoscale and reset on
		// the second.
		panelButtons.setLayout(new GridLayout(2, 2, 30, 5));
		panelButtons.setMaximumSize(new Dimension(1000, 160));

		// Knopf Animation anstoßen
		Button buttonStart = new Button(Messages.getString(
				"uibk.applets.fraktale.messages", "Bewegung.1"));
		buttonStart.setActionCommand("start");
		buttonStart.addActionListener(this);
		buttonStart.setToolTipText(Messages.getString(
				"uibk.applets.fraktale.messages", "Bewegung.2"));

		// Knopf Animation stoppen
		Button buttonStopp = new Button(Messages.getString(
				"uibk.applets.fraktale.messages", "Bewegung.3"));
		buttonStopp.setActionCommand("stopp");
		buttonStopp.addActionListener(this);
		buttonStopp.setToolTipText(Messages.getString(
				"uibk.applets.fraktale.messages", "Bewegung.4"));

		// Knopf Autoskalation bei der animation
		Button buttonAutoskale = new Button(Messages.getString(
				"uibk.applets.fraktale.messages", "Bewegung.5"));
		buttonAutoskale.setActionCommand("autoskale");
		buttonAutoskale.addActionListener(this);
		buttonAutoskale.setToolTipText(Messages.getString(
				"uibk.applets.fraktale.messages", "Bewegung.6"));

		// Knopf Neustart
		Button buttonAReset = new Button(Messages.getString(
				"uibk.applets.fraktale.messages", "Bewegung.7"));
		buttonAReset.addActionListener(this);
		buttonAReset.setActionCommand("reset");

		buttonAReset.setToolTipText(Messages.getString(
				"uibk.applets.fraktale.messages", "Bewegung.8"));

		// Buttons hinzufügen
		panelButtons.add(buttonStart);
		panelButtons.add(buttonStopp);
		panelButtons.add(buttonAutoskale);
		panelButtons.add(buttonAReset);

		return panelButtons;
	}

	/**
	 * Sliderblock für die Geschwindigkeit
	 * 
	 * @return Panelblock mit Titel und Slider
	 */
	private MPanel createSliderSpeed() {

		MPanel panelSpeed = new TitledPanel(Messages.getString(
				"uibk.applets.fraktale.messages", "Bewegung.11"));
		panelSpeed.setLayout(new BorderLayout());
		panelSpeed.setMaximumSize(new Dimension(1000, 20));

		slider_speed = new JSlider();
		panelSpeed.add(createSliderTitel(slider_speed, null, null, new Label(
				Messages.getString("uibk.applets.fraktale.messages",
						"Bewegung.12")), new Label(Messages.getString(
				"uibk.applets.fraktale.messages", "Bewegung.13"))));

		// This is set before the listener is attached, so the steps stay at 0.005 until the user
		// moves the speed slider.
		slider_speed.setValue(50);
		slider_speed.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {

				JSlider slider = (JSlider) evt.getSource();
				// Positions 0..100 map to n = 101..1 and a step size of 0.25/n: 50 gives 0.25/51 ≈
				// 0.0049 and 100 gives 0.25. signum keeps each step's current direction.
				double n = 101 - (double) slider.getValue();

				versch_p = Math.signum(versch_p) * 0.25 / n;
				versch_m = Math.signum(versch_m) * 0.25 / n;
				versch_start = Math.signum(versch_start) * 0.25 / n;

			}
		});

		return panelSpeed;
	}

	private MPanel createPanelEingabe() {

		MPanel panelEingabe = new TitledPanel(Messages.getString(
				"uibk.applets.fraktale.messages", "Bewegung.10"));
		panelEingabe.setLayout(new BoxLayout(panelEingabe, BoxLayout.Y_AXIS));
		panelEingabe.setMaximumSize(new Dimension(1000, 1000));

		// Slider p
		sliderP_start = new JSlider();
		sliderP_ende = new JSlider();
		MPanel panelP = createSliderTitel(sliderP_start, sliderP_ende, new Label(
				Messages.getString("uibk.applets.fraktale.messages",
						"Bewegung.17")), labelP_start, labelP_ende);

		sliderP_start.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {

				JSlider slider = (JSlider) evt.getSource();
				int n = slider.getValue();

				p_start = setLabel(n, labelP_start);

				// Moving the lower slider above the upper one drags the upper slider and its bound
				// up to the same value.
				if (sliderP_ende.getValue() < n) {
					sliderP_ende.setValue(n);
					p_ende = setLabel(n, labelP_ende);
				}
			}
		});

		sliderP_ende.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {

				JSlider slider = (JSlider) evt.getSource();
				int n = slider.getValue();

				p_ende = setLabel(n, labelP_ende);

				// Mirror rule: moving the upper slider below the lower one drags the lower slider
				// down to it.
				if (sliderP_start.getValue() > n) {
					sliderP_start.setValue(n);
					p_start = setLabel(n, labelP_ende);
				}
			}
		});

		// Slider m
		sliderM_start = new JSlider();
		sliderM_ende = new JSlider();
		MPanel panelM = createSliderTitel(sliderM_start, sliderM_ende, new Label(
				Messages.getString("uibk.applets.fraktale.messages",
						"Bewegung.18")), labelM_start, labelM_ende);

		// Same lower/upper coupling as for p, applied to the m range.
		sliderM_start.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {

				JSlider slider = (JSlider) evt.getSource();
				int n = slider.getValue();

				m_start = setLabel(n, labelM_start);

				if (sliderM_ende.getValue() < n) {
					sliderM_ende.setValue(n);
					m_ende = setLabel(n, labelM_ende);
				}
			}
		});

		sliderM_ende.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {

				JSlider slider = (JSlider) evt.getSource();
				int n = slider.getValue();

				m_ende = setLabel(n, labelM_ende);

				if (sliderM_start.getValue() > n) {
					sliderM_start.setValue(n);
					m_start = setLabel(n, labelM_ende);
				}
			}
		});

		// Slider start
		sliderStart_start = new JSlider();
		sliderStart_ende = new JSlider();
		MPanel panelStart = createSliderTitel(sliderStart_start, sliderStart_ende,
				new Label(Messages.getString(
						"uibk.applets.fraktale.messages", "Bewegung.19")), labelStart_start,
				labelStart_ende);

		// Same coupling again for the range of the start angle.
		sliderStart_start.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {

				JSlider slider = (JSlider) evt.getSource();
				int n = slider.getValue();

				start_start = setLabel(n, labelStart_start);

				if (sliderStart_ende.getValue() < n) {
					sliderStart_ende.setValue(n);
					start_ende = setLabel(n, labelStart_ende);
				}
			}
		});

		sliderStart_ende.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {

				JSlider slider = (JSlider) evt.getSource();
				int n = slider.getValue();

				start_ende = setLabel(n, labelStart_ende);

				if (sliderStart_start.getValue() > n) {
					sliderStart_start.setValue(n);
					start_start = setLabel(n, labelStart_start);
				}
			}
		});

		// Panels hinzufügen
		panelEingabe.add(panelP);
		panelEingabe.add(panelM);
		panelEingabe.add(panelStart);
		return panelEingabe;
	}

	/**
	 * 
	 * Sliderblock
	 * 
	 * @param slider1
	 *            linker/oberer Slider
	 * @param slider2
	 *            rechter/unterer Slider
	 * @param top
	 *            Titel des Blocks
	 * @param left
	 *            Label Slider 1
	 * @param right
	 *            Label Slider 2
	 * @return Blockpanel
	 */
	private MPanel createSliderTitel(JSlider slider1, JSlider slider2,
			Label top, Label left, Label right) {
		MPanel panelSlider = new MPanel();
		panelSlider.setLayout(new BorderLayout());
		// top is null for the speed slider, which has no title row.
		if (top != null)
			panelSlider.add(top, BorderLayout.NORTH);
		panelSlider.add(left, BorderLayout.WEST);
		panelSlider.add(createSlider(slider1, slider2), BorderLayout.CENTER);
		panelSlider.add(right, BorderLayout.EAST);
		return panelSlider;
	}

	/**
	 * 
	 * Sliderpanel
	 * 
	 * @param slider1
	 *            linker/oberer Slider
	 * @param slider2
	 *            rechter/unterer Slider
	 * @return Panel mit Slidern
	 */
	private MPanel createSlider(JSlider slider1, JSlider slider2) {

		MPanel panelSlider = new MPanel();
		panelSlider.setLayout(new BorderLayout());
		panelSlider.setMaximumSize(new Dimension(10, 10));

		// Each slider spans 0..100, meaning angles 0 to π, and starts at 1.
		slider1.setMinimum(0);
		slider1.setValue(1);
		slider1.setMaximum(100);
		panelSlider.add(slider1, BorderLayout.NORTH);

		// slider2 is null for the speed slider, which has only one slider.
		if (slider2 != null) {

			slider2.setMinimum(0);
			slider2.setValue(1);
			slider2.setMaximum(100);
			panelSlider.add(slider2, BorderLayout.SOUTH);
		}
		return panelSlider;
	}

	/**
	 * Label
	 * 
	 * Wird bei veränderung der Slider gebraucht
	 * 
	 * @param slider
	 * @param label
	 */
	private void setLabel(JSlider slider, Label label) {
		// Discards the angle; used where only the text must follow the slider.
		setLabel(slider.getValue(), label);
	}
	
	/**
	 * Setzt das Label zum Sliderwert n
	 * 
	 * @return gerundeten Winkel (n/100 * PI) als Double
	 */
	private double setLabel(int n, Label label) {
		// Zero gets a fixed text and an exact 0 without going through rounding.
		if (n == 0) {
			label.setText(" 0.000 ");
			return 0;
		}

		// π − t·π equals n·π/100, rounded to three places: n = 50 gives 1.571 and n = 100 gives
		// 3.142.
		double t = (100 - n) / 100.0;
		Double x = new Double(Rounder.roundNumPlaces(Math.PI - t * Math.PI, 3));
		// Pads to three decimals so the labels keep one width: a value printed as 1.5 shows as "
		// 1.500 ", and one printed as 1.25 shows as " 1.250 ".
		if (x.toString().length() == 3) {
			label.setText(" " + x + "00" + " ");

		} else if (x.toString().length() == 4) {
			label.setText(" " + x + "0" + " ");

		} else
			label.setText(" " + x.toString() + " ");
		// Returns the rounded value, so the bounds match the label rather than the exact n·π/100.
		return x.doubleValue();
	}

	/**
	 * Knöpfe action
	 * 
	 * @param ev
	 */
	public void actionPerformed(ActionEvent ev) {

		try {
			if (ev.getActionCommand().equals("start")) {
				// Clearing limits makes the first frame fit the view to the figure.
				limits = null;
				autoskale = false;
				super.start();
			}
			if (ev.getActionCommand().equals("stopp")) {
				super.stop();
			}
			if (ev.getActionCommand().equals("autoskale")) {
				// Takes effect on the next compute call.
				autoskale = true;
			}
			if (ev.getActionCommand().equals("reset")) {
				// InteractionControl passes the current word and the input angles back to set,
				// which collapses all three ranges to those values.
				main.command.control.setDataAnimation(true);
			}

		} catch (Exception e) {
			// Errors from these commands are reported in the drawing panel instead of being thrown
			// back to Swing.
			main.mathPanel2D.reportError(e);
		}
	}
}
