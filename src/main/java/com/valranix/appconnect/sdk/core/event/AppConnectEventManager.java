/*
 * Event manager contract: add events, trigger a dispatch directly, softly or after a heuristic
 * check, and add or remove subscribers registered with a list of included event names.
 */
package com.valranix.appconnect.sdk.core.event;

import com.valranix.appconnect.sdk.util.subscription.Subscriber;

import java.util.List;

/**
 * Validates, stores and dispatches events. {@link EventManagerImpl} is the implementation.
 */
public interface AppConnectEventManager {

    void addEvent(Event event);

    void dispatch();

    void heuristicCheckForDispatch();

    void softDispatch();

    void subscribeToEvents(Subscriber<Event> subscriber, List<String> includedEvents);

    void unsubscribeFromEvents(Subscriber<Event> subscriber);
}
