/*
 * Contract for collecting APM records and for adding or removing event subscribers, each
 * registered with a list of event type names.
 */
package com.valranix.appconnect.sdk.apm;

import androidx.annotation.NonNull;

import com.valranix.appconnect.sdk.core.event.Event;
import com.valranix.appconnect.sdk.util.subscription.Subscriber;

import java.util.List;

/**
 * Collects APM records. {@link APMRecordCollector} is the implementation.
 */
public interface APMClient {

    void collectAPMRecord(@NonNull APMRecord record);

    void subscribeToEvents(Subscriber<Event> subscriber, List<String> eventTypes);

    void unsubscribeFromEvents(Subscriber<Event> subscriber);
}
