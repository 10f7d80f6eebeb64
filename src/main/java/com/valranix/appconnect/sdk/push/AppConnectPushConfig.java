/*
 * Holds one mutable flag, true until a push client's disable sets it to false through setEnabled.
 */
package com.valranix.appconnect.sdk.push;

/**
 * Push settings: whether push messages are shown. On by default.
 */
public class AppConnectPushConfig {

    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }
}
