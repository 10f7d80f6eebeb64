/*
 * One RemoteCall class serving three request kinds, chosen by which constructor ran. Each
 * constructor fixes mode and fills the three untyped fields, and accept switches on mode to cast
 * them back to the types that constructor stored. Mode 0 registers a location callback that stops
 * after its first result and has an optional cancellation hook. Mode 1 registers updates delivered
 * to a PendingIntent, and mode 2 sends a sleep segment request. The casts hold only while mode and
 * field contents stay paired as the constructors set them.
 */
package location.requests;

import android.app.PendingIntent;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.internal.location.zzam;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.internal.location.zzba;
import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.SleepSegmentRequest;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class LocationRequestCall implements RemoteCall {
  // 0: single location request, 1: updates by pending intent, 2: sleep segment updates.
  public final int mode;
  /**
   * A FusedLocationProviderClient in modes 0 and 1, an ActivityRecognitionClient in mode 2.
   */
  public final Object client;
  /**
   * A CancellationToken in mode 0, which may be null, otherwise a PendingIntent.
   */
  public final Object tokenOrIntent;
  /**
   * A zzba in modes 0 and 1, a SleepSegmentRequest in mode 2.
   */
  public final Object request;

  public LocationRequestCall(
      FusedLocationProviderClient fusedlocationproviderclient,
      CancellationToken cancellationtoken, zzba zzba2) {
    mode = 0;
    client = fusedlocationproviderclient;
    tokenOrIntent = cancellationtoken;
    request = zzba2;
  }

  public LocationRequestCall(
      FusedLocationProviderClient fusedlocationproviderclient,
      zzba zzba2, PendingIntent pendingintent) {
    mode = 1;
    client = fusedlocationproviderclient;
    request = zzba2;
    tokenOrIntent = pendingintent;
  }

  public LocationRequestCall(
      ActivityRecognitionClient activityrecognitionclient,
      PendingIntent pendingintent, SleepSegmentRequest sleepsegmentrequest) {
    mode = 2;
    client = activityrecognitionclient;
    tokenOrIntent = pendingintent;
    request = sleepsegmentrequest;
  }

  @Override
  public final void accept(Object service,
      Object completionSource) throws RemoteException {
    switch (mode) {
      case 0: {
        // The callback completes the task with the first location it receives.
        FusedLocationProviderClient client = (FusedLocationProviderClient) this.client;
        CancellationToken token = (CancellationToken) this.tokenOrIntent;
        zzba request = (zzba) this.request;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) completionSource;
        SingleLocationCallback callback = new SingleLocationCallback(client, taskCompletionSource);
        // A null token skips the hook; otherwise cancellation runs a RemoveUpdatesOnCancelCallback
        // built from the client and this callback.
        if (token != null) {
          token.onCanceledRequested
              (new RemoveUpdatesOnCancelCallback(client, callback));
        }

        // The callback runs on the main looper, and the returned task is chained through a
        // TaskCompletionContinuation so that a failure also reaches the same completion source.
        client.d(request, callback, Looper.getMainLooper(),
            new TaskCompletionContinuation(taskCompletionSource, 1), 2437).continueWithTask(new
            TaskCompletionContinuation(taskCompletionSource, 0));
        return;
      }
      case 1: {
        FusedLocationProviderClient client = (FusedLocationProviderClient) this.client;
        zzba request = (zzba) this.request;
        PendingIntent intent = (PendingIntent) this.tokenOrIntent;
        zzaz locationClient = (zzaz) service;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) completionSource;
        TaskResultCallback resultCallback = new TaskResultCallback(taskCompletionSource);
        // The attribution tag is put on the request before the service call so that it is sent
        // along with it.
        request.zzc(client.getContextAttributionTag());
        locationClient.zzD(request, intent, resultCallback);
        return;
      }
      // Only the third constructor leads here, since mode is final and only that constructor sets
      // it to 2.
      default: {
        PendingIntent intent = (PendingIntent) this.tokenOrIntent;
        SleepSegmentRequest request = (SleepSegmentRequest) this.request;
        BaseGmsClient gmsClient = (zzaz) service;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) completionSource;
        SleepSegmentStatusCallback statusCallback = new SleepSegmentStatusCallback(taskCompletionSource);
        ((zzam) gmsClient.getService()).zzv(intent, request, statusCallback);
        return;
      }
    }
  }

}
