/*
 * Remote call that carries a single flag. accept passes the flag to the location client's zzI and
 * then completes the task with null, so the task succeeds whenever zzI returns without throwing.
 */
package location.requests;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class SetMockModeCall implements RemoteCall<zzaz,
    TaskCompletionSource<Void>> {
  public final boolean enabled;

  public SetMockModeCall(boolean enabled) {
    this.enabled = enabled;
  }

  @Override
  public final void accept(zzaz locationClient,
      TaskCompletionSource<Void> taskCompletionSource) throws RemoteException {
    locationClient.zzI(enabled);
    taskCompletionSource.setResult(null);
  }

}
