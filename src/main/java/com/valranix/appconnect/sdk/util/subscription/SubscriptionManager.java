/*
 * Stores subscribers in a copy-on-write list and calls onNext on each, synchronously, on the
 * notifying thread. The two factory methods wrap notification in Callback objects, so the results
 * of asynchronous work go straight to subscribers.
 */
package com.valranix.appconnect.sdk.util.subscription;

import com.valranix.appconnect.sdk.util.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds subscribers of one value type and notifies them in subscription order. A subscriber may
 * unsubscribe while it is being notified.
 */
public class SubscriptionManager<T> {

    private final List<Subscriber<T>> subscribers = new CopyOnWriteArrayList<>();

    public void subscribe(final Subscriber<T> subscriber) {
        // Null is ignored and a subscriber already present is not added again, so it gets each
        // value only once.
        if (subscriber != null && !subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unSubscribe(final Subscriber<T> subscriber) {
        subscribers.remove(subscriber);
    }

    public void notifySubscribers(final T value) {
        // Iterating a snapshot means subscribers added or removed during onNext only take part
        // from the next notification.
        for (final Subscriber<T> subscriber : new ArrayList<>(subscribers)) {
            subscriber.onNext(value);
        }
    }

    /**
     * @return a callback that notifies every element of the list it receives.
     */
    public Callback<List<T>> createListNotifierCallback() {
        return new Callback<List<T>>() {
            @Override
            public void onComplete(final List<T> result) {
                if (result == null) {
                    return;
                }
                // Each element is sent as its own notification in list order; null elements are
                // passed on, and only a null list is ignored.
                for (final T item : result) {
                    notifySubscribers(item);
                }
            }
        };
    }

    /**
     * @return a callback that notifies the value it receives unless it is null.
     */
    public Callback<T> createNullSafeNotifierCallback() {
        return new Callback<T>() {
            @Override
            public void onComplete(final T result) {
                if (result != null) {
                    notifySubscribers(result);
                }
            }
        };
    }
}
