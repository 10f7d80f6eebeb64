/*
 * Adds one request field and its separator, and hands back the device language for the caller to
 * use as the last field.
 */
package textappend;

import java.util.Locale;

/**
 * Appends one request field and its separator, and returns the device language, which the caller
 * adds (upper-cased) as the request's last field.
 */
public final class LanguageReturningAppender {

    private LanguageReturningAppender() {
    }

    public static String append(StringBuilder builder, String value, String separator) {
        builder.append(value);
        builder.append(separator);
        // The language comes from Locale.getDefault() at call time and is returned as it is; for
        // example "tr", which the caller then upper-cases.
        return Locale.getDefault().getLanguage();
    }
}
