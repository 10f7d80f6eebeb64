/*
 * Forwards both snapshot calls to a client loaded by class name through InterModuleClientBridge,
 * which hands back a do-nothing client when that class is missing or can't be built.
 */
package com.valranix.appconnect.sdk.snapshot;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.valranix.appconnect.sdk.util.Logger;

class BridgedSnapshotClient implements SnapshotClient {

    @NonNull
    private InterModuleClientBridge<SnapshotClient> remoteClient;

    public BridgedSnapshotClient(@NonNull final Logger logger) {
        // The class name is resolved once, here, and no extra arguments are passed, so only a
        // no-argument constructor is looked up.
        remoteClient = new InterModuleClientBridge<>(
                new NoOpSnapshotClient(),
                "com.valranix.appconnect.sdk.remote.snapshot.SnapshotRemoteClientImpl",
                logger);
    }

    @Override
    public void collectSnapshot(@NonNull final Activity activity, @NonNull final String transitionId) {
        remoteClient.getClient().collectSnapshot(activity, transitionId);
    }

    @Override
    public void collectSnapshot(@NonNull final Object tag, @NonNull final String transitionId) {
        remoteClient.getClient().collectSnapshot(tag, transitionId);
    }
}
