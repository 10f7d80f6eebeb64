/*
 * Stateless call reused through the static instance. accept completes the task directly with the
 * LocationAvailability returned by the location client's zzA, with no callback in between.
 */
package location.requests;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class GetLocationAvailabilityCall implements RemoteCall<zzaz,
    TaskCompletionSource<LocationAvailability>> {
  public static final RemoteCall instance = new GetLocationAvailabilityCall();

  @Override
  public final void accept(zzaz locationClient,
      TaskCompletionSource<LocationAvailability> taskCompletionSource) throws RemoteException {
    taskCompletionSource.setResult(locationClient.zzA());
  }

}
