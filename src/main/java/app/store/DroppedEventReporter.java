/*
 * Adapts one target object to three callbacks, casting it per method: accept reports the Exception
 * held as target to a DRM event dispatcher, apply records dropped log events on an SQLite event
 * store, and logEvent forwards analytics events to field b of an AnalyticsDeferredProxy.
 */
package app.store;

import android.database.Cursor;
import android.os.Bundle;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.util.Consumer;
import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;

public final class DroppedEventReporter implements com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.b_2, Consumer, AnalyticsEventLogger {

    public final Object target;

    @Override
    public void accept(Object obj) {
        Exception exception = (Exception) this.target;
        ((DrmSessionEventListener.EventDispatcher) obj).drmSessionManagerError(exception);
    }

    @Override
    public Object apply(Object obj) {
        SQLiteEventStore store = (SQLiteEventStore) this.target;
        Cursor cursor = (Cursor) obj;
        Encoding encoding = SQLiteEventStore.f;
        // Each row holds a count in column 0 and a log source in column 1 and becomes one
        // MESSAGE_TOO_OLD drop record on the store; an empty cursor records nothing, and the
        // result is null either way.
        while (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            String logSource = cursor.getString(1);
            store.recordLogEventDropped(count, LogEventDropped.Reason.MESSAGE_TOO_OLD, logSource);
        }
        return null;
    }

    @Override
    public void logEvent(String eventName, Bundle bundle) {
        ((AnalyticsDeferredProxy) this.target).b.logEvent(eventName, bundle);
    }

    public DroppedEventReporter(AnalyticsDeferredProxy analyticsDeferredProxy) {
        this.target = analyticsDeferredProxy;
    }
}
