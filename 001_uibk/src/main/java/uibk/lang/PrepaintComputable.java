package uibk.lang;

/**
 * Ein Objekt, das vor dem Zeichnen seine Pixelkoordinaten aus der aktuellen Szene berechnet.
 */
public interface PrepaintComputable {
	void prepaintcompute() throws Exception;
}
