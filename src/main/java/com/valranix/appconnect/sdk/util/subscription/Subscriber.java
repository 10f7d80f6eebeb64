/*
 * Receives each value pushed to it by a subscription manager.
 */
package com.valranix.appconnect.sdk.util.subscription;

public interface Subscriber<T> {

    void onNext(T value);
}
