/*
 * Finishes a request string: appends the upper-cased language code to the caller's builder and
 * returns all of the builder's text.
 */
package localeparam;

import java.util.Locale;

/**
 * Ends a "~"-joined service request with the language code, upper-cased with the given locale
 * ("tr" becomes "TR"), and returns the finished request.
 */
public final class LocaleParamBuilder {

    private LocaleParamBuilder() {
    }

    public static String build(String language, Locale locale, StringBuilder builder) {
        // Upper-casing uses the passed locale rather than the default one, so the caller decides
        // which locale's case rules apply.
        builder.append(language.toUpperCase(locale));
        return builder.toString();
    }
}
