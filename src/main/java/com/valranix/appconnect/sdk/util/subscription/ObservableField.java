/*
 * Holds a value; setValue stores it, then tells every subscriber through a SubscriptionManager, on
 * the setter's thread.
 */
package com.valranix.appconnect.sdk.util.subscription;

/**
 * A value holder that notifies its subscribers each time the value is set.
 */
public class ObservableField<T> {

    /**
     * Volatile so a value set on one thread is seen by getValue on others.
     */
    private volatile T value;
    private final SubscriptionManager<T> subscriptions = new SubscriptionManager<>();

    public ObservableField(final T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public void setValue(final T value) {
        // Subscribers are told even when the new value equals the old one; subscribing never
        // delivers the current value, so a new subscriber reads getValue itself.
        this.value = value;
        subscriptions.notifySubscribers(value);
    }

    public void subscribe(final Subscriber<T> subscriber) {
        subscriptions.subscribe(subscriber);
    }

    public void unSubscribe(final Subscriber<T> subscriber) {
        subscriptions.unSubscribe(subscriber);
    }
}
