/*
 * Formats dates as UTC text and parses several ISO-like forms back. Every call builds its own
 * strict UTC SimpleDateFormat, so no formatter instance is ever shared between threads.
 */
package com.valranix.appconnect.sdk.util;

import androidx.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date formatting used in event payloads: ISO-8601 in UTC with milliseconds.
 */
public final class DateTimeUtil {

    private static final String ISO_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    /**
     * Tried in this order. The date-only form is last because parse(String) need not consume the
     * whole text, so a shorter pattern placed earlier would accept longer text and drop its time
     * part.
     */
    private static final String[] PARSE_PATTERNS = {
            ISO_PATTERN, "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"};

    private DateTimeUtil() {
    }

    private static SimpleDateFormat utcFormat(final String pattern) {
        // Locale.US keeps digits and symbols ASCII whatever the device locale is.
        final SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Strict mode rejects out-of-range fields such as month 13 instead of rolling them into
        // the next year.
        format.setLenient(false);
        return format;
    }

    public static String convertEpochToDate(final long epochMillis) {
        return utcFormat(ISO_PATTERN).format(new Date(epochMillis));
    }

    @Nullable
    public static String format(@Nullable final Date date) {
        return date == null ? null : utcFormat(ISO_PATTERN).format(date);
    }

    @Nullable
    public static String formatDateOfBirth(@Nullable final Date date) {
        return date == null ? null : utcFormat("yyyy-MM-dd").format(date);
    }

    /**
     * @return the parsed date, or null when the text is empty or in none of the known forms.
     */
    @Nullable
    public static Date parse(@Nullable final String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        for (final String pattern : PARSE_PATTERNS) {
            try {
                // The first pattern that parses wins; text without a zone is read as UTC, and the
                // quoted Z is matched only as a literal letter.
                return utcFormat(pattern).parse(text);
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return null;
    }
}
