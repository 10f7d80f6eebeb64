/*
 * Location callback for one-off requests. The first delivered result completes the Location task
 * and unregisters this callback from the same client, while availability changes are ignored.
 */
package location.requests;

import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The {@link com.google.android.gms.location.LocationCallback} that sets the result on the
 * completion source and removes location updates when a location update is received.
 */
public final class SingleLocationCallback extends LocationCallback {
  public final FusedLocationProviderClient client;
  public final TaskCompletionSource<Location> source;

  public SingleLocationCallback(FusedLocationProviderClient client,
      TaskCompletionSource<Location> taskCompletionSource) {
    this.client = client;
    source = taskCompletionSource;
  }

  @Override
  public final void onLocationAvailability(LocationAvailability locationAvailability) {
  }

  @Override
  public final void onLocationResult(LocationResult locationResult) {
    // trySetResult is used instead of setResult, so a later delivery that arrives before removal
    // takes effect, or a source already completed elsewhere, is dropped rather than throwing.
    source.trySetResult(locationResult.getLastLocation());
    client.removeLocationUpdates(this);
  }

}
