package app.strings;

public final class StringConcat {
    /**
     * Appends number in decimal between prefix and suffix; a null one becomes the text "null".
     */
    public static String concat(String prefix, long number, String suffix) {
        return prefix + number + suffix;
    }
}
