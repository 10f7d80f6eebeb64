/*
 * Extends TaskResultCallback, so the wrapped completion source is still settled from the service
 * status, and on zzc hands control to the given CleanupCallback.
 */
package location.requests;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class CleanupResultCallback extends TaskResultCallback {
  public final CleanupCallback next;

  public CleanupResultCallback(TaskCompletionSource<Void> taskCompletionSource,
      CleanupCallback cleanupCallback) {
    super(taskCompletionSource);
    next = cleanupCallback;
  }

  @Override
  public final void zzc() {
    next.onCleanup();
  }

}
