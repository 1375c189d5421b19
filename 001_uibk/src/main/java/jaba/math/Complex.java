package jaba.math;

/**
 * Komplexe Zahl real + i*imag.
 */
public class Complex {
	public double real, imag;

	public Complex(double real, double imag) {
		this.real = real;
		this.imag = imag;
	}
}
