/*
 * Routes id lookups to one of three ViewIdStorage instances by runtime type: AndroidX Fragment,
 * platform Fragment, or View. Each storage weakly maps its objects to integer ids. getFragmentIds
 * exposes the AndroidX storage so that fragment lifecycle callbacks can fill it.
 */
package com.valranix.appconnect.sdk.analytics.screentracking;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;

import com.valranix.appconnect.sdk.util.Logger;

final class CustomViewStorage {
    private final ViewIdStorage<Fragment> fragmentIds;
    private final ViewIdStorage<android.app.Fragment> platformFragmentIds;
    private final ViewIdStorage<View> viewIds;
    private Logger logger;

    public CustomViewStorage(@NonNull final Logger logger) {
        this(logger,
                new ViewIdStorage<Fragment>(logger),
                new ViewIdStorage<android.app.Fragment>(logger),
                new ViewIdStorage<View>(logger));
    }

    public final int getId(final Object view) {
        if (view instanceof Fragment) {
            return fragmentIds.getId((Fragment) view);
        } else if (view instanceof android.app.Fragment) {
            return platformFragmentIds.getId((android.app.Fragment) view);
        } else if (view instanceof View) {
            return viewIds.getId((View) view);
        }

        // Any other type, null included, is logged and answered with 0, the same value
        // ViewIdStorage returns for an unmapped object.
        logger.error("Unknown type for CustomViewStorage");

        return 0;
    }

    /**
     * Lets tests inject their own storages; the public constructor creates one storage per type.
     */
    @VisibleForTesting
    private CustomViewStorage(@NonNull final Logger logger,
                      @NonNull final ViewIdStorage<Fragment> fragmentIds,
                      @NonNull final ViewIdStorage<android.app.Fragment> platformFragmentIds,
                      @NonNull final ViewIdStorage<View> viewIds) {
        this.logger = logger;
        this.fragmentIds = fragmentIds;
        this.platformFragmentIds = platformFragmentIds;
        this.viewIds = viewIds;
    }

    public final ViewIdStorage<Fragment> getFragmentIds() {
        return fragmentIds;
    }
}
