package location.requests;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Continuation that copies a failure of the previous task into the completion source and returns
 * the completion source's task. A failed task without exception completes the source with null.
 */
public final class TaskCompletionContinuation implements Continuation, CleanupCallback {
  public final TaskCompletionSource<Void> completionSource;

  public TaskCompletionContinuation(TaskCompletionSource<Void> completionSource, int variant) {
    if (variant != 1) {
      this.completionSource = completionSource;
      return;
    }
    this.completionSource = completionSource;
  }

  @Override
  public void onCleanup() {
    // trySetResult does nothing if the source is already complete, so cleanup after a result or
    // failure is harmless.
    completionSource.trySetResult(null);
  }

  @Override
  public Task<Void> then(Task previousTask) {
    // A successful previous task leaves the source untouched; the source's task is returned either
    // way.
    if (!previousTask.isSuccessful()) {
      if (previousTask.getException() != null) {
        Exception exception = previousTask.getException();
        if (exception != null) {
          // setException throws if the source is already complete.
          completionSource.setException(exception);
        }
      } else {
        completionSource.trySetResult(null);
      }
    }

    return completionSource.getTask();
  }

}
