/*
 * Wraps one object as one of three callbacks, chosen by constructor: a metrics store for a
 * critical section, a task completion source for a task continuation, or a note edit activity for
 * the editor's initial-load listener. Each method casts item to its own constructor's type.
 */
package app.dispatch;

import android.view.inputmethod.InputMethodManager;

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.miralix.android.divvydrive.Divvy_Note_Sayfasi.NoteEditActivity;

import java.util.Objects;

import jp.wasabeef.richeditor.RichEditor;

public final class WrappedCallback implements SynchronizationGuard.CriticalSection, Continuation, RichEditor.AfterInitialLoadListener {
    public final Object item;

    public WrappedCallback(ClientHealthMetricsStore store) {
        this.item = store;
    }

    public WrappedCallback(TaskCompletionSource tcs) {
        this.item = tcs;
    }

    public WrappedCallback(NoteEditActivity noteEdit) {
        this.item = noteEdit;
    }

    @Override
    public Object execute() {
        ClientHealthMetricsStore metricsStore = (ClientHealthMetricsStore) this.item;
        // The loaded metrics are this critical section's return value.
        return metricsStore.loadClientMetrics();
    }

    @Override
    public Object then(Task task) {
        TaskCompletionSource tcs = (TaskCompletionSource) this.item;
        if (task.isSuccessful()) {
            tcs.trySetResult(task.getResult());
        } else {
            Exception exception = task.getException();
            // A failed task with a null exception throws NullPointerException rather than
            // completing the source; success copies the task's result, and trySet leaves an
            // already completed source as it is.
            Objects.requireNonNull(exception);
            tcs.trySetException(exception);
        }
        return null;
    }

    @Override
    public void onAfterInitialLoad(boolean isReady) {
        NoteEditActivity activity = (NoteEditActivity) this.item;
        // Nothing happens when the editor reports not ready; otherwise the editor gets focus and
        // the soft keyboard is toggled with SHOW_IMPLICIT and no hide flags, using the editor's
        // window token.
        if (isReady) {
            activity.editor.focusEditor();
            ((InputMethodManager) activity.getActivity().getSystemService("input_method"))
                    .toggleSoftInputFromWindow(activity.editor.getWindowToken(), InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }
}
