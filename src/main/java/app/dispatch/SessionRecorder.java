/*
 * Holds three objects and a long that serve one of two callbacks, chosen by constructor. The
 * Uploader form, run as a critical section, records an upload failure and the next allowed call
 * time. The session form, run as a deferred handler, asks the provided native component to prepare
 * a session. Each method casts the fields to its own constructor's types.
 */
package app.dispatch;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent;
import com.google.firebase.crashlytics.internal.model.StaticSessionData;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class SessionRecorder implements SynchronizationGuard.CriticalSection, Deferred.DeferredHandler {
    public final Object zero, one, two;
    public final long three;

    public SessionRecorder(Uploader uploader, Iterable events, TransportContext context, long nextCallTime) {
        this.zero = uploader;
        this.one = events;
        this.two = context;
        this.three = nextCallTime;
    }

    public SessionRecorder(String sessionId, String generator, long startedAtSeconds, StaticSessionData sessionData) {
        this.zero = sessionId;
        this.one = generator;
        // Unlike the first constructor, the start time goes in three and the session data in two,
        // matching the order handle reads them back.
        this.three = startedAtSeconds;
        this.two = sessionData;
    }

    @Override
    public Object execute() {
        Uploader uploader = (Uploader) this.zero;
        Iterable events = (Iterable) this.one;
        TransportContext context = (TransportContext) this.two;
        long nextCallTime = this.three;
        uploader.c.recordFailure(events);
        // The stored value is an offset added to g's getTime(); for example getTime() of 1000 and
        // nextCallTime 500 store 1500 for this context. The failure is recorded before the time.
        uploader.c.recordNextCallTime(context, uploader.g.getTime() + nextCallTime);
        return null;
    }

    @Override
    public void handle(Provider provider) {
        String sessionId = (String) this.zero;
        String generator = (String) this.one;
        long startedAtSeconds = this.three;
        // The object from provider.get() is cast to CrashlyticsNativeComponent, and all four
        // values are passed through unchanged.
        StaticSessionData sessionData = (StaticSessionData) this.two;
        ((CrashlyticsNativeComponent) provider.get()).prepareNativeSession(sessionId, generator, startedAtSeconds, sessionData);
    }
}
