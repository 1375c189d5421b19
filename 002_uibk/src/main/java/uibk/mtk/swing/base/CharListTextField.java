package uibk.mtk.swing.base;

/**
 * Text field for a list of single letters, e.g. "f,p,f". getValue() gives the letters without
 * separators and blanks, each checked against the allowed letters.
 */
public class CharListTextField extends TextField {

    /** name of the field in error messages */
    private String name;

    private char separator;

    private char[] allowed;

    /**
     * @param columns width of the field
     * @param name name of the field in error messages
     * @param separator letter between the entries
     * @param allowed letters that may be entered
     */
    public CharListTextField(int columns, String name, char separator, char[] allowed) {
        super(columns);
        this.name = name;
        this.separator = separator;
        this.allowed = allowed;
    }

    /**
     * @return the entered letters joined without separators; the literal "" for an empty field
     * @throws Exception if a letter is not allowed (the message names the field)
     */
    public String getValue() throws Exception {
        String text = getText();
        StringBuffer letters = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == separator || Character.isWhitespace(c))
                continue;
            if (!isAllowed(c))
                throw new Exception(name + ": the letter '" + c + "' is not allowed (allowed: "
                        + allowedList() + ")");
            letters.append(c);
        }
        if (letters.length() == 0)
            return "";
        return letters.toString();
    }

    private boolean isAllowed(char c) {
        for (int i = 0; i < allowed.length; i++)
            if (allowed[i] == c)
                return true;
        return false;
    }

    private String allowedList() {
        StringBuffer list = new StringBuffer();
        for (int i = 0; i < allowed.length; i++) {
            if (i > 0)
                list.append(", ");
            list.append(allowed[i]);
        }
        return list.toString();
    }
}
