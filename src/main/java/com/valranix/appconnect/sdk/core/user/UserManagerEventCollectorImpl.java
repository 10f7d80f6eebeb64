/*
 * Turns an attribute map into one userUpdate event, copying each entry as an attribute, and passes
 * the built event to AppConnect.collectEvent.
 */
package com.valranix.appconnect.sdk.core.user;

import com.valranix.appconnect.sdk.AppConnect;
import com.valranix.appconnect.sdk.core.event.EventBuilder;

import java.util.Map;

final class UserManagerEventCollectorImpl implements UserManagerEventCollector {

    @Override
    public void collectUserUpdateEvent(final Map<String, ?> attributes) {
        final EventBuilder builder = EventBuilder.newBuilder(USER_UPDATE_EVENT);
        // A null map throws NullPointerException here; an empty map adds no attributes.
        for (final Map.Entry<String, ?> entry : attributes.entrySet()) {
            builder.addAttributes(entry.getKey(), entry.getValue());
        }
        AppConnect.collectEvent(builder.build());
    }
}
