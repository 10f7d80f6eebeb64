/*
 * Adapts one stored object to one of three callback interfaces, picked by the constructor used: a
 * work initializer for a critical section, a DRM session manager for a provider, or a task
 * completion source for a task continuation. Each method casts the shared source field to its own
 * type, so a method may only be called on an instance built with the matching constructor.
 */
package app.dispatch;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Objects;

public final class InitializerCallback implements SynchronizationGuard.CriticalSection, DrmSessionManagerProvider, Continuation {
    public final Object source;

    public InitializerCallback(WorkInitializer workInitializer) {
        this.source = workInitializer;
    }

    public InitializerCallback(DrmSessionManager sessionManager) {
        this.source = sessionManager;
    }

    public InitializerCallback(TaskCompletionSource tcs) {
        this.source = tcs;
    }

    @Override
    public Object execute() {
        WorkInitializer workInitializer = (WorkInitializer) this.source;
        // Every context returned by b's loadActiveContexts is scheduled through c with attempt
        // number 1; no active contexts means nothing is scheduled.
        for (TransportContext context : workInitializer.b.loadActiveContexts()) {
            workInitializer.c.schedule(context, 1);
        }
        return null;
    }

    @Override
    public DrmSessionManager get(MediaItem mediaItem) {
        // The media item is ignored; every item gets the same manager.
        return (DrmSessionManager) this.source;
    }

    @Override
    public Object then(Task task) {
        TaskCompletionSource tcs = (TaskCompletionSource) this.source;
        if (task.isSuccessful()) {
            tcs.trySetResult(task.getResult());
        } else {
            Exception exception = task.getException();
            // A failed task with a null exception throws NullPointerException here instead of
            // completing the source.
            Objects.requireNonNull(exception);
            tcs.trySetException(exception);
        }
        return null;
    }
}
