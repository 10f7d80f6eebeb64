/*
 * Runs one upload attempt for a transport context and then the callback. It first runs a
 * StoreCallback critical section on the event store, then checks the active network: with no
 * connected network it runs an UploaderCallback critical section, otherwise it calls the
 * uploader's a method directly with the same context and attempt.
 */
package app.dispatch;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class UploadRunnable implements Runnable {
    public final Uploader uploader;
    public final TransportContext context;
    public final int attempt;
    public final Runnable callback;

    public UploadRunnable(Uploader uploader, TransportContext context, int attempt, Runnable callback) {
        this.uploader = uploader;
        this.context = context;
        this.attempt = attempt;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            SynchronizationGuard guard = uploader.f;
            EventStore eventStore = uploader.c;
            guard.runCriticalSection(new StoreCallback(eventStore));
            // Uses the connectivity service from the a field; a null active network counts as
            // offline.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) uploader.a.getSystemService("connectivity"))
                    .getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                // No network: reschedule instead of uploading
                uploader.f.runCriticalSection(new UploaderCallback(uploader, context, attempt));
            } else {
                uploader.a(context, attempt);
            }
        } catch (SynchronizationException e) {
            // If a guarded section fails to synchronize, the attempt is rescheduled through d with
            // the next number, so attempt 2 becomes 3.
            uploader.d.schedule(context, attempt + 1);
        } finally {
            // Runs after success, after rescheduling, and even when another exception escapes.
            callback.run();
        }
    }
}
