/*
 * Resolves a display label for an Activity. An AppConnectView annotation with a non-empty
 * viewLabel takes precedence. Otherwise the activity's canonical class name is looked up in a
 * properties file loaded once at construction. If neither gives a label, the result is null.
 */
package com.valranix.appconnect.sdk.analytics.screentracking;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.ApplicationContextProvider;
import com.valranix.appconnect.sdk.util.PropertyUtil;
import com.valranix.appconnect.sdk.util.TextUtils;

import java.util.Properties;

final class ActivityViewNameMapper {

    private final Properties activityNames;

    public ActivityViewNameMapper(final String activityNameMappingFile) {
        // With no mapping file the Properties stay empty, so every lookup misses and only
        // annotations can supply labels.
        if (TextUtils.isEmpty(activityNameMappingFile)) {
            activityNames = new Properties();
        } else {
            activityNames =
                    PropertyUtil.loadPropertyFile(
                            ApplicationContextProvider.getInstance().getApplication(),
                            activityNameMappingFile);
        }
    }

    @Nullable
    public final String getViewLabel(final Activity activity) {
        final Class activityClass = activity.getClass();

        final AppConnectView appConnectView =
                (AppConnectView) activityClass.getAnnotation(AppConnectView.class);

        // An annotation whose viewLabel is empty falls through to the file lookup.
        if (appConnectView != null && !TextUtils.isEmpty(appConnectView.viewLabel())) {
            return appConnectView.viewLabel();
        }

        // Keys in the mapping file must be canonical class names.
        final String activityName = activity.getClass().getCanonicalName();
        if (activityNames.containsKey(activityName)) {
            return activityNames.getProperty(activityName);
        }

        return null;
    }
}
