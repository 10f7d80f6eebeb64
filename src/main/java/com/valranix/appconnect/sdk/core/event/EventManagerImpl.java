package com.valranix.appconnect.sdk.core.event;

import com.valranix.appconnect.sdk.core.event.validationrules.EventNameWhitespaceRule;
import com.valranix.appconnect.sdk.core.event.validationrules.EventValidationRule;
import com.valranix.appconnect.sdk.core.event.validationrules.MaximumAttributeCountRule;
import com.valranix.appconnect.sdk.core.event.validationrules.RecurringUserUpdateRule;
import com.valranix.appconnect.sdk.util.Callback;
import com.valranix.appconnect.sdk.util.subscription.SelectiveSubscriptionManager;
import com.valranix.appconnect.sdk.util.subscription.Subscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * Default implementation for the {@link AppConnectEventManager}. Processes events for ready for
 * processing then if everything is ok schedules the event to be dispatched to the backend.
 */
final class EventManagerImpl implements AppConnectEventManager {

    /**
     * An instance of the interface which provides dependencies to this implementation.
     */
    private final EventComponent dependencies;

    /**
     * Provides capability of notifying event subscribers when a new {@link Event} is triggered
     * in just right time whether the new event pass the event validation checks.
     */
    private SelectiveSubscriptionManager<Subscriber<Event>, Event, String> subscriptionManager =
            new SelectiveSubscriptionManager<>();

    /**
     * Callback to be invoked when process of event completes.
     */
    private Callback<Boolean> processedCallback;

    /**
     * One callback is shared by every database insert. Success triggers a heuristic dispatch
     * check, and failure is only logged.
     */
    public EventManagerImpl(final EventComponent dependencies) {
        this.dependencies = dependencies;
        final EventManagerImpl manager = EventManagerImpl.this;
        processedCallback = new Callback() {
            @Override
            public final void onComplete(final Object isSuccessful) {
                // Expects a non-null Boolean, because unboxing null throws NullPointerException.
                if ((Boolean) isSuccessful) {
                    manager.dependencies.getLogger()
                            .debug("New event has been processed");
                    manager.dependencies.getDataDispatcher().heuristicCheckForDispatch(null);
                } else {
                    manager.dependencies.getLogger()
                            .error("Failed to process event");
                }
            }
        };
    }

    @Override
    public final void addEvent(final Event event) {
        // The disabled check comes first, so while collection is off even a null event is logged
        // as dropped rather than as null.
        if(dependencies.getConfig().isEventCollectingDisabled()) {
            dependencies.getLogger().debug("Event collection is disabled, dropping: " + event);
            return;
        } else if (event == null) {
            dependencies.getLogger().error("Event is null. Dropping.");
            return;
        }


        //Validate event
        final List<EventValidationRule> eventRules = new ArrayList<EventValidationRule>();
        // Rules run in this order. The first failing rule drops the event, and later rules are not
        // checked.
        eventRules.add(new EventNameWhitespaceRule());
        eventRules.add(new MaximumAttributeCountRule());
        eventRules.add(new RecurringUserUpdateRule());

        for (EventValidationRule eventRule: eventRules) {
            String eventName = eventRule.getAppliedEventName();

            // A rule with a null applied name covers every event, otherwise only events with that
            // exact name. getEventName must be non-null here.
            if (eventName != null && !event.getEventName().equals(eventName)) {
                continue;
            }

            if (!eventRule.isValid(event)) {
                // An invalid event is dropped before subscribers are notified or anything is
                // stored.
                dependencies.getLogger().error(eventRule.getReason(), event);
                return;
            }
        }

        // Publish synchronously to let consumers save this instance locally. When the notification
        // has been completed following process steps below will be handled.
        subscriptionManager.notifySubscribers(event.getEventName(), event);

        // Subscribers have already been notified at this point, whether or not the event is ready.
        if (event.isReady()) {
            // Event is already ready, schedule.
            scheduleEvent(event);
        } else {
            // Event is not ready for processing yet, log and add callback.
            dependencies.getLogger()
                    .debug("New event has been added to Event Manager: " + event.toString());
            dependencies.getLogger().debug("Event is not ready, waiting for callback");
            final EventManagerImpl manager = EventManagerImpl.this;
            // An event that is not ready is stored only when its ready subscriber fires. Until
            // then nothing is inserted.
            event.setOnEventReadySubscriber(new Subscriber<Event>() {
                @Override
                public final void onNext(final Event newEvent) {
                    // Process the event and then schedule it for future
                    // delivery if everything is ok.
                    manager.dependencies.getLogger()
                            .debug("Event with id " + newEvent.getEventId() + "is ready for processing");
                    EventManagerImpl.scheduleEventFor(manager, newEvent);
                }
            });
        }
    }

    @Override
    public final void dispatch() {
        // No completion callback is passed.
        dependencies.getDataDispatcher().tryDispatchImmediately(null);
    }

    @Override
    public final void heuristicCheckForDispatch() {
        dependencies.getDataDispatcher().heuristicCheckForDispatch(null);
    }

    @Override
    public final void softDispatch() {
        dependencies.getDataDispatcher().softImmediateDispatch();
    }


    @Override
    public final void subscribeToEvents(final Subscriber<Event> subscriber,
                                        final List<String> includedEvents) {
        subscriptionManager.subscribe(subscriber, includedEvents);
    }

    @Override
    public final void unsubscribeFromEvents(final Subscriber<Event> subscriber) {
        subscriptionManager.unsubscribe(subscriber);
    }


    //region Private methods

    public static void scheduleEventFor(final EventManagerImpl manager, final Event newEvent) {
        // Static bridge that the anonymous ready subscriber uses to reach the private
        // scheduleEvent.
        manager.scheduleEvent(newEvent);
    }

    /**
     * Inserts the new event to the database, so it will be dispatched later on.
     *
     * @param event An instance of the {@link Event} object which will be processed.
     */
    private void scheduleEvent(final Event event) {
        // The insert result arrives through processedCallback, which starts the dispatch check on
        // success.
        dependencies.getLogger().debug("Scheduling event to be processed", event);
        // Just add the new event to the events data store.
        dependencies.getEventDatabase().insert(event, processedCallback);
    }

    //endregion
}
