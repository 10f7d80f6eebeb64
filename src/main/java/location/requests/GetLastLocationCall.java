/*
 * Remote call that asks the location client's zzz for a location, passing the attribution tag of
 * the stored FusedLocationProviderClient, and completes the task with the returned value inside
 * accept itself.
 */
package location.requests;

import android.location.Location;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class GetLastLocationCall implements RemoteCall<zzaz, TaskCompletionSource<Location>> {
  public final FusedLocationProviderClient client;

  public GetLastLocationCall(FusedLocationProviderClient client) {
    this.client = client;
  }

  @Override
  public final void accept(zzaz locationClient,
      TaskCompletionSource<Location> taskCompletionSource) throws RemoteException {
    // setResult throws IllegalStateException if this source was already completed.
    taskCompletionSource.setResult(locationClient.zzz(client.getContextAttributionTag()));
  }

}
