/*
 * Builds a java.text.Collator for a language, country and variant triple. Collator.getInstance
 * returns a new instance on every call.
 */
package collation;

import java.text.Collator;
import java.util.Locale;

/**
 * Collator for sorting names in the given locale (the app sorts with "tr", "TR", "WIN").
 */
public final class CollatorFactory {

    private CollatorFactory() {
    }

    public static Collator getCollator(String language, String country, String variant) {
        return Collator.getInstance(new Locale(language, country, variant));
    }
}
