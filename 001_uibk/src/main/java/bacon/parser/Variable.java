package bacon.parser;

/**
 * A named variable. Expressions that hold it read its current value each time they are
 * evaluated, so setValue changes the result of every such expression.
 */
public class Variable extends Expr {
	private final String name;
	private double value;

	public Variable(String name) {
		this.name = name;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public double value() {
		return value;
	}

	/**
	 * @return the name of the variable
	 */
	public String toString() {
		return name;
	}
}
