package jaba.math;

/**
 * Abgeschlossenes Intervall [a,b] der reellen Zahlen.
 */
public class Interval {
	public double a, b;

	public Interval(double a, double b) {
		this.a = a;
		this.b = b;
	}
}
