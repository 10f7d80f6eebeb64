/*
 * Acts as the core event facade: it forwards collected events, dispatch requests and event
 * subscriptions to components from an EventDispatcherDependencyProvider, and reacts to session and
 * application lifecycle signals. The constructor registers the instance with the session manager
 * and the application state manager, so creating it is enough to start receiving those callbacks.
 * A session start produces a clientSessionStart event through the normal collect path. A session
 * expiry writes a clientSessionStop event straight to the event database and dispatches once the
 * insert completes. Going to background triggers a soft dispatch, and a changed language produces
 * a device.update.language event.
 */
package com.valranix.appconnect.sdk.core;

import androidx.annotation.NonNull;

import com.valranix.appconnect.sdk.AppConnect;
import com.valranix.appconnect.sdk.analytics.session.SessionStateSubscriber;
import com.valranix.appconnect.sdk.analytics.state.ApplicationStateSubscriber;
import com.valranix.appconnect.sdk.core.event.Event;
import com.valranix.appconnect.sdk.core.event.EventBuilder;
import com.valranix.appconnect.sdk.core.user.AppConnectUserManager;
import com.valranix.appconnect.sdk.network.models.ClientSession;
import com.valranix.appconnect.sdk.util.Callback;
import com.valranix.appconnect.sdk.util.ConnectLog;
import com.valranix.appconnect.sdk.util.TextUtils;
import com.valranix.appconnect.sdk.util.subscription.Subscriber;

import java.util.List;
import java.util.Locale;

final class AppConnectCoreImpl implements SessionStateSubscriber, ApplicationStateSubscriber, AppConnectCore {

    /**
     * Supplies every collaborator used below; each method looks its component up through this
     * provider at call time instead of keeping its own reference.
     */
    private final EventDispatcherDependencyProvider components;

    public AppConnectCoreImpl(final EventDispatcherDependencyProvider components) {
        this.components = components;

        // Subscribing here ties the lifecycle callbacks to construction, so onSessionStart,
        // onSessionExpired and onApplicationStateChanged start arriving as soon as the object
        // exists.
        components.getSessionManager().subscribeSessionStateChanges(this);
        components.getApplicationStateManager().subscribeToApplicationState(this, true);
    }

    @Override
    public final void collectEvent(final Event event) {
        components.getEventManager().addEvent(event);
    }

    @Override
    public final void dispatchEvents() {
        components.getEventManager().dispatch();
    }

    @Override
    public final AppConnectUserManager getUserManager() {
        return components.getUserManager();
    }

    @Override
    public final void heuristicCheckForDispatch() {
        components.getEventManager().heuristicCheckForDispatch();
    }

    @Override
    public final void onApplicationStateChanged(final int newState) {
        // 2: the application went to background
        if (newState == 2) {
            ConnectLog.getInstance().debug("Application went to Background, scheduling soft immediate event dispatching");
            // State 2 is the only state that triggers anything; every other state value is
            // ignored.
            components.getEventManager().softDispatch();
        }
    }

    @Override
    public final void onSessionExpired(final ClientSession expiredClientSession) {
        // The stop event carries the expired session passed in, not whatever session is current
        // now.
        final EventBuilder eventBuilder = EventBuilder.newBuilder("clientSessionStop")
                .setClientSession(expiredClientSession);

        // The view id is attached only when screen tracking is enabled and the id is non-empty; a
        // null or empty id leaves the attributes unchanged.
        final String lastVisibleViewId = components.getScreenTracker().getLastVisibleViewIdBeforeBackground();

        if (AppConnect.getConfig().getScreenTrackingConfig().isEnabled() &&
                !TextUtils.isEmpty(lastVisibleViewId)) {
            eventBuilder.addAttributes("viewId", lastVisibleViewId);
        }


        // Passes the session's stop time to the builder, unlike the no-argument build used for the
        // start event.
        final Event sessionStopEvent = eventBuilder.build(expiredClientSession.getStopDateTime());

        ConnectLog.getInstance().debug("Scheduling event to be processed", sessionStopEvent);

        // The stop event goes directly into the database instead of through collectEvent. Dispatch
        // runs from the insert callback, so the new row is already stored when the event manager
        // dispatches. The Boolean result is not inspected, so dispatch runs whatever the insert
        // reports.
        components.getEventDatabase().insert(sessionStopEvent, new Callback<Boolean>() {
            @Override
            public final void onComplete(final Boolean result) {
                components.getEventManager().dispatch();
            }
        });
    }

    @Override
    public final void onSessionStart(final ClientSession startedClientSession) {
        // The started session argument is not set on the builder here.
        collectEvent(EventBuilder.newBuilder("clientSessionStart").build());
    }

    @Override
    public final void subscribeToEvents(final List<String> eventList, final Subscriber<Event> subscriber) {
        // The subscriber is registered with both the event manager and the event publisher, and
        // unsubscribeFromEvents mirrors this by removing it from both.
        components.getEventManager().subscribeToEvents(subscriber, eventList);
        components.getEventPublisher().subscribeToEvents(subscriber, eventList);
    }

    @Override
    public final void unsubscribeFromEvents(final Subscriber<Event> subscriber) {
        components.getEventManager().unsubscribeFromEvents(subscriber);
        components.getEventPublisher().unsubscribeFromEvents(subscriber);
    }

    @Override
    public final void updateLanguage(@NonNull final Locale newLocale) {
        // setLanguage receives only the language code of the locale, for example "en" for en_US,
        // and the event is collected only when it returns true.
        if (components.getDeviceManager().setLanguage(newLocale.getLanguage())) {
            collectEvent(new EventBuilder("device.update.language").build());
        }
    }
}
