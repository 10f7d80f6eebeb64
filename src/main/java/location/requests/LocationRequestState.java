package location.requests;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Base for remote calls that track whether their location updates are still active.
 */
public abstract class LocationRequestState implements RemoteCall<zzaz,
    TaskCompletionSource<Boolean>> {
  /**
   * Set to false when location updates are removed.
   */
  public boolean active = true;

}
