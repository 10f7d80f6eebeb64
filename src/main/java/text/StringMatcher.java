/*
 * Tests whether a filter query occurs anywhere in an item's text.
 */
package text;

import java.util.Locale;

/**
 * Search-box filter match: true when the already lower-cased text contains the query, the query
 * lower-cased with the same locale.
 */
public final class StringMatcher {

    private StringMatcher() {
    }

    public static boolean matches(CharSequence query, Locale locale, String lowerCaseText) {
        // Only the query is lower-cased here. The text must already be lower-cased with the same
        // locale, or its capital letters never match. An empty query always matches, because
        // contains("") is true.
        return lowerCaseText.contains(query.toString().toLowerCase(locale));
    }
}
