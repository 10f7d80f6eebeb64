/*
 * Turns screen start and stop callbacks into analytics events and hands each one to
 * AppConnect.collectEvent, one event per call. Each event carries the view's class, id and label,
 * so a stop event can be matched to its start event. Epoch times are converted with DateTimeUtil
 * before they are attached.
 */
package com.valranix.appconnect.sdk.analytics.screentracking;

import androidx.annotation.NonNull;

import com.valranix.appconnect.sdk.AppConnect;
import com.valranix.appconnect.sdk.core.event.EventBuilder;
import com.valranix.appconnect.sdk.util.DateTimeUtil;

final class DefaultScreenEventReporter implements ScreenEventReporter {

    @Override
    public void reportViewStart(@NonNull String viewClass,
                                @NonNull String viewId,
                                @NonNull String viewLabel,
                                long presentedTime) {
        // A start event has no exit time or duration, because only the entry time is known when
        // the view appears.
        AppConnect.collectEvent(EventBuilder.newBuilder("viewStart")
                .addAttributes("viewClass", viewClass)
                .addAttributes("viewId", viewId)
                .addAttributes("viewLabel", viewLabel)
                .addAttributes("enterTime", DateTimeUtil.convertEpochToDate(presentedTime))
                .build());
    }

    @Override
    public void reportViewStop(@NonNull String viewClass,
                               @NonNull String viewId,
                               @NonNull String viewLabel,
                               long presentedTime,
                               long dismissedTime,
                               long presentedDuration) {
        // The duration is passed through as given and is not worked out from the two times, so
        // callers must keep it consistent with them.
        AppConnect.collectEvent(EventBuilder.newBuilder("viewStop")
                .addAttributes("viewClass", viewClass)
                .addAttributes("viewId", viewId)
                .addAttributes("viewLabel", viewLabel)
                .addAttributes("enterTime", DateTimeUtil.convertEpochToDate(presentedTime))
                .addAttributes("exitTime", DateTimeUtil.convertEpochToDate(dismissedTime))
                .addAttributes("duration", presentedDuration)
                .build());
    }
}
