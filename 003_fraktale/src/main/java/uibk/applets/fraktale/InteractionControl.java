package uibk.applets.fraktale;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import uibk.mtk.lang.Messages;

public class InteractionControl implements ActionListener {

	private final AppletFraktale main;

	/** Substitutionsregeln */
	private String[] subRegel = new String[AppletFraktale.VAR.length];

	/** aktuelles (nächstes) Wort der Fraktale */
	private String wort = null;

	/** Boolscher Wert, wenn es sich um die erste Ausgabe handelt */
	boolean neuStart = true;

	/** Plus-Winkel aus dem Eingabefeld */
	private double winkel_p;

	/** Minus-Winkel aus dem Eingabefeld */
	private double winkel_m;

	/** Anfangswinkel aus dem Eingabefeld */
	private double start_winkel;

	/**
	 * Constructor
	 * 
	 * @param main
	 */
	InteractionControl(AppletFraktale main) {
		this.main = main;
		this.initComponents();
	}

	/**
	 * GUI
	 * 
	 */
	private void initComponents() {
	}

	/**
	 * 
	 * Action für Knöpfe.
	 * 
	 * 
	 */
	public void actionPerformed(ActionEvent ev) {

		// The wait cursor is reset after the try, also when an error was reported.
		Cursor c = new Cursor(Cursor.WAIT_CURSOR);
		main.setCursor(c);

		try {
			if (ev.getActionCommand().equals("substitution")) {
				substitution();
			}
			if (ev.getActionCommand().equals("neu")) {
				neu();
			}
		} catch (Exception e) {
			main.mathPanel2D.reportError(e);
		}

		c = new Cursor(Cursor.DEFAULT_CURSOR);
		main.setCursor(c);
	}

	/**
	 * Aktualisiert Wort mit Substitutionsregel
	 * 
	 * 
	 * @throws Exception
	 */
	public void substitution() throws Exception {

		// The first call reads the word, rules and angles from the input panel and locks it; later
		// calls apply the rules.
		if (neuStart == false) {
			// Aktuelles Wort: each letter of the old word is replaced once by its rule.
			StringBuffer neu = new StringBuffer();
			String vars = new String(AppletFraktale.VAR);
			for (int j = 0; j < wort.length(); j++) {
				int i = vars.indexOf(wort.charAt(j));
				// Elemente deren Regel nicht eingegeben wurde (== "")
				// werden nicht ersetzt
				neu.append(!subRegel[i].equals("") ? subRegel[i] : "" + wort.charAt(j));
			}
			wort = neu.toString();
		} else {

			// erstes Wort: Eingaben uebernehmen
			wort = main.command.getAnfagswort();
			subRegel[0] = main.command.getSubRegel_f();
			subRegel[1] = main.command.getSubRegel_p();
			subRegel[2] = main.command.getSubRegel_m();
			subRegel[3] = main.command.getSubRegel_v();
			subRegel[4] = main.command.getSubRegel_e();
			subRegel[5] = main.command.getSubRegel_x();

			winkel_p = main.command.getWinkel_p();
			winkel_m = main.command.getWinkel_m();
			start_winkel = main.command.getWinkel_start();

			// Substitution ist zum erstenmal betätigt worden
			neuStart = false;

			// Sperrt Eingabe Wort + Regeln
			main.command.setInputEnable(false);

			// setzt animationsparemeter
		   	setDataAnimation(true);
			
		}
		//Grafik updaten
		if(neuStart == false){
			// Null limits make each substitution fit the view to the new figure.
			main.command.fraktale.paint(wort, winkel_p, winkel_m, start_winkel, null);
			main.mathPanel2D.report(Messages.getString("uibk.applets.fraktale.messages", "InteractionControl.1"));
			setDataAnimation(false);
		}
	
	}

	/**
	 * Löscht Graphen
	 *  
	 */
	public void neu() {

		// Setting the flag makes the next substitution read the inputs afresh.
		neuStart = true;

		main.command.fraktale.loeschen();

		main.command.setInputEnable(true);

		// Stopt die Animation
		if (main.command.bewegung != null) {
			main.command.bewegung.stop();
		}
	}

	/**
	 * Setzt Parameter für die Animation
	 * 
	 * Wird bei jeder Substitution aufgerufen
	 * 
	 * @param init
	 */
	public void setDataAnimation(boolean init) {
		init = true;
		if (init != false) {
			main.command.bewegung.set(wort, winkel_p, winkel_m, start_winkel);
		} else {
			main.command.bewegung.set(wort);
		}

	}
}
