/*
 * Packs two objects and a case number into one callback that can serve as a critical section,
 * listener event, deferred handler, schedule callback or autofill node processor. The constructor
 * fixes which (0 to 5) and what zero and one hold. Each interface method casts those fields to the
 * types its own constructor stored, so a method works only on an instance made by the matching
 * constructor.
 */
package app.dispatch;

import android.app.assist.AssistStructure;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ExoFlags;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.miralix.android.divvydrive.Autofill.v2.ClientParser;
import com.miralix.android.divvydrive.Autofill.v2.data.ClientViewMetadataBuilder;

import java.util.Map;

public final class MultiCallback implements SynchronizationGuard.CriticalSection, ListenerSet.IterationFinishedEvent, Deferred.DeferredHandler, TransportScheduleCallback, ClientParser.NodeProcessor {
    /**
     * Set only by the constructors: 0 and 1 are the Uploader cases for execute, 2 the analytics
     * collector, 3 paired deferred handlers, 4 the Crashlytics report, 5 web-domain collection.
     */
    public final int which;
    public final Object zero, one;

    public MultiCallback(Uploader uploader, Iterable events) {
        this.which = 0;
        this.zero = uploader;
        this.one = events;
    }

    public MultiCallback(Uploader uploader, Map<String, Integer> droppedEvents) {
        this.which = 1;
        this.zero = uploader;
        this.one = droppedEvents;
    }

    public MultiCallback(AnalyticsCollector collector, Player player) {
        this.which = 2;
        this.zero = collector;
        this.one = player;
    }

    public MultiCallback(Deferred.DeferredHandler first, Deferred.DeferredHandler second) {
        this.which = 3;
        this.zero = first;
        this.one = second;
    }

    public MultiCallback(TaskCompletionSource<CrashlyticsReportWithSessionId> tcs, CrashlyticsReportWithSessionId cr) {
        this.which = 4;
        this.zero = tcs;
        this.one = cr;
    }

    public MultiCallback(ClientViewMetadataBuilder builder, StringBuilder sb) {
        this.which = 5;
        this.zero = builder;
        this.one = sb;
    }

    @Override
    public Object execute() {
        // Only case 0 is tested; any other value, including 1, takes the default branch, which
        // reads one as a map of dropped events.
        switch (which) {
            case 0: {
                Uploader uploader = (Uploader) this.zero;
                Iterable events = (Iterable) this.one;
                uploader.c.recordSuccess(events);
                return null;
            }
            default: {
                Uploader uploader = (Uploader) this.zero;
                Map<String, Integer> events = (Map<String, Integer>) this.one;
                for (Map.Entry<String, Integer> entry : events.entrySet()) {
                    // Each map entry becomes one dropped-event record, with the value as the count
                    // and the key as the last argument, all with reason INVALID_PAYLOD; an empty
                    // map records nothing.
                    uploader.i.recordLogEventDropped(entry.getValue(), LogEventDropped.Reason.INVALID_PAYLOD, entry.getKey());
                }
                return null;
            }
        }
    }

    @Override
    public void handle(Provider provider) {
        Deferred.DeferredHandler h1 = (Deferred.DeferredHandler) this.zero, h2 = (Deferred.DeferredHandler) this.one;
        // The first handler runs before the second with the same provider; if the first throws,
        // the second is not called.
        h1.handle(provider);
        h2.handle(provider);
    }

    @Override
    public void invoke(Object listener, ExoFlags flags) {
        AnalyticsCollector collector = (AnalyticsCollector) this.zero;
        Player player = (Player) this.one;
        ((AnalyticsListener) listener).onEvents(player, new AnalyticsListener.Events(flags, collector.e));
    }

    @Override
    public void onSchedule(Exception e) {
        TaskCompletionSource tcs = (TaskCompletionSource) this.zero;
        CrashlyticsReportWithSessionId cr = (CrashlyticsReportWithSessionId) this.one;
        // A null exception means scheduling succeeded, so the source completes with the stored
        // report; the trySet calls leave an already completed source unchanged.
        if (e != null) {
            tcs.trySetException(e);
        } else {
            tcs.trySetResult(cr);
        }
    }

    @Override
    public void processNode(AssistStructure.ViewNode node) {
        // The caller's StringBuilder carries state across calls: empty until the first node with a
        // web domain, then holding that domain. For example, nodes with "x", null, "x" pass, while
        // a later "y" throws SecurityException. Nodes without a web domain are skipped.
        StringBuilder sb = (StringBuilder) this.one;
        String webDomain = node.getWebDomain();
        if (webDomain != null) {
            // All nodes must share a single web domain
            if (sb.length() > 0) {
                if (!webDomain.equals(sb.toString())) {
                    throw new SecurityException("Found multiple web domains: valid= " + sb + ", child=" + webDomain);
                }
            } else {
                sb.append(webDomain);
            }
        }
    }
}
