/*
 * Builds the naming data for a tracked component: the simple name of its class, a label capped at
 * 80 characters, and an MD5 hash of that label.
 */
package com.valranix.appconnect.sdk.analytics.screentracking;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.util.HashUtil;

final class ViewIdentifier {

    @NonNull
    private String className;

    @NonNull
    private String viewLabel;

    @NonNull
    private String labelHash;

    public ViewIdentifier(@NonNull final Object component, @Nullable final String viewLabel) {
        className = component.getClass().getSimpleName();
        // A null label falls back to the simple class name.
        this.viewLabel = (viewLabel != null ? viewLabel : className);

        // Example: a 100-character label keeps its first 80 characters, and the hash below is
        // computed on that truncated text.
        if (this.viewLabel.length() > 80) {
            this.viewLabel = this.viewLabel.substring(0, 80);
        }

        final String labelHash = HashUtil.md5(this.viewLabel);
        // If HashUtil.md5 returns null, the class name is used as the hash.
        this.labelHash = (labelHash == null ? className : labelHash);
    }

    @NonNull
    public String getClassName() {
        return className;
    }

    @NonNull
    public String getViewLabel() {
        return viewLabel;
    }

    @NonNull
    public String getLabelHash() {
        return labelHash;
    }
}
