/*
 * Combines three roles over one untyped target. As a RemoteCall it pushes the Location target to
 * the location client through zzJ and then completes the task with null. As a MapChangeSet it
 * delegates every query to the wrapped change set, and as a zzef its zza checks logging for a zzfv
 * target. Each method casts target, so it works only for the role that matches the constructor
 * used.
 */
package location.requests;

import android.location.Location;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.measurement.internal.zzef;
import com.google.android.gms.measurement.internal.zzfv;
import com.google.android.gms.tasks.TaskCompletionSource;

import io.realm.MapChangeSet;

public class SetMockLocationCall implements RemoteCall<zzaz,
    TaskCompletionSource<Void>>, zzef, MapChangeSet {
  // A Location for remote calls, a zzfv for logging checks, or a wrapped MapChangeSet.
  public final Object target;

  public SetMockLocationCall(Location location) {
    this.target = location;
  }

  public SetMockLocationCall(zzfv measurement) {
    this.target = measurement;
  }

  public SetMockLocationCall(MapChangeSet changeSet) {
    this.target = changeSet;
  }

  @Override
  public void accept(zzaz locationClient,
      TaskCompletionSource<Void> taskCompletionSource) throws RemoteException {
    locationClient.zzJ((Location) target);
    // This line runs as soon as zzJ returns; if zzJ throws, the exception leaves accept and the
    // task is not completed here.
    taskCompletionSource.setResult(null);
  }

  @Override
  public Object[] getChanges() {
    return ((MapChangeSet) target).getChanges();
  }

  @Override
  public Object[] getDeletions() {
    return ((MapChangeSet) target).getDeletions();
  }

  @Override
  public Object[] getInsertions() {
    return ((MapChangeSet) target).getInsertions();
  }

  @Override
  public boolean isEmpty() {
    return ((MapChangeSet) target).isEmpty();
  }

  /**
   * Whether debug logging is enabled for the measurement logger.
   */
  @Override
  public boolean zza() {
    // zzL is checked first, so isLoggable is skipped when it is false; both conditions must hold
    // for true.
    return ((zzfv) target).zzL() && Log.isLoggable(((zzfv) target).zzay().zzq(), 3);
  }

}
