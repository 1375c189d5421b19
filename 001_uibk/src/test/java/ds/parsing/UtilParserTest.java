/*
 * Tests for the static UtilParser readers of intervals, bracketed initial values, single bounded
 * values and rectangles. Each entry is read as an expression (2*pi, 2^2, 1/2), and each rejected
 * input gives a fixed error message, mostly prefixed with the field name.
 */
package ds.parsing;

import static ds.parsing.UtilParser.*;
import static org.junit.Assert.*;

import java.util.concurrent.Callable;

import org.junit.Test;

import jaba.math.Interval;
import uibk.geom.CoordinateRect2D;

public class UtilParserTest {

	/**
	 * Returns the message of the exception thrown by the call; if the call succeeds, the
	 * AssertionError is thrown outside the try and fails the test.
	 */
	static String error(Callable<?> call) {
		try { call.call(); } catch (Exception e) { return e.getMessage(); }
		throw new AssertionError("no error");
	}

	@Test
	public void intervals() throws Exception {
		// The third argument true demands a strictly greater upper bound, so [1,1] passes only
		// with false.
		Interval interval = parseIntervall(" [0, 2*pi] ", "I", true);
		assertEquals(0, interval.a, 0);
		assertEquals(2 * Math.PI, interval.b, 1E-12);
		assertEquals(1, parseIntervall("[1,1]", "I", false).b, 0);
		assertEquals("I: no interval defined", error(() -> parseIntervall("", "I", true)));
		assertTrue(error(() -> parseIntervall("0,1]", "I", true)).contains("begin with \"[\""));
		assertTrue(error(() -> parseIntervall("[0,1", "I", true)).contains("end with \"]\""));
		assertTrue(error(() -> parseIntervall("[0;1]", "I", true)).contains("of the form  [start,end]"));
		assertEquals("I: interval lower bound is no real number", error(() -> parseIntervall("[a,1]", "I", true)));
		// A third entry makes the upper bound unreadable instead of failing the form check.
		assertEquals("I: interval upper bound is no real number", error(() -> parseIntervall("[0,1,2]", "I", true)));
		assertTrue(error(() -> parseIntervall("[1,1]", "I", true)).endsWith("upper bound must be greater than interval lower bound"));
		assertTrue(error(() -> parseIntervall("[1,0]", "I", false)).endsWith("must be greater-equal than interval lower bound"));
	}

	@Test
	public void initialValues() throws Exception {
		assertArrayEquals(new double[] { 1, -2.5, 4 }, parseBracketInitalValues("(1,-2.5,2^2)"), 0);
		// A single value may be written without parentheses, but two values without them are
		// rejected below.
		assertArrayEquals(new double[] { 0.5 }, parseBracketInitalValues("1/2"), 0);
		assertEquals("No initial value specified", error(() -> parseBracketInitalValues("")));
		assertEquals("Initial values error", error(() -> parseBracketInitalValues("1,2")));
		for (String bad : new String[] { "(1,,2)", "(,1)", "(1,)", "(1,a)" })
			assertTrue(bad, error(() -> parseBracketInitalValues(bad)).startsWith("Error in initial values."));
	}

	@Test
	public void values() throws Exception {
		// Arguments after the name: lower bound, upper bound, and a sign flag (true needs
		// positive, false negative, null skips the check); -0.25 lies in [-1,0] and is negative.
		assertEquals(-0.25, parseValue("-1/4", "v", -1.0, 0.0, false), 0);
		assertEquals("You have not entered a v", error(() -> parseValue("", "v", null, null, null)));
		assertEquals("Entered v is not a real number", error(() -> parseValue("1+", "v", null, null, null)));
		// Zero fails both sign checks.
		assertEquals("Entered v must be positive", error(() -> parseValue("0", "v", null, null, true)));
		assertEquals("Entered v must be negative", error(() -> parseValue("0", "v", null, null, false)));
		// The bound is printed as a double, hence "2.0".
		assertEquals("Entered v must be less or equal than 2.0", error(() -> parseValue("3", "v", 0.0, 2.0, null)));
		assertEquals("Entered v must be greater or equal than 0.0", error(() -> parseValue("-1", "v", 0.0, 2.0, null)));
	}

	@Test
	public void rectangles() throws Exception {
		// Argument order is xmin, xmax, ymin, ymax.
		CoordinateRect2D r = parseRectArea("-1", "2", "-3", "4*1");
		assertArrayEquals(new double[] { -1, 2, -3, 4 }, new double[] { r.xmin, r.xmax, r.ymin, r.ymax }, 0);
		assertEquals("ymax is not defined", error(() -> parseRectArea("0", "1", "0", "")));
		assertTrue(error(() -> parseRectArea("0", "q", "0", "1")).startsWith("Error in xmax:"));
		assertTrue(error(() -> parseRectArea("0", "1", "0", "(")).startsWith("Error in ymax:"));
		// Equal bounds are rejected, so each side must have positive width.
		assertEquals("xmax must be greater than xmin", error(() -> parseRectArea("1", "1", "0", "1")));
		assertEquals("ymax must be greater than ymin", error(() -> parseRectArea("0", "1", "1", "1")));
	}
}
