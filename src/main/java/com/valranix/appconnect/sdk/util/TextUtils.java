package com.valranix.appconnect.sdk.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.Contract;

/**
 * Utility class for String operations.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class TextUtils {

    private TextUtils() {
    }

    /**
     * Returns true if the string is null or 0-length.
     *
     * @param str the string to be examined
     * @return true if str is null or zero length
     */
    @Contract("null -> true")
    public static boolean isEmpty(@Nullable final CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Returns the string representation of the {@link Object#toString()} method for the specified Object.
     */
    @Nullable
    @Contract("null -> null; !null -> !null")
    public static String valueOfOrNull(@Nullable final Object obj) {
        return obj == null ? null : obj.toString();
    }

    /**
     * Returns true if a and b are equal, including if they are both null.
     *
     * @param a first CharSequence to check
     * @param b second CharSequence to check
     * @return true if a and b are equal
     */
    public static boolean equals(@Nullable final CharSequence a, @Nullable final CharSequence b) {
        // The same reference, including both being null, counts as equal.
        if (a == b) {
            return true;
        }
        final int length;
        // A null on one side or a length mismatch returns false without comparing characters.
        if (a != null && b != null && (length = a.length()) == b.length()) {
            // Non-String sequences are compared char by char, so a StringBuilder holding "ab"
            // equals the String "ab".
            if (a instanceof String && b instanceof String) {
                return a.equals(b);
            } else {
                for (int i = 0; i < length; i++) {
                    if (a.charAt(i) != b.charAt(i)) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Joins the specified elements with the given delimiter. For an empty array, the
     * empty string is returned. For example, for the list {"1", "2", "3"} and the delimiter ", ",
     * the following value would be returned (without quotes): "1, 2, 3"
     */
    public static String join(@NonNull final CharSequence delimiter, @NonNull final Object[] elements) {
        // With showEmpty false, StringBuilder writes nulls as "null": join(",", {"a", null}) gives
        // "a,null".
        return join(delimiter, false, elements);
    }

    /**
     * Identical to {@link #join(CharSequence, Object[])}, except that nulls are converted to empty strings
     * when {@code showEmpty} is true.
     */
    public static String join(@NonNull final CharSequence delimiter, final boolean showEmpty,
                              @NonNull final Object... elements) {
        if (showEmpty) {
            final List<Object> newList = new LinkedList<Object>();

            for (final Object elem : elements) {
                // Nulls become "", leaving only the delimiters: {"a", null, "b"} joined with "-"
                // gives "a--b".
                newList.add(elem == null ? "" : elem);
            }

            return join(delimiter, newList);
        }

        return join(delimiter, Arrays.asList(elements));
    }

    /**
     * Joins the specified elements with the given delimiter.
     * For example, for the list {"1", "2", "3"} and the delimiter ", ", the following value would be returned
     * (without quotes): "1, 2, 3"
     *
     * @param delimiter delimiter between list elements
     * @param elements  the Iterable container whose elements are to be concatenated.
     * @return A non-null string, which is the delimited concatenation of each elements' {@link Object#toString()} value.
     */
    public static String join(final CharSequence delimiter, final Iterable elements) {
        final StringBuilder sb = new StringBuilder();

        final Iterator<?> it = elements.iterator();

        //Build the String using a simple while loop and Iterator
        if (it.hasNext()) {
            sb.append(it.next());
            while (it.hasNext()) {
                sb.append(delimiter);
                sb.append(it.next());
            }
        }

        return sb.toString();

    }

    /**
     * Tells this string has white space.
     *
     * @param str Given string.
     * @return True, if string has white space.
     */
    public static boolean containsWhitespace(@Nullable final CharSequence str) {
        // Null and empty input count as having no whitespace.
        if (isEmpty(str)) {
            return false;
        }

        final int strLen = str.length();
        for (int i = 0; i < strLen; i++) {
            // Character.isWhitespace also matches tabs and line breaks but not non-breaking
            // spaces.
            if (Character.isWhitespace(str.charAt(i))) {
                return true;
            }
        }

        return false;
    }
}
