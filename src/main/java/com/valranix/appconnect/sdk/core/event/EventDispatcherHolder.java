/*
 * Lazily creates one process-wide event DataDispatcher with double-checked locking; the volatile
 * field lets other threads see the fully built instance without taking the lock.
 */
package com.valranix.appconnect.sdk.core.event;

final class EventDispatcherHolder {
    private static volatile AppConnectDataDispatcher instance;

    public static AppConnectDataDispatcher getDispatcher() {
        if (instance == null) {
            synchronized (EventDispatcherDependencies.class) {
                if (instance == null) {
                    instance = new DataDispatcher<>(new EventDispatcherDependencies());
                }
            }
        }
        return instance;
    }
}
