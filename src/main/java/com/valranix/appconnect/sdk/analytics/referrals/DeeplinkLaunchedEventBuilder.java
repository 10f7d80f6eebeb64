/*
 * Reads the launching intent's data URI in the constructor; with no data, the event keeps only its
 * name.
 */
package com.valranix.appconnect.sdk.analytics.referrals;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.valranix.appconnect.sdk.core.event.EventBuilder;

/**
 * Builds the "deeplinkLaunched" event for an intent that opened the app: the link ("url") and
 * each of its query parameters as an attribute of its own.
 */
public class DeeplinkLaunchedEventBuilder extends EventBuilder {

    public DeeplinkLaunchedEventBuilder(@NonNull final Intent intent) {
        super("deeplinkLaunched");
        final Uri data = intent.getData();
        if (data == null) {
            return;
        }
        addAttributes("url", data.toString());
        // Uri.getQueryParameterNames throws for opaque URIs such as mailto links, so only
        // hierarchical ones are scanned; for a=1&a=2, only the first value, 1, is added.
        if (data.isHierarchical()) {
            for (final String name : data.getQueryParameterNames()) {
                addAttributes(name, data.getQueryParameter(name));
            }
        }
    }
}
