/*
 * Counts finished content downloads and, when the count reaches the expected total, tells the
 * manager once by calling its onComplete with null.
 */
package com.valranix.appconnect.sdk.iamessaging;

import androidx.annotation.NonNull;

import com.valranix.appconnect.sdk.util.Callback;

/**
 * Counts finished content downloads (or contents that needed none); when all are counted the
 * manager is told, which reports the fetch.
 */
final class CountdownCallback implements Callback<Boolean> {

    private final InAppMessagingManager manager;
    private final int total;
    private int done;

    CountdownCallback(@NonNull final InAppMessagingManager manager, final int total) {
        this.manager = manager;
        this.total = total;
    }

    Callback<Boolean> getSelf() {
        return this;
    }

    /**
     * Synchronized so concurrent calls cannot lose a count. With a total of 3, the third call
     * fires, and later calls never fire again. A total of 0 never fires, because the first call
     * already makes done 1.
     */
    synchronized void increment() {
        done++;
        if (done == total) {
            manager.onComplete(null);
        }
    }

    @Override
    public void onComplete(final Boolean stored) {
        increment();
    }
}
