package uibk.mtk.lang;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Reads the texts of the programs from their resource bundles.
 */
public final class Messages {

	private Messages() {
	}

	/**
	 * @param bundle name of the bundle, e.g. "uibk.applets.pendulum.messages"
	 * @param key key of the text
	 * @return the text, or "!key!" when the bundle or the key is missing
	 */
	public static String getString(String bundle, String key) {
		try {
			return ResourceBundle.getBundle(bundle).getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
