/*
 * Builds the Intents that notification and in-app message actions start: a view intent for a url,
 * or the app's launcher intent. Every returned intent carries FLAG_ACTIVITY_NEW_TASK, which
 * Android requires when an activity is started from a non-Activity context such as a receiver or
 * service.
 */
package com.valranix.appconnect.sdk.util;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.ApplicationContextProvider;
import com.valranix.appconnect.sdk.util.packaging.AppConnectPackageManager;

/**
 * Intents for the actions of notifications and in-app messages.
 */
public final class ActionUtil {

    private ActionUtil() {
    }

    public static Intent getActionViewIntent(final String url) {
        // Uri.parse accepts any non-null string, so a url that no app can handle fails only when
        // the intent is started.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static Intent getOpenAppIntent(final ApplicationContextProvider contextProvider,
                                          final AppConnectPackageManager packageManager) {
        // Null when the package has no launcher activity, so callers must check before starting
        // it.
        final Intent launchIntent = contextProvider.getContext().getPackageManager()
                .getLaunchIntentForPackage(packageManager.getAppPackageName());
        if (launchIntent != null) {
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return launchIntent;
    }

    /**
     * Intent for opening a notification: its url for the url and deeplink action types,
     * otherwise the application's launcher activity.
     */
    @Nullable
    public static Intent getNotificationActionIntent(@Nullable final String actionType, @Nullable final String actionUrl) {
        // For example, GO_TO_DEEPLINK with a url opens that url, while GO_TO_URL with an empty
        // url, a null type or any other type falls through to the launcher intent.
        if (("GO_TO_URL".equals(actionType) || "GO_TO_DEEPLINK".equals(actionType)) && !TextUtils.isEmpty(actionUrl)) {
            return getActionViewIntent(actionUrl);
        }
        final ApplicationContextProvider contextProvider = ApplicationContextProvider.getInstance();
        // Unlike getOpenAppIntent, this uses the context's own package name rather than
        // AppConnectPackageManager, and it may also return null.
        final Intent launchIntent = contextProvider.getContext().getPackageManager()
                .getLaunchIntentForPackage(contextProvider.getContext().getPackageName());
        if (launchIntent != null) {
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return launchIntent;
    }
}
