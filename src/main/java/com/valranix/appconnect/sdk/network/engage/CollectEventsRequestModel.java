/*
 * Carries the events of one dispatch as its own list, which Moshi writes under the "events" key.
 */
package com.valranix.appconnect.sdk.network.engage;

import com.squareup.moshi.Json;
import com.valranix.appconnect.sdk.core.event.Event;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of an event (or APM record) dispatch: {"events":[...]}.
 */
public final class CollectEventsRequestModel {

    @Json(name = "events")
    private final List<Event> events;

    public CollectEventsRequestModel(final List<? extends Event> events) {
        // The list is copied, so later changes to the caller's list do not alter the body. A null
        // list becomes empty and is sent as {"events":[]}.
        this.events = events == null ? new ArrayList<Event>() : new ArrayList<Event>(events);
    }

}
