package com.valranix.appconnect.sdk.snapshot;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

public class AppConnectSnapshotConfig {

    /**
     * Package names.
     */
    @NonNull
    private List<String> allowedPackageNames;

    /**
     * Minimum Duration that has to be elapsed to take a new snapshot, in millisecond.
     * Default value is 1500
     */
    private int latency;

    /**
     * if is <code>true</code>, it will start to capture snapshots.
     */
    private boolean enabled;

    public AppConnectSnapshotConfig(@NonNull final String... packageNames) {
        // Arrays.asList returns a fixed-size list backed by the varargs array, so adding or
        // removing through getAllowedPackageNames throws UnsupportedOperationException.
        this.allowedPackageNames = Arrays.asList(packageNames);
        // Latency defaults to 1500 ms and enabled defaults to false, so snapshots stay off until
        // withEnabled or setEnabled is called.
        this.latency = 1500;
    }

    public AppConnectSnapshotConfig() {
        this(new String[0]);
    }

    @NonNull
    public List<String> getAllowedPackageNames() {
        return allowedPackageNames;
    }

    public int getLatency() {
        return latency;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @NonNull
    public AppConnectSnapshotConfig withLatency(final int latency) {
        this.latency = latency;
        return this;
    }

    @NonNull
    public AppConnectSnapshotConfig withEnabled(final boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }
}
