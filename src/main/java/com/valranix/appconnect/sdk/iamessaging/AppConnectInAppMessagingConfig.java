/*
 * Keeps the in-app messaging switch in an observable field, so every subscriber registered through
 * subscribeOnAvailability hears each change made by setEnabled.
 */
package com.valranix.appconnect.sdk.iamessaging;

import com.valranix.appconnect.sdk.core.ClientConfig;
import com.valranix.appconnect.sdk.util.subscription.ObservableField;
import com.valranix.appconnect.sdk.util.subscription.Subscriber;

/**
 * In-app messaging settings. Off by default: no messages are fetched until it is enabled.
 */
public class AppConnectInAppMessagingConfig implements ClientConfig {

    /**
     * Starts at false and is only ever set from a primitive boolean, so the unboxing in isEnabled
     * never meets null.
     */
    private final ObservableField<Boolean> enabled = new ObservableField<>(false);

    @Override
    public boolean isEnabled() {
        return enabled.getValue();
    }

    public void setEnabled(final boolean enabled) {
        this.enabled.setValue(enabled);
    }

    @Override
    public void subscribeOnAvailability(final Subscriber<Boolean> subscriber) {
        enabled.subscribe(subscriber);
    }
}
