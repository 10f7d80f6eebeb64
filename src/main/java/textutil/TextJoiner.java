/*
 * Two helpers: one starts a builder from two strings, the other later finishes it with a separator
 * and a last value.
 */
package textutil;

/** Joins pieces of text in a StringBuilder. */
public final class TextJoiner {

    /** A builder holding first followed by second, for the caller to append more to. */
    public static StringBuilder join(String first, String second) {
        // For example, "a" and "b" give a builder holding "ab".
        return new StringBuilder(first).append(second);
    }

    /** Appends separator and value to the builder and returns its whole text. */
    public static String appendAndBuild(StringBuilder builder, String separator, String value) {
        // A builder holding "ab", with "~" and "c", returns "ab~c", and the builder keeps that
        // text.
        return builder.append(separator).append(value).toString();
    }
}
