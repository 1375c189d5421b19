package ds.parsing;

import bacon.parser.Expr;
import bacon.parser.Parser;
import bacon.parser.Variable;

import ds.math.ParsedFunction;
import ds.math.VectorField2D;

import jaba.math.Interval;
import jaba.math.Vektor;

import java.util.StringTokenizer;

import uibk.geom.CoordinateRect2D;

/**
 * Static helpers that turn user-entered text into functions, vectors, intervals and areas. Every
 * method shares this one parser, whose variable set the function parsers replace on each call, so
 * calls must not interleave.
 */
public class UtilParser {
    static Parser parser = new Parser();

    /**
     *
     * This method parses a vector field.
     *
     * @param vectorField: vectorfield that will be filled (VectorField)
     * @param xvar: name of the x variable (String)
     * @param yvar: name of the y variable (String)
     * @param xvalue: expression of the first component (depending on xvar,yvar) (String)
     * @param yvalue: expression of the second component (depending on xvar,yvar) (String)
     * @exception Exception: An exception will be thrown at a semantic or syntactic error
     */
    public static void parseVectorfield(VectorField2D vectorField, String xvar, String yvar, String xvalue, String yvalue) throws Exception {
        Expr[] exprvektor = new Expr[2]; //value vector of the vectorfield
        Variable[] var = new Variable[2];

        // Variables from an earlier parse are dropped first, so names from a previous function
        // cannot resolve in these components; both variables are registered before parsing so the
        // expressions can refer to them.
        parser.clearVariables();
        var[0] = new Variable(xvar);
        var[1] = new Variable(yvar);

        parser.addVariable(var[0]);
        parser.addVariable(var[1]);

        //* parsing value of first component
        if (xvalue == null || xvalue.equals(""))
            throw new Exception("1. component of the vectorfield is not defined");
        // Both components are checked for presence before either is parsed, so a missing second
        // component is reported even if the first has a syntax error.
        if (yvalue == null || yvalue.equals(""))
            throw new Exception("2. component of the vectorfield is not defined");

        try {
            exprvektor[0] = parser.parseString(xvalue);
        } catch (Exception e) {
            // The parser's own message is kept and prefixed with the component number and its
            // text.
            throw new Exception("Error in 1. component " + xvalue + ": " + e.getMessage());
        }

        try {
            exprvektor[1] = parser.parseString(yvalue);
        } catch (Exception e) {
            throw new Exception("Error in 2. component " + yvalue + ": " + e.getMessage());
        }

        // The variable order (x, then y) matches the component order, so component 0 is the
        // x-component.
        ParsedFunction func = new ParsedFunction(var, exprvektor);

        vectorField.setFunction(func);
    }

    /**
     * This method parses a function.
     *
     * @param func: function that will be filled (Function)
     * @param varStateText: the names of the dynamic variables, seperated with ','
     *  
     * @param varText: the names of the further variables (parameters), seperated with ','
     * @param valueText: the value of the function for each dynamic variable
     * @exception Exception: An exception will be thrown if there is a semantic or syntactic error
     */
    public static void parseFunction(ParsedFunction func, String varStateText, String varText, String valueText) throws Exception {
        // Names are split on commas and component expressions on line breaks. Empty tokens are
        // dropped, so "x,,y" gives two names and blank lines between expressions are skipped.
        parseFunction(func, split(varStateText, ","), split(varText, ","), split(valueText, "\n"));
    }

    /**
     * This method parses a function.
     *
     * @param func: function that will be filled (Function)
     * @param varState: the names of the dynamic variables as string array
     * @param var: the names of the further variables (parameters) as string array
     * @param value: the value of the function for each dynamic variable
     * @exception Exception: An exception will be thrown if there is a semantic or syntactic error
     */
    public static void parseFunction(ParsedFunction func, String[] varState, String[] var, String[] value) throws Exception {
        // State variables are registered before the remaining variables, and every component may
        // refer to both sets.
        parser.clearVariables();

        int nStateVariables = varState.length;
        int nVariables = var.length;
        Variable[] stateVariables = new Variable[nStateVariables];
        for (int i = 0; i < nStateVariables; i++) {
            Variable v = new Variable(varState[i]);
            stateVariables[i] = v;
            parser.addVariable(v);
        }
        Variable[] variables = new Variable[nVariables];
        for (int i = 0; i < nVariables; i++) {
            Variable v = new Variable(var[i]);
            variables[i] = v;
            parser.addVariable(v);
        }

        // The number of components is taken from value alone; it is not compared with the number
        // of state variables.
        int n = value.length;
        Expr[] exprvalue = new Expr[n];
        for (int i = 0; i < n; i++) {
            // An empty entry aborts with a 1-based index, e.g. the third entry reports "3.
            // component".
            if (value[i] == null || value[i].equals(""))
                throw new Exception((i + 1) + ". component of function not definied");
            exprvalue[i] = parser.parseString(value[i]);
        }

        // The function is only modified after every component has parsed, so any failure leaves it
        // unchanged.
        func.setFunction(exprvalue);
        func.setStateVariables(stateVariables);
        func.setVariables(variables);
    }

