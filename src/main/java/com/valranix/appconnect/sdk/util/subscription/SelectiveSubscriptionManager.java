/*
 * Keeps each subscriber's key list in a map and subscription order in a list, both changed only
 * under the instance lock. notifySubscribers picks the matching subscribers under the lock, then
 * calls them outside it.
 */
package com.valranix.appconnect.sdk.util.subscription;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Subscribers keyed by a selector list: a subscriber receives a value only when its list holds
 * the value's key. A subscriber given an empty (or null) list receives every value.
 *
 * @param <S> subscriber type
 * @param <V> value type
 * @param <K> key type
 */
public class SelectiveSubscriptionManager<S extends Subscriber<V>, V, K> {

    private final Map<S, List<K>> subscriptions = new ConcurrentHashMap<>();
    private final List<S> order = new ArrayList<>();

    public synchronized void subscribe(final S subscriber, final List<K> keys) {
        if (subscriber == null) {
            return;
        }
        if (!subscriptions.containsKey(subscriber)) {
            order.add(subscriber);
        }
        // The list is copied, so later changes to the caller's list have no effect; subscribing
        // again replaces the keys but keeps the subscriber's original position.
        subscriptions.put(subscriber, keys == null ? new ArrayList<K>() : new ArrayList<>(keys));
    }

    public synchronized void unsubscribe(final S subscriber) {
        if (subscriber != null) {
            subscriptions.remove(subscriber);
            order.remove(subscriber);
        }
    }

    public void notifySubscribers(final K key, final V value) {
        final List<S> targets = new ArrayList<>();
        // Collecting targets under the lock and calling onNext after it lets a subscriber
        // subscribe or unsubscribe from inside onNext without blocking; such changes apply from
        // the next notification.
        synchronized (this) {
            for (final S subscriber : order) {
                final List<K> keys = subscriptions.get(subscriber);
                if (keys == null || keys.isEmpty() || keys.contains(key)) {
                    targets.add(subscriber);
                }
            }
        }
        for (final S subscriber : targets) {
            subscriber.onNext(value);
        }
    }
}
