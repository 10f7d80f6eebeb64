/*
 * Lets a feature client query its enabled flag and register a Subscriber that receives Boolean
 * availability values.
 */
package com.valranix.appconnect.sdk.core;

import com.valranix.appconnect.sdk.util.subscription.Subscriber;

/**
 * Configuration of a feature client that can be switched on and off at run time.
 */
public interface ClientConfig {

    boolean isEnabled();

    void subscribeOnAvailability(Subscriber<Boolean> subscriber);
}
