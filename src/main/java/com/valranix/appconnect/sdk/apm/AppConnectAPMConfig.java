/*
 * Mutable settings bean. ApmDispatcherDependencyProvider reads its dispatch limit as the minimum
 * batch size each time it is asked.
 */
package com.valranix.appconnect.sdk.apm;

/**
 * APM collection settings: off by default; records per dispatch and records kept locally.
 */
public class AppConnectAPMConfig {

    private boolean enabled;
    /**
     * Example: setDispatchLimit(0) or setDispatchLimit(-3) leaves 15 in place, so this value is
     * always positive.
     */
    private int dispatchLimit = 15;
    /**
     * Stays positive for the same reason, because its setter rejects zero and negative values.
     */
    private int storageLimit = 5000;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public int getDispatchLimit() {
        return dispatchLimit;
    }

    /**
     * Values that are not positive are ignored.
     */
    public void setDispatchLimit(final int dispatchLimit) {
        if (dispatchLimit > 0) {
            this.dispatchLimit = dispatchLimit;
        }
    }

    public int getStorageLimit() {
        return storageLimit;
    }

    /**
     * Values that are not positive are ignored.
     */
    public void setStorageLimit(final int storageLimit) {
        if (storageLimit > 0) {
            this.storageLimit = storageLimit;
        }
    }
}
