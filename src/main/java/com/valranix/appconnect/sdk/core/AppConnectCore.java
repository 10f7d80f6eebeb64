/*
 * Contract of the event core: collect and dispatch events, run a heuristic dispatch check, manage
 * event subscriptions by name list, expose the user manager and update the language from a Locale.
 */
package com.valranix.appconnect.sdk.core;

import androidx.annotation.NonNull;

import com.valranix.appconnect.sdk.core.event.Event;
import com.valranix.appconnect.sdk.core.user.AppConnectUserManager;
import com.valranix.appconnect.sdk.util.subscription.Subscriber;

import java.util.List;
import java.util.Locale;

/**
 * Event collection core of the SDK. {@link AppConnectCoreImpl} is the implementation.
 */
public interface AppConnectCore {

    void collectEvent(Event event);

    void dispatchEvents();

    AppConnectUserManager getUserManager();

    void heuristicCheckForDispatch();

    /**
     * Takes the name list first and the subscriber second, the reverse of APMClient and
     * AppConnectEventManager.
     */
    void subscribeToEvents(List<String> eventList, Subscriber<Event> subscriber);

    void unsubscribeFromEvents(Subscriber<Event> subscriber);

    void updateLanguage(@NonNull Locale newLocale);
}
