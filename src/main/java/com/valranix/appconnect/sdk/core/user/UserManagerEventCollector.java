/*
 * Contract whose event name constant is also the name that RecurringUserUpdateRule limits itself
 * to.
 */
package com.valranix.appconnect.sdk.core.user;

import java.util.Map;

/**
 * Reports changes of the user's data as "userUpdate" events.
 */
public interface UserManagerEventCollector {

    String USER_UPDATE_EVENT = "userUpdate";

    void collectUserUpdateEvent(Map<String, ?> attributes);
}
