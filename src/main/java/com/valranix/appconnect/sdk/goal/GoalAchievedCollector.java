/*
 * Builds a "goalAchieved" event from the engagement and goal identifiers and appends the values
 * taken from the triggering event as numbered attributes. It collects the event through the SDK
 * and then asks the core client to dispatch queued events.
 */
package com.valranix.appconnect.sdk.goal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.AppConnect;
import com.valranix.appconnect.sdk.core.event.EventBuilder;

/**
 * Class which responsible to send "goalAchieved" events.
 */
final class GoalAchievedCollector implements GoalEventCollector {

    /**
     * Constructor.
     */
    public GoalAchievedCollector() {
        // Nothing to do
    }

    @Override
    public final void collectGoalAchievedEvent(@NonNull final String engagementType,
                                               @NonNull final String engagementId,
                                               @Nullable final String scheduleId,
                                               @NonNull final String goalId,
                                               @NonNull final String conversionEvent,
                                               @Nullable final Object... params) {

        // Attributes are added in a fixed order: ent, eid, optional schid, gid, cen, then p1
        // onward.
        final EventBuilder builder = new EventBuilder("goalAchieved");

        builder.addAttributes("ent", engagementType);
        builder.addAttributes("eid", engagementId);

        // The schedule id is optional; in-app goals carry none, so the schid attribute is left out
        // instead of being sent as null.
        if (scheduleId != null) {
            builder.addAttributes("schid", scheduleId);
        }

        builder.addAttributes("gid", goalId);
        builder.addAttributes("cen", conversionEvent);

        if (params != null) {

            for (int i = 0; i < params.length; ++i) {

                // Params are numbered from one in order, so two values become p1 and p2. Null
                // entries, such as attributes the event lacked, are passed through as they are.
                builder.addAttributes("p" + (i + 1), params[i]);
            }
        }

        AppConnect.collectEvent(builder.build());
        // A dispatch is requested right after each goal event is collected.
        AppConnect.getCoreClient().dispatchEvents();
    }
}
