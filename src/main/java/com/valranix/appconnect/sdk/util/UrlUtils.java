/*
 * Extracts the last path segment of a URL and checks it for an HTML extension.
 */
package com.valranix.appconnect.sdk.util;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.util.Locale;

public final class UrlUtils {

    private UrlUtils() {
    }

    /**
     * @return the last path segment of the url, or null when it has none.
     */
    @Nullable
    public static String getFileNameFromUrl(@Nullable final String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Uri keeps the query and fragment out of path segments, so a path ending in page.HTML
        // followed by a query still yields page.HTML.
        final String segment = Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(segment) ? null : segment;
    }

    public static boolean isHtml(@Nullable final String url) {
        final String fileName = getFileNameFromUrl(url);
        if (fileName == null) {
            return false;
        }
        final String lower = fileName.toLowerCase(Locale.US);
        return lower.endsWith(".html") || lower.endsWith(".htm");
    }
}
