package uibk.math;

/**
 * Functions needed for storing doubles on integer types, or
 * printing them numerically, with a limited number of decimals
 * (i.e. rounding function).
 */
public final class Rounder {
private Rounder() {
}

/**
 * Maps a given double value close to an integer or a simple decimal value with
 * finite decimal place.
 *
 * Generates a <tt>double</tt> <tt>ret</tt>, such that the absolute distance
 * taking ret as approximation to <tt>value</tt> is less than <tt>pre</tt>.
 * <tt>Ret</tt> is either an integer or a decimal value with finite place.
 *
 * @param value <tt>double</tt> to be mapped
 * @param pre   the precision
 * @return a <tt>double</tt>, such that the absolute distance of the difference
 *         is less than <tt>pre</tt>.
 */

public static double getRoundValue(final double value, final double pre) {
int i;
if ((Double.isInfinite(pre) && Double.isNaN(pre)) || (Double.isInfinite(value) && Double.isNaN(value)))
	return value;
double previous;
double dround = Math.round(value);
double ret;
// When the nearest integer is close enough, the value is coarsened to a multiple of ten while
// still within pre. Example: 1234.4 with pre 50 gives 1230; with pre 1 it stays 1234.
if (Math.abs(dround - value) <= pre) {
	if (dround == 0) {
		return 0;
	} else {
		do {
			previous = dround;
			dround = Math.round(dround / 10) * 10;
			// Stops when coarsening reaches zero or changes nothing, e.g. 4.2 with pre 10 returns
			// 4, since 4 would round to 0.
			if ((dround == 0) || (previous == dround))
				return previous;
		} while (Math.abs(dround - value) <= pre);
		if (Double.isNaN(previous) || Double.isInfinite(previous))
			return value;
		return previous;
	}
} else {
	previous = value;
	i = 0;
	// Otherwise decimal places are added from zero until the error drops below pre. Example:
	// 0.1234 with pre 0.01 tries 0, 0.1, then returns 0.12.
	do {
		ret = Rounder.roundNumPlaces(value, i);
		if (Double.isNaN(ret) || Double.isInfinite(ret))
			return value;
		// Gives up after 51 tries and returns value unchanged, which is what happens when pre is
		// zero or negative.
		if (i > 50)
			return value;
		i++;
	} while (Math.abs(ret - value) >= pre);
}
return ret;

}

/**
 * Maps a given double value close to an integer or a simple decimal value with
 * finite decimal place.
 *
 * Generates a <tt>double</tt> <tt>ret</tt>, such that the absolute distance
 * taking ret as approximation to <tt>value</tt> is less than <tt>pre</tt>.
 * <tt>Ret</tt> is either an integer or a decimal value with finite place.
 *
 * @param value <tt>double</tt> to be mapped
 * @param pre   the precision
 * @return a <tt>double</tt>, such that the absolute distance of the difference
 *         is less than <tt>pre</tt>.
 */
public static double getLowerRoundValue(double value, double pre) {
// Mirrors the upper rounding on the negated value, so 2.3 with pre 0.5 becomes -2 and then 2; the
// zero test keeps a negative zero from being returned.
double ret = Rounder.getUpperRoundValue(-value, pre);
return (ret != 0) ? -ret : 0;
}

/**
 * Maps a given double value close to an integer or a simple decimal value with
 * finite decimal place.
 *
 * Generates a <tt>double</tt> <tt>ret</tt>, such that the absolute distance
 * taking ret as approximation to <tt>value</tt> is less than <tt>pre</tt>.
 * <tt>Ret</tt> is either an integer or a decimal value with finite place.
 *
 * @param value <tt>double</tt> to be mapped
 * @param pre   the precision
 * @return a <tt>double</tt>, such that the absolute distance of the difference
 *         is less than <tt>pre</tt>.
 */
public static double getUpperRoundValue(final double value, final double pre) {
int i;
if ((Double.isInfinite(pre) && Double.isNaN(pre)) || (Double.isInfinite(value) && Double.isNaN(value)))
	return value;
double previous;
// Same scheme as getRoundValue, but every step rounds upward with ceil.
double dround = Math.ceil(value);
double ret;
if (Math.abs(dround - value) <= pre) {
	if (dround == 0) {
		return 0;
	} else {
		do {
			previous = dround;
			dround = Math.ceil(dround / 10) * 10;
			if ((dround == 0) || (previous == dround))
				return previous;
		} while (Math.abs(dround - value) <= pre);
		if (Double.isNaN(previous) || Double.isInfinite(previous))
			return value;
		return previous;
	}
} else {
	previous = value;
	i = 0;
	do {
		ret = Rounder.ceilNumPlaces(value, i);
		if (Double.isNaN(ret) || Double.isInfinite(ret))
			return value;
		if (i > 50)
			return value;
		i++;
	} while (Math.abs(ret - value) >= pre);
}
return ret;
}

/**
 * Rounds the given number <tt>value</tt> to its leading decimal place. This
 * value approximates <tt>value</tt> with an error of one decimal place. This
 * is a rougher rounding than {@link Rounder#roundNumPlaces(double, int)} with
 * a default number of required (post comma) places.
 *
 * @param value The double value which will be rounded
 * @return The rounded double value.
 */
public static double roundDownToLeadingDec(double value) {
// Keeps only the leading digit, truncated toward zero, with the sign restored at the end.
// Examples: 347 gives 300, 0.0347 gives 0.03.
if (Double.isInfinite(value) || Double.isNaN(value) || (value == 0)) {
	return value;
} else {
	double valuenew;
	double scal = 1;
	valuenew = Math.abs(value);
	if (valuenew > 1.0) {
		do {
			scal *= 10;
		} while (Math.floor(valuenew / scal) > 0);
		scal /= 10;
		valuenew = Math.floor(valuenew / scal) * scal;
	} else {
		do {
			scal *= 10;
		} while (Math.floor(valuenew * scal) == 0);
		valuenew = Math.floor(valuenew * scal) / scal;
	}
	if (Double.isInfinite(valuenew) || Double.isNaN(valuenew))
		return value;
	return (value < 0) ? -valuenew : valuenew;
}
}

/**
 * Rounds the given number <tt>value</tt> to <tt>numPlaces</tt> decimal places.
 * This means that the value <tt>value</tt> will be multiplied with
 * <tt>pow(10, numPlaces)</tt>, then rounded to the closest integer and
 * finally divided by <tt>pow(10, numPlaces)</tt>.
 *
 * @param value     the double value which will be rounded
 * @param numPlaces The number of permitted decimal places.
 * @return The rounded double value.
 */
public static double roundNumPlaces(double value, int numPlaces) {
// numPlaces must not be negative: a negative count makes tmp 0 and the result NaN. Example:
// 3.14159 with two places gives 3.14.
long tmp = (long) Math.pow(10, numPlaces);

return ((double) Math.round(value * tmp)) / tmp;
}

/**
 * Rounds the given number <tt>value</tt> up to <tt>numPlaces</tt> decimal
 * places. This means that the value <tt>value</tt> will be multiplied with
 * <tt>pow(10, numPlaces)</tt>, then the smallest integer greater than or
 * equal to the argument is taken and finally divided by
 * <tt>pow(10, numPlaces)</tt>.
 *
 * @param value     the double value which will be rounded
 * @param numPlaces the number of permitted decimal places.
 * @return the rounded double value.
 */
public static double ceilNumPlaces(double value, int numPlaces) {
long tmp = (long) Math.pow(10, numPlaces);
// Example: 2.341 with two places gives 2.35.
return Math.ceil(value * tmp) / tmp;
}

/**
 * Rounds the given number <tt>value</tt> down to <tt>numPlaces</tt> decimal
 * places. This means that the value <tt>value</tt> will be multiplied with
 * <tt>pow(10, numPlaces)</tt>, then the largest integer less than or equal
 * to the argument is taken and finally divided by
 * <tt>pow(10, numPlaces)</tt>.
 *
 * @param value     the double value which will be rounded
 * @param numPlaces the number of permitted decimal places.
 * @return the rounded double value.
 */
public static double floorNumPlaces(double value, int numPlaces) {
long tmp = (long) Math.pow(10, numPlaces);
// Example: 2.349 with two places gives 2.34.
return Math.floor(value * tmp) / tmp;
}

}
