/*
 * Adds positional fields to a request builder, in argument order.
 */
package params;

/** Positional request fields: appends the given pieces (values and their separators) in order. */
public final class UrlParamBuilder {

    private UrlParamBuilder() {
    }

    public static void append(StringBuilder builder, String... pieces) {
        // No separator is added here; the caller passes each one as a piece. A call with no pieces
        // appends nothing, and a null piece is appended as the text "null".
        for (String piece : pieces) {
            builder.append(piece);
        }
    }
}
