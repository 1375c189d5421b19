package uibk.mtk.lang;

/**
 * Thrown when an input could not be read; the error has already been reported to the user.
 */
public class InputException extends Exception {

	public InputException() {
		super();
	}
}
