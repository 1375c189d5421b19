package bacon.parser;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Recursive-descent parser for expressions such as "2x - y - x^3" or "-(x-0.7+0.8y)/3".
 *
 * <pre>
 * sum     = product { ("+" | "-") product }
 * product = unary { ("*" | "/") unary | power }     a factor without operator multiplies
 * unary   = ("-" | "+") unary | power
 * power   = atom [ "^" unary ]                      so -2^2 = -4 and 2^3^2 = 2^9
 * atom    = number | "(" sum ")" | function "(" sum ")" | constant | variable
 * </pre>
 *
 * Functions are sin cos tan exp ln log (decimal) sqrt abs, constants pi and e. A name is read as
 * the longest known name at its start, so with x and y registered "xy" is x*y and "2pi" is 2*pi.
 * Registered variables take precedence over constants and functions of the same name. Faults
 * throw an Exception naming the fault and its position (counted from 1).
 */
public class Parser {
	private static final List<String> FUNCTIONS = Arrays.asList("sin", "cos", "tan", "exp", "ln",
			"log", "sqrt", "abs");

	private final HashMap<String, Variable> variables = new HashMap<String, Variable>();
	private String text;
	private int pos;

	public void clearVariables() {
		variables.clear();
	}

	public void addVariable(Variable v) {
		variables.put(v.toString(), v);
	}

	public Expr parseString(String s) throws Exception {
		text = s;
		pos = 0;
		if (peek() == 0)
			throw new Exception("Empty expression");
		Expr e = sum();
		if (peek() != 0)
			throw unexpected();
		return e;
	}

	/** Skips blanks and returns the next character, 0 at the end of the text. */
	private char peek() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos)))
			pos++;
		return pos < text.length() ? text.charAt(pos) : 0;
	}

	private Exception unexpected() {
		if (pos >= text.length())
			return new Exception("Unexpected end of expression at position " + (pos + 1));
		return new Exception("Unexpected \"" + text.charAt(pos) + "\" at position " + (pos + 1));
	}

	private Expr sum() throws Exception {
		Expr e = product();
		for (char c = peek(); c == '+' || c == '-'; c = peek()) {
			pos++;
			e = new Expr.Operation(c, e, product());
		}
		return e;
	}

	private Expr product() throws Exception {
		Expr e = unary();
		while (true) {
			char c = peek();
			if (c == '*' || c == '/') {
				pos++;
				e = new Expr.Operation(c, e, unary());
			} else if (c == '(' || Character.isLetter(c)) {
				e = new Expr.Operation('*', e, power());
			} else
				return e;
		}
	}

	private Expr unary() throws Exception {
		char c = peek();
		if (c == '-' || c == '+') {
			pos++;
			Expr e = unary();
			return c == '-' ? new Expr.Function("-", e) : e;
		}
		return power();
	}

	private Expr power() throws Exception {
		Expr e = atom();
		if (peek() == '^') {
			pos++;
			e = new Expr.Operation('^', e, unary());
		}
		return e;
	}

	private Expr atom() throws Exception {
		char c = peek();
		if (c == '(') {
			pos++;
			Expr e = sum();
			if (peek() != ')')
				throw new Exception("Missing \")\" at position " + (pos + 1));
			pos++;
			return e;
		}
		if (Character.isDigit(c) || c == '.')
			return number();
		if (Character.isLetter(c))
			return name();
		throw unexpected();
	}

	private Expr number() throws Exception {
		int start = pos;
		while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.'))
			pos++;
		// an exponent needs a digit after "E", "E+" or "E-"; otherwise "2e" is 2 times e
		int p = pos + 1;
		if (p < text.length() && (text.charAt(pos) == 'e' || text.charAt(pos) == 'E')) {
			if (p + 1 < text.length() && (text.charAt(p) == '+' || text.charAt(p) == '-'))
				p++;
			if (Character.isDigit(text.charAt(p))) {
				pos = p;
				while (pos < text.length() && Character.isDigit(text.charAt(pos)))
					pos++;
			}
		}
		String s = text.substring(start, pos);
		try {
			return new Expr.Constant(Double.parseDouble(s), s);
		} catch (NumberFormatException ex) {
			throw new Exception("Invalid number \"" + s + "\" at position " + (start + 1));
		}
	}

	private Expr name() throws Exception {
		int start = pos, end = pos;
		while (end < text.length()
				&& (Character.isLetterOrDigit(text.charAt(end)) || text.charAt(end) == '_'))
			end++;
		String id = text.substring(start, end);
		// longest known name at the start; what follows it must begin a new name
		for (int k = id.length(); k > 0; k--) {
			if (k < id.length() && !Character.isLetter(id.charAt(k)))
				continue;
			String n = id.substring(0, k);
			if (variables.containsKey(n)) {
				pos = start + k;
				return variables.get(n);
			}
			if (n.equals("pi") || n.equals("e")) {
				pos = start + k;
				return new Expr.Constant(n.equals("pi") ? Math.PI : Math.E, n);
			}
			if (FUNCTIONS.contains(n)) {
				pos = start + k;
				if (peek() != '(')
					throw new Exception("Missing \"(\" after " + n + " at position " + (pos + 1));
				return new Expr.Function(n, atom());
			}
		}
		throw new Exception("Unknown name \"" + id + "\" at position " + (start + 1));
	}
}
