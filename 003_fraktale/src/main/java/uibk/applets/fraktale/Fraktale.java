package uibk.applets.fraktale;

import java.util.Vector;

import uibk.mtk.draw2d.objects.Graph2D;
import uibk.mtk.draw2d.objects.MultiGraph2D;
import uibk.geom.CoordinateRect2D;
import uibk.mtk.lang.Messages;

/**
 * Erzeugt Fraktales Gebilde.
 * 
 * Ermöglicht das Verändern der Fraktalparameter und das Erzeugen eines Graphen
 * aus verbundenen Geraden.
 * 
 * 
 */
public class Fraktale {

	private final AppletFraktale main;

	/** Graph, der die Fraktalen Figuren und Pflanzen zeichnet **/
	protected MultiGraph2D graphflow = new MultiGraph2D();

	/**
	 * 
	 * Constructor der Klasse Fraktale.
	 * 
	 * @param main
	 */
	Fraktale(AppletFraktale main) {

		this.main = main;
		main.mathPanel2D.add(graphflow);
		main.mathPanel2D.getScene2d().axesequal(true);
	}

	/**
	 * Erzeugt den Entsprechenden Graph.
	 * 
	 * @param str
	 *            : Das Anfangswort.
	 * @param p
	 *            : Der Winkel im Bogenmass, um den bei 'p' nach links (+)
	 *            gedreht wird.
	 * @param m
	 *            : Der Winkel im Bogenmass, um den bei 'm' nach rechts (-)
	 *            gedreht wird.
	 * @param winkel0
	 *            : Der Anfangswinkel (im Bogenmass ab der x-Achse in +).
	 * @param limitsIn
	 *            : bisherige Koordinatengrenzen oder null fuer Autoskalierung
	 * 
	 * @return die verwendeten Koordinatengrenzen, null bei leerem Wort
	 * 
	 */
	public CoordinateRect2D paint(String str, double p, double m,
			double winkel0, CoordinateRect2D limitsIn) throws Exception {

		// The previous figure is cleared first, so an empty word leaves only the starting point.
		graphflow.clear();

		// STARTING POINT
		Graph2D graph = new Graph2D();
		graphflow.addGraph(graph);
		double x = 0;
		double y = 0;
		double winkel = winkel0;

		graph.addPoint(x, y);

		Stack stack = new Stack();
		// The bottom entry holds the main branch; every letter reads the angle of the top entry.
		stack.addElement(winkel, graph);

		// Leeres Wort: nur der Startpunkt bleibt (Rückgabe null)
		if (str == null || str.equals(""))
			return null;

		// Generiert Fraktale anhand des Wortes
		for (int i = 0; i < str.length(); i++) {

			char zeichen = str.charAt(i);

			// The angle of the current branch is read afresh for each letter, so 'p' and 'm' turn
			// only that branch.
			winkel = stack.getWinkel();

			// Letters without a case, such as 'x', draw nothing and leave the angle unchanged.
			switch (zeichen) {

			// addLine: Eine weitere Linie wird zum Graph dazugefügt
			case 'f':

				// Every 'f' draws a segment of length 1.
				x = x + Math.cos(winkel);
				y = y + Math.sin(winkel);
				graph.addPoint(x, y);
				break;

			// Drehwinkel links
			case 'p':
				stack.setWinkel(winkel + p);
				break;

			// Drehwinkel rechts
			case 'm':
				stack.setWinkel(winkel - m);
				break;

			// Ende eines Astes
			case 'e':

				// 'e' closes a branch and continues from the point where it started; closing the
				// main branch throws.
				stack.removeLastElement();
				if (stack.getAnz() == 0)
					throw new Exception(Messages.getString(
							"uibk.applets.fraktale.messages",
							"Fraktale.1"));
				graph = stack.getGraph();
				x = graph.getLastPoint().x;
				y = graph.getLastPoint().y;
				break;

			// Verzweigung
			case 'v':

				// 'v' starts a new graph at the current point, inheriting the current angle.
				graph = new Graph2D();
				graphflow.addGraph(graph);
				graph.addPoint(x, y);
				stack.addElement(winkel, graph);
				break;
			}
		}

		CoordinateRect2D limits = graphflow.getLimits();

		// With previous limits the view only grows: it is widened when the figure leaves them and
		// kept otherwise.
		if (limitsIn != null) {
			if (!limitsIn.contains(limits)) {
				limits = limits.combine(limitsIn);
				main.mathPanel2D.getScene2d().setLimits(limits);
			} else
				limits = limitsIn;
		} else
			main.mathPanel2D.getScene2d().setLimits(limits);

		main.mathPanel2D.repaint();

		return limits;
	}

	/**
	 * Implementiert den Stack für die Drehwinkel und Verzweigungen
	 * 
	 */
	private class Stack {

		/** Elemente des Stacks */
		private class StackElement {

			public double winkel;

			public Graph2D graph;

			StackElement(double w, Graph2D g) {
				this.winkel = w;
				this.graph = g;
			}
		}

		/** Datenhaltendes Vector */
		private Vector v = new Vector();

		/**
		 * Element wird zum Vektor hinzugefügt
		 * 
		 * @param winkel
		 *            : Winkel des hinzuzufügenden Elements
		 */
		public void addElement(double winkel, Graph2D graph) {
			v.add(new StackElement(winkel, graph));
		}

		/**
		 * Aktualisiert den Winkel des letzten Elements
		 * 
		 * @param winkel
		 *            : Der neue Winkel
		 */
		public void setWinkel(double winkel) {
			((StackElement) v.lastElement()).winkel = winkel;
		}

		/**
		 * Entfernt das letzte Element
		 */
		public void removeLastElement() {
			v.remove(v.lastElement());
		}

		/**
		 * @return Winkel des letzten Elements
		 */
		public double getWinkel() {
			return ((StackElement) v.lastElement()).winkel;
		}

		/**
		 * @return Graph des letzten Elements
		 */
		public Graph2D getGraph() {
			return ((StackElement) v.lastElement()).graph;
		}

		/**
		 * @return Anzahl Elemente
		 */
		public int getAnz() {
			return v.size();
		}
	}
	
	/**
	 * Löscht Graphen
	 *
	 */
	public void loeschen(){
		graphflow.clear();
		main.mathPanel2D.repaint();
	}
}
