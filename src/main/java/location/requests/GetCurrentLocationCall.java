/*
 * Stateless call shared through the static instance. On accept it gives the location client a
 * TaskResultCallback around the given completion source, so the task completes only when that
 * callback later receives a result.
 */
package location.requests;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A {@link RemoteCall} whose task completes with the status reported by the service.
 */
public final class GetCurrentLocationCall implements RemoteCall<zzaz,
    TaskCompletionSource<Void>> {

  public static final RemoteCall instance = new GetCurrentLocationCall();

  @Override
  public final void accept(zzaz locationClient,
      TaskCompletionSource<Void> taskCompletionSource) throws RemoteException {
    locationClient.zzK(new TaskResultCallback(taskCompletionSource));
  }

}
