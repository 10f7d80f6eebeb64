/*
 * Serves two roles over one untyped target. As a RemoteCall it removes updates tied to the
 * PendingIntent target and settles the task through a TaskResultCallback. As a zzr it picks a
 * logger from the zzfm target and forwards the message to it. Each method casts target to the type
 * its role needs, so an instance works only in the role that matches its constructor.
 */
package location.requests;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.internal.measurement.zzr;
import com.google.android.gms.measurement.internal.zzej;
import com.google.android.gms.measurement.internal.zzfm;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.List;

public final class RemoveUpdatesByIntentCall implements RemoteCall<zzaz,
    TaskCompletionSource<Void>>, zzr {
  // A PendingIntent for remote calls, or a zzfm for logging.
  public final Object target;

  public RemoveUpdatesByIntentCall(PendingIntent intent) {
    this.target = intent;
  }

  public RemoveUpdatesByIntentCall(zzfm measurement) {
    this.target = measurement;
  }

  @Override
  public final void accept(zzaz locationClient,
      TaskCompletionSource<Void> taskCompletionSource) throws RemoteException {
    locationClient.zzG((PendingIntent) target, new TaskResultCallback(taskCompletionSource));
  }

  /**
   * Routes a log message to the logger that matches its level and flags.
   */
  @Override
  public void zza(int level, String format, List<String> args, boolean serviceSide, boolean remote) {
    // The level is shifted to a zero-based index. Level 1 goes to zzc and level 4 to zzj. Levels 2
    // and 5 choose by their flags, checking serviceSide first and then remote. Every other level,
    // such as 3, uses zzi.
    int index = level - 1;
    zzej logger;
    if (index != 0) {
      if (index != 1) {
        if (index != 3) {
          if (index != 4) {
            logger = ((zzfm) target).zzs.zzay().zzi();
          } else if (serviceSide) {
            logger = ((zzfm) target).zzs.zzay().zzm();
          } else if (!remote) {
            logger = ((zzfm) target).zzs.zzay().zzl();
          } else {
            logger = ((zzfm) target).zzs.zzay().zzk();
          }
        } else {
          logger = ((zzfm) target).zzs.zzay().zzj();
        }
      } else if (serviceSide) {
        logger = ((zzfm) target).zzs.zzay().zzh();
      } else if (!remote) {
        logger = ((zzfm) target).zzs.zzay().zze();
      } else {
        logger = ((zzfm) target).zzs.zzay().zzd();
      }
    } else {
      logger = ((zzfm) target).zzs.zzay().zzc();
    }
    // Only one to three args reach the logger. Any other count, including zero or four, logs the
    // bare format and drops the args.
    int size = args.size();
    if (size != 1) {
      if (size != 2) {
        if (size != 3) {
          logger.zza(format);
          return;
        }
        logger.zzd(format, args.get(0), args.get(1), args.get(2));
        return;
      }
      logger.zzc(format, args.get(0), args.get(1));
      return;
    }
    logger.zzb(format, args.get(0));
  }

}
