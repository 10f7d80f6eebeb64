/*
 * Reports that a goal was achieved for an engagement. It is identified by type, id, optional
 * schedule id, goal id and conversion event, with optional extra parameters.
 */
package com.valranix.appconnect.sdk.goal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

interface GoalEventCollector {

    void collectGoalAchievedEvent(@NonNull String engagementType,
                                  @NonNull String engagementId,
                                  @Nullable String scheduleId,
                                  @NonNull String goalId,
                                  @NonNull String conversionEvent,
                                  @Nullable Object... params);
}
