package bacon.parser;

/**
 * A parsed expression. value() evaluates the tree with the current values of its variables.
 */
public abstract class Expr {

	public abstract double value();

	/**
	 * A number or a named constant, shown as written.
	 */
	static class Constant extends Expr {
		final double value;
		final String text;

		Constant(double value, String text) {
			this.value = value;
			this.text = text;
		}

		public double value() {
			return value;
		}

		public String toString() {
			return text;
		}
	}

	/**
	 * Unary minus ("-") or one of the functions sin cos tan exp ln log sqrt abs.
	 */
	static class Function extends Expr {
		final String name;
		final Expr arg;

		Function(String name, Expr arg) {
			this.name = name;
			this.arg = arg;
		}

		public double value() {
			double x = arg.value();
			switch (name) {
			case "-":    return -x;
			case "sin":  return Math.sin(x);
			case "cos":  return Math.cos(x);
			case "tan":  return Math.tan(x);
			case "exp":  return Math.exp(x);
			case "ln":   return Math.log(x);
			case "log":  return Math.log10(x);
			case "sqrt": return Math.sqrt(x);
			default:     return Math.abs(x);
			}
		}

		public String toString() {
			return name.equals("-") ? "(-" + arg + ")" : name + "(" + arg + ")";
		}
	}

	/**
	 * One of the operations + - * / ^.
	 */
	static class Operation extends Expr {
		final char op;
		final Expr left, right;

		Operation(char op, Expr left, Expr right) {
			this.op = op;
			this.left = left;
			this.right = right;
		}

		public double value() {
			double a = left.value(), b = right.value();
			switch (op) {
			case '+': return a + b;
			case '-': return a - b;
			case '*': return a * b;
			case '/': return a / b;
			default:  return Math.pow(a, b);
			}
		}

		public String toString() {
			return "(" + left + " " + op + " " + right + ")";
		}
	}
}