    /**
     * Eine Zeichchenkette von Zahlen wird zu einem
     * Vektor geparst.
     *
     * @param text
     * @exception Exception wird bei einem Fehler geworfen
     */
    public static Vektor parseVektor(String text) throws Exception {
        // "(1,2,3)" gives a three-component vector, "5" a one-component vector.
        return new Vektor(parseBracketInitalValues(text));
    }

    /**
     * Parst einen konstanten Ausdruck.
     *
     * @param text
     */
    public static double parseConstantExpr(String text) throws Exception {
        // This method does not clear the parser, so variables left registered by the last function
        // parse remain visible here.
        return parser.parseString(text).value();
    }

    /**
     * Eine Zeichenkette wird gepst [a,b]
     *
     * @param text
     */
    public static Interval parseIntervall(String text, String name, boolean openinterval) throws Exception {
        double a, b;
        // A null name becomes empty, so messages then begin with ": ".
        if (name == null) name = "";
        if (text == null || text.equals(""))
            throw new Exception(name + ": no interval defined");
        text = text.trim();
        if (!text.startsWith("["))
            throw new Exception(name + ": interval has to begin with \"[\" ");
        if (!text.endsWith("]"))
            throw new Exception(name + ": interval has to end with \"]\" ");
        // The first comma splits the bounds, e.g. "[0,2]" parses "0" as the lower and "2" as the
        // upper bound; any further comma ends up in the upper-bound text.
        int comma = text.indexOf(",");
        if (comma < 0)
            throw new Exception(name + ": interval must be of the form  [start,end]");
        try {
            a = parseConstantExpr(text.substring(1, comma));
        } catch (Exception e) {
            // The parser's message is replaced by a fixed one naming only the failing bound.
            throw new Exception(name + ": interval lower bound is no real number");
        }
        try {
            b = parseConstantExpr(text.substring(comma + 1, text.length() - 1));
        } catch (Exception e) {
            throw new Exception(name + ": interval upper bound is no real number");
        }
        // Open intervals need a strictly larger upper bound; closed ones also accept a == b, e.g.
        // "[1,1]".
        if (openinterval == true && b <= a)
            throw new Exception(name + ": interval upper bound must be greater than interval lower bound");
        if (openinterval == false && b < a)
            throw new Exception(name + ": interval upper bound must be greater-equal than interval lower bound");
        return new Interval(a, b);
    }

    public static double[] parseInitalValues(String text) throws Exception {
        text = text.trim();
        // Leading, trailing and doubled commas are rejected here because split drops empty tokens,
        // so "1,,2" would otherwise silently yield two values.
        if (text.length() == 0 || text.charAt(0) == ',' || text.charAt(text.length() - 1) == ',' || text.indexOf(",,") >= 0) {
            throw new Exception("Error in initial values. The initial values must be entered like 3,2,1,.. ");
        }
        String[] svalues = split(text, ",");
        double[] values = null;
        if (text == null || svalues.length == 0) return null;
        values = new double[svalues.length];
        for (int i = 0; i < values.length; i++) {
            try {
                values[i] = parseConstantExpr(svalues[i]);
            } catch (Exception e) {
                // Every element error yields the same message, without saying which value failed.
                throw new Exception("Error in initial values. The initial values must be entered like 3,2,1,.. ");
            }
        }
        return values;
    }

    /**
     * Parst eine Liste von Startbedingungen, bei einer Dimension der Liste ohne Klammern.
     *
     * @param text
     */
    public static double[] parseBracketInitalValues(String text) throws Exception {
        //* parsing the vector conatining the inital values
        if (text == null || text.equals(""))
            throw new Exception("No initial value specified");
        // Only text that starts with "(" and ends with ")" is read as a list; anything else is
        // parsed as a single expression, so "1,2" without parentheses goes to the one-value
        // branch.
        if ((text.charAt(0) == '(' && text.charAt(text.length() - 1) == ')')) {
            String inits = text.substring(1, text.length() - 1);
            return parseInitalValues(inits);
        } else {
            double[] initvalues = new double[1];
            //* when the dimension of the equation is 1
            try {
                // Without parentheses the system is taken to be one-dimensional.
                initvalues[0] = parseConstantExpr(text);
            } catch (Exception e) {
                throw new Exception("Initial values error");
            }
            return initvalues;
        }
    }


