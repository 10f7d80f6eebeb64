/*
 * Reads integer, boolean and drawable resources of the application through one shared, eagerly
 * built instance. Each call asks ApplicationContextProvider for the current context and takes its
 * Resources anew, so nothing is cached and the provider must already hold a context before any
 * getter runs.
 */
package com.valranix.appconnect.sdk.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.valranix.appconnect.sdk.ApplicationContextProvider;

/**
 * {@link ResourceRepository} over the resources of the application given to
 * {@link ApplicationContextProvider}.
 */
public final class AppConnectResourceRepository implements ResourceRepository {

    private static final AppConnectResourceRepository INSTANCE = new AppConnectResourceRepository();

    private AppConnectResourceRepository() {
    }

    public static AppConnectResourceRepository getInstance() {
        return INSTANCE;
    }

    private static Resources resources() {
        return ApplicationContextProvider.getInstance().getContext().getResources();
    }

    @Override
    public int getInteger(final int resId) {
        return resources().getInteger(resId);
    }

    @Override
    public boolean getBoolean(final int resId) {
        return resources().getBoolean(resId);
    }

    @Override
    public Drawable getDrawable(final int resId) {
        // The null theme means theme attributes inside the drawable are not resolved against any
        // theme.
        return ResourcesCompat.getDrawable(resources(), resId, null);
    }
}
