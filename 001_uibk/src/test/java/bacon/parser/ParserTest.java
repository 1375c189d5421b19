/*
 * Unit tests of Parser and Variable covering operator precedence, implicit products, functions and
 * constants, re-evaluation after variables change, and the exact fault messages with positions
 * counted from 1.
 */
package bacon.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Before;
import org.junit.Test;

public class ParserTest {
	private Parser parser;
	private Variable x, y;

	/**
	 * Runs before each test, so every test starts with a new parser holding x = 3 and y = 2.
	 */
	@Before
	public void setUp() {
		parser = new Parser();
		x = new Variable("x");
		y = new Variable("y");
		parser.addVariable(x);
		parser.addVariable(y);
		x.setValue(3);
		y.setValue(2);
	}

	private double eval(String s) throws Exception {
		return parser.parseString(s).value();
	}

	/**
	 * fail throws an AssertionError, which is not an Exception, so a parse that wrongly succeeds
	 * is not caught here and fails the test.
	 */
	private void assertError(String s, String message) {
		try {
			parser.parseString(s);
			fail("no error for " + s);
		} catch (Exception e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void numbersAndPrecedence() throws Exception {
		assertEquals(7, eval("1+2*3"), 0);
		assertEquals(9, eval("(1 + 2) * 3"), 0);
		assertEquals(3, eval("10-4-3"), 0);
		assertEquals(1, eval("8/4/2"), 0);
		// Power binds tighter than unary minus, so -2^2 is -(4); the exponent is itself a unary,
		// so 2^-1 is 0.5 and 2^3^2 is 2^9 = 512.
		assertEquals(-4, eval("-2^2"), 0);
		assertEquals(0.5, eval("2^-1"), 0);
		assertEquals(512, eval("2^3^2"), 0);
		assertEquals(1E-8, eval("1E-8"), 0);
		assertEquals(0.5, eval(".5"), 0);
		assertEquals(-0.7, eval("-0.7"), 0);
	}

	@Test
	public void implicitMultiplication() throws Exception {
		assertEquals(6, eval("2x"), 0);
		assertEquals(1.6, eval("0.8y"), 1e-15);
		// With x = 3 and y = 2: x(x*y-4) = 3*(6-4) = 6, and (x+1)(x-1) = 4*2 = 8; in 2x^2 the
		// power applies to x alone, giving 2*9.
		assertEquals(6, eval("x(x*y-4)"), 0);
		assertEquals(8, eval("(x+1)(x-1)"), 0);
		assertEquals(6, eval("xy"), 0);
		assertEquals(18, eval("2x^2"), 0);
		assertEquals(2 * Math.PI, eval("2pi"), 0);
		// "2e" is 2 times e unless digits follow as an exponent
		assertEquals(2 * Math.E, eval("2e"), 0);
		assertEquals(0.2, eval("2e-1"), 0);
		// the first example of the periodic orbits applet
		assertEquals(6 - 2 - 27, eval("2x - y - x^3"), 0);
	}

	@Test
	public void functionsAndConstants() throws Exception {
		assertEquals(1, eval("sin(pi/2)"), 1e-15);
		assertEquals(1, eval("cos(0)"), 0);
		assertEquals(1, eval("tan(pi/4)"), 1e-15);
		assertEquals(Math.E, eval("exp(1)"), 0);
		assertEquals(1, eval("ln(e)"), 0);
		assertEquals(2, eval("log(100)"), 0);
		assertEquals(4, eval("sqrt(16)"), 0);
		assertEquals(3, eval("abs(-x)"), 0);
		assertEquals(-9, eval("-sqrt(x^4)"), 0);
	}

	@Test
	public void variablesAreReadOnEachEvaluation() throws Exception {
		Variable phi = new Variable("phi"), x1 = new Variable("x1");
		parser.addVariable(phi);
		parser.addVariable(x1);
		phi.setValue(10);
		x1.setValue(100);
		Expr e = parser.parseString("x^2 + phi - x1");
		// 9 + 10 - 100 = -81; after x = -1 and phi = 1 the same tree gives 1 + 1 - 100 = -98.
		assertEquals(-81, e.value(), 0);
		x.setValue(-1);
		phi.setValue(1);
		assertEquals(-98, e.value(), 0);
		parser.clearVariables();
		assertError("x+1", "Unknown name \"x\" at position 1");
	}

	@Test
	public void faultsNameWhatAndWhere() {
		assertError("x+z", "Unknown name \"z\" at position 3");
		// x2 is not registered, and its prefix x is refused because a digit follows it, so the
		// whole name is reported.
		assertError("2*x2", "Unknown name \"x2\" at position 3");
		assertError("", "Empty expression");
		assertError("(x+1", "Missing \")\" at position 5");
		assertError("x+1)", "Unexpected \")\" at position 4");
		assertError("x*", "Unexpected end of expression at position 3");
		assertError("x # 2", "Unexpected \"#\" at position 3");
		// After the blank, 3 is neither an operator, a bracket nor a name, so parsing stops there.
		assertError("2 3", "Unexpected \"3\" at position 3");
		assertError("sin x", "Missing \"(\" after sin at position 5");
		assertError("1.2.3", "Invalid number \"1.2.3\" at position 1");
	}
}
