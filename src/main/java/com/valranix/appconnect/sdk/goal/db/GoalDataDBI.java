/*
 * Goal table contract: store goals by push id with a conversion event, expiry date and payload;
 * read payloads active for an event at a given date; list conversion event names; remove goals
 * expired relative to a given date.
 */
package com.valranix.appconnect.sdk.goal.db;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.util.Callback;

import java.util.Date;
import java.util.List;

/**
 * Goal table access. {@link GoalDao} is the implementation.
 */
public interface GoalDataDBI {

    void fetchActivePayloadsForEvent(@NonNull String eventName, @NonNull Date currentDate,
                                     @NonNull Callback<List<String>> callback);

    void fetchConversionEventNames(@NonNull Callback<List<String>> callback);

    /**
     * The callback is nullable, so a caller may insert without waiting for the result.
     */
    void insertGoal(@NonNull String pushId, @NonNull String event, @NonNull Date expirationDate,
                    @NonNull String payload, @Nullable Callback<Boolean> callback);

    void removeExpiredGoals(@NonNull Date now, @Nullable Callback<Boolean> callback);
}
