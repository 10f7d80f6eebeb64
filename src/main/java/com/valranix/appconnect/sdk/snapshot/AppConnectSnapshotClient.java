/*
 * Constructs a BridgedSnapshotClient with the shared ConnectLog instance; all snapshot behaviour
 * comes from that superclass.
 */
package com.valranix.appconnect.sdk.snapshot;

import com.valranix.appconnect.sdk.util.ConnectLog;

/**
 * The snapshot client created by {@code AppConnect.Builder.build()}: the remote snapshot module
 * when it is on the class path, otherwise a client that does nothing.
 */
public final class AppConnectSnapshotClient extends BridgedSnapshotClient {

    public AppConnectSnapshotClient() {
        super(ConnectLog.getInstance());
    }
}
