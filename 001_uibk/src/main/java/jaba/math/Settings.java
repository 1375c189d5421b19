package jaba.math;

/**
 * Numerische Grundeinstellungen.
 */
public class Settings {

	/**
	 * @return the machine precision, the distance from 1.0 to the next larger double (2.2e-16)
	 */
	public static double getMachinePrecision() {
		return Math.ulp(1.0);
	}
}