    /**
     * Every character of delimiters is a delimiter and empty tokens are skipped: split("a,,b", ",")
     * gives {"a","b"}, and split("", ",") gives an empty array.
     */
    public static String[] split(String text, String delimiters) {
        StringTokenizer st = new StringTokenizer(text, delimiters);
        String[] strs = new String[st.countTokens()];
        int n = 0;
        while (st.hasMoreTokens())
            strs[n++] = st.nextToken();
        return strs;
    }

    /**
     * Parsen einer Double-zahl. Falls der String text keine Zahl darstellt, so wird eine Exception geworfen
     * Es werden negative oder positive Zahlen akzeptiert !
     * <p>
     * text: zu parsender String
     * toprint: Name des Strings, der ausgegeben wird, falls ein Fehler auftritt
     * minval: minimal erlaubter Wert der Zahl, falls der Parameter <B>null</B> ist, dann wird der zu prüfende Wert nicht getestet
     * maxval: maximal erlaubter Wert der Zahl, falls der Parameter <B>null</B> ist, dann wird der zu prüfende Wert nicht getestet
     * positive: true wenn es sich um einen positiven Wert handelt, false wenn es sich um ein negatives Argument handelt,
     * null, wenn die Zahl sowohl negativ als auch positiv sein kann
     **/

    public static double parseValue(String text, String toprint, Double minval, Double maxval, Boolean positive) throws Exception {
        double value = 0;
        //falls überhaupt kein String eingegeben wurde !
        if (text == null || text.equals("")) {
            throw new Exception("You have not entered a " + toprint);
        }
        try {
            value = parseConstantExpr(text);
        } catch (Exception e) {
            throw new Exception("Entered " + toprint + " is not a real number");
        }
        //Falls ein positiver Wert erwartet wird, und ein nicht positiver Wert eingegeben wurde
        if (positive != null && positive == true && value <= 0) {
            throw new Exception("Entered " + toprint + " must be positive");
        }
        //Falls ein negativer Wert erwartet wird, und ein nicht negativer Wert eingegeben wurde
        if (positive != null && positive == false && value >= 0) {
            throw new Exception("Entered " + toprint + " must be negative");
        }
        //falls ein maximaler Wert angegeben ist
        if (maxval != null) {
            if (value > maxval.doubleValue())
                throw new Exception("Entered " + toprint + " must be less or equal than " + maxval);
        }
        //falls ein minimaler Wert angegeben ist
        if (minval != null) {
            if (value < minval.doubleValue())
                throw new Exception("Entered " + toprint + " must be greater or equal than " + minval);
        }

        return value;
    }


    /**
     * Parse the dimension of a 2D area.
     *
     * @param xmintext: the minimal x-value of the area (String)
     * @param xmaxtext: the maximal x-value of the area (String)
     * @param ymintext: the minimal y-value of the area (String)
     * @param ymaxtext: the maximal y-value of the area (String)
     *
     * @exception Exception: An error message will be throw at a syntax or semantic error
     */
    public static CoordinateRect2D parseRectArea(String xmintext, String xmaxtext, String ymintext, String ymaxtext) throws Exception {

        double xmin = 0, xmax = 0, ymin = 0, ymax = 0;

        // All four texts are checked for presence before any of them is parsed.
        if (xmintext == null || xmintext.equals(""))
            throw new Exception("xmin is not defined");
        if (xmaxtext == null || xmaxtext.equals(""))
            throw new Exception("xmax is not defined");
        if (ymintext == null || ymintext.equals(""))
            throw new Exception("ymin is not defined");
        if (ymaxtext == null || ymaxtext.equals(""))
            throw new Exception("ymax is not defined");
        //parsing the minimal x-value of the area
        try {
            xmin = parseConstantExpr(xmintext);
        } catch (Exception e) {
            throw new Exception("Error in xmin:" + e.getMessage());
        }
        //parsing the maximal x-value of the area
        try {
            xmax = parseConstantExpr(xmaxtext);
        } catch (Exception e) {
            throw new Exception("Error in xmax:" + e.getMessage());
        }
        //parsing the minimal y-value of the area
        try {
            ymin = parseConstantExpr(ymintext);
        } catch (Exception e) {
            throw new Exception("Error in ymin:" + e.getMessage());
        }
        //parsing the maximal y-value of the area
        try {
            ymax = parseConstantExpr(ymaxtext);
        } catch (Exception e) {
            throw new Exception("Error in ymax:" + e.getMessage());
        }

        // Bounds must differ strictly, so a zero-width area is rejected, unlike a closed interval
        // in parseIntervall.
        if (xmax <= xmin)
            throw new Exception("xmax must be greater than xmin");
        if (ymax <= ymin)
            throw new Exception("ymax must be greater than ymin");

        return new CoordinateRect2D(xmin, xmax, ymin, ymax);
    }


}
