/*
 * One-method listener handed the outcome of asynchronous work once it finishes.
 */
package com.valranix.appconnect.sdk.util;

/**
 * Receives the result of an asynchronous operation.
 *
 * @param <T> type of the result
 */
public interface Callback<T> {

    void onComplete(T result);
}
