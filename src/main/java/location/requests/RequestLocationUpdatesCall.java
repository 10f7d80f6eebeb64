package location.requests;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.internal.location.zzba;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Starts location updates for holder. When the result callback's zzc fires, it runs a
 * StopLocationUpdatesCallback, which marks the state inactive, removes the callback, then runs
 * next.
 */
public final class RequestLocationUpdatesCall implements RemoteCall<zzaz,
    TaskCompletionSource<Void>> {
  public final FusedLocationProviderClient client;

  public final LocationRequestState state;

  public final LocationCallback callback;

  public final CleanupCallback next;

  public final zzba request;

  public final ListenerHolder holder;

  /**
   * Constructor for setting up a location request.
   *
   * @param client the caller for the service call
   * @param state the caller's state data
   * @param callback the location callback
   * @param cleanupCallback the callback containing cleanup actions for when the request is removed
   * @param request the request object
   * @param holder a wrapper around the listener given by the caller
   */
  public RequestLocationUpdatesCall(
      FusedLocationProviderClient client, LocationRequestState state, LocationCallback callback,
      CleanupCallback cleanupCallback, zzba request, ListenerHolder holder) {
    this.client = client;
    this.state = state;
    this.callback = callback;
    next = cleanupCallback;
    this.request = request;
    this.holder = holder;
  }

  @Override
  public final void accept(zzaz client,
      TaskCompletionSource<Void> taskCompletionSource) throws RemoteException {
    // Inside accept the parameter named client is the service; the provider client comes from the
    // field.
    FusedLocationProviderClient client2 = this.client;
    LocationRequestState state = this.state;
    LocationCallback callback = this.callback;
    // A new cleanup is built on each accept and wraps next, so the caller's cleanup runs after the
    // state is marked inactive.
    CleanupCallback cleanupCallback =
        new StopLocationUpdatesCallback(client2, state, callback, next);

    // The attribution tag is given to the request before it is sent.
    request.zzc(this.client.getContextAttributionTag());
    client.zzB(
        request, holder, new CleanupResultCallback(taskCompletionSource, cleanupCallback));
  }
}
