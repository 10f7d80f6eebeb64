/*
 * Cleanup step run when a location request is removed. It marks the shared LocationRequestState
 * inactive and unregisters the location callback from the client. It then hands control to the
 * next CleanupCallback, so cleanups form a chain that ends at a null next.
 */
package location.requests;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;

public final class StopLocationUpdatesCallback implements CleanupCallback {
  public final FusedLocationProviderClient client;
  public final LocationRequestState state;
  public final LocationCallback callback;
  public final CleanupCallback next;

  public StopLocationUpdatesCallback(FusedLocationProviderClient client,
      LocationRequestState state, LocationCallback callback,
      CleanupCallback next) {
    this.client = client;
    this.state = state;
    this.callback = callback;
    this.next = next;
  }

  @Override
  public final void onCleanup() {
    state.active = false;
    client.removeLocationUpdates(callback);
    if (next != null) {
      next.onCleanup();
    }
  }

}
