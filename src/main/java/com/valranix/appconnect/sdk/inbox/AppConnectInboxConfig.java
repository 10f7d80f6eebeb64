package com.valranix.appconnect.sdk.inbox;

import androidx.annotation.NonNull;

import com.valranix.appconnect.sdk.util.subscription.ObservableField;
import com.valranix.appconnect.sdk.util.subscription.Subscriber;

/**
 * Configuration of inbox module.
 */
public class AppConnectInboxConfig {

    /**
     * Enabled.
     */
    @NonNull
    private ObservableField<Boolean> enabled = new ObservableField<>(true);

    /**
     * {@link InboxMessage}s limit in the storage.
     */
    private int storageLimit = 5000;

    /**
     * Subscribe enabled.
     */
    public final void subscribeEnabled(Subscriber<Boolean> subscriber) {
        // InboxClientImpl subscribes here so it can attach or detach its push and in-app listeners
        // whenever the flag is set.
        this.enabled.subscribe(subscriber);
    }

    /**
     * Limit of {@link InboxMessage}s in the storage.
     *
     * @return storage limit.
     */
    public int getStorageLimit() {
        return storageLimit;
    }

    /**
     * Is the inbox module is enabled.
     *
     * @return true if enabled.
     */
    public boolean isEnabled() {
        return enabled.getValue();
    }

    /**
     * Enable or disable the inbox module.
     *
     * @param enabled is inbox will be used
     */
    public void setEnabled(boolean enabled) {
        this.enabled.setValue(enabled);
    }

    /**
     * Limit of the {@link InboxMessage}s in the storage.
     *
     * @param storageLimit is the storage limit. If provided value lower than 1 it will be ignored.
     */
    public void setStorageLimit(int storageLimit) {
        // Zero and negative values are dropped and the previous limit stays (5000 by default), so
        // the limit is always at least 1.
        if (storageLimit > 0) {
            this.storageLimit = storageLimit;
        }
    }

    /**
     * Unsubscribe enabled.
     */
    public void unsubscribeEnabled(Subscriber<Boolean> subscriber) {
        this.enabled.unSubscribe(subscriber);
    }

    /**
     * Enable or not inbox module.
     *
     * @param enabled is inbox module will be used.
     * @return configuration.
     */
    public AppConnectInboxConfig withEnabled(boolean enabled) {
        // Goes through the observable field like setEnabled, so subscribers see the change;
        // returns this for chaining.
        this.enabled.setValue(enabled);
        return this;
    }

    /**
     * Limit of the {@link InboxMessage}s in the storage.
     *
     * @param storageLimit is the storage limit. If provided value lower than 1 it will be ignored.
     * @return configuration.
     */
    public AppConnectInboxConfig withStorageLimit(int storageLimit) {
        // Same rule as setStorageLimit: values below 1 are ignored, but this is still returned so
        // chained calls keep working.
        if (storageLimit > 0) {
            this.storageLimit = storageLimit;
        }

        return this;
    }
}
