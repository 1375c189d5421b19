package uibk.mtk.swing.base;

import ds.parsing.UtilParser;

/**
 * Text field for one real number (a constant expression such as "pi/2"), checked against the
 * given bounds.
 */
public class DoubleTextField extends TextField {

    private Double min, max;

    private Boolean positive;

    /** name of the field in error messages */
    private String name;

    /**
     * @param columns width of the field
     * @param min least allowed value, null for none
     * @param max greatest allowed value, null for none
     * @param positive TRUE if the value must be positive, FALSE if negative, null for either
     * @param name name of the field in error messages
     */
    public DoubleTextField(int columns, Double min, Double max, Boolean positive, String name) {
        super(columns);
        this.min = min;
        this.max = max;
        this.positive = positive;
        this.name = name;
    }

    /**
     * @return the entered value
     * @throws Exception if the text is no real number or breaks a bound (the message names the
     *         field)
     */
    public double getValue() throws Exception {
        return UtilParser.parseValue(getText(), name, min, max, positive);
    }
}
