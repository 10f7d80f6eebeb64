package app.strings;

public final class StringConcat {
    /**
     * Appends q in decimal between p and s; a null p or s becomes the text "null".
     */
    public static String concat(String p, long q, String s) {
        return p + q + s;
    }
}
