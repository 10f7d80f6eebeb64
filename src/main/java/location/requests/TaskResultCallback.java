/*
 * Turns the status of a reported zzaa into the outcome of the wrapped Void task through TaskUtil,
 * which either succeeds or fails with an ApiException. zzc does nothing here, so subclasses may
 * override it.
 */
package location.requests;

import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.location.zzaa;
import com.google.android.gms.internal.location.zzah;
import com.google.android.gms.tasks.TaskCompletionSource;

public class TaskResultCallback extends zzah {
  public final TaskCompletionSource<Void> source;

  public TaskResultCallback(TaskCompletionSource<Void> taskCompletionSource) {
    source = taskCompletionSource;
  }

  @Override
  public void zzc() {
  }

  @Override
  public final void zzb(zzaa result) {
    TaskUtil.setResultOrApiException(result.getStatus(), source);
  }

}
