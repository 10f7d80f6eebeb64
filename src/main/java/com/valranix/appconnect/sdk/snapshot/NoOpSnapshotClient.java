/*
 * Implements both snapshot calls with empty bodies and serves as the fallback when the remote
 * snapshot client can't be loaded.
 */
package com.valranix.appconnect.sdk.snapshot;

import android.app.Activity;

import androidx.annotation.NonNull;

class NoOpSnapshotClient implements SnapshotClient {
    @Override
    public void collectSnapshot(@NonNull final Activity activity, @NonNull final String transitionId) {
        // NOOP
    }

    @Override
    public void collectSnapshot(@NonNull final Object tag, @NonNull final String transitionId) {
        // NOOP
    }
}
