/*
 * Works out whether the app is treated as killed each time it comes to the foreground. It marks
 * every saved-instance bundle with a boolean key. It reads that key from the first activity
 * created after a reset. It turns the result into the observable killed state when the tracker
 * reports state 0. States 1 and 2 clear the restored flag, so the next created activity is read
 * again.
 */
package com.valranix.appconnect.sdk.analytics.state;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.valranix.appconnect.sdk.AppConnectActivityLifecycleSubscriber;
import com.valranix.appconnect.sdk.util.ConnectLog;
import com.valranix.appconnect.sdk.util.subscription.ObservableField;

final class ApplicationKillStateMonitor implements Application.ActivityLifecycleCallbacks, ApplicationStateSubscriber {
   /**
    * Null until the first onActivityCreated after construction or after a reset in states 1 or 2;
    * then true only if that activity's bundle had the key set.
    */
   private Boolean restoredKilledFlag = null;
   private ObservableField<Boolean> killedState = new ObservableField<>(null);

   public ApplicationKillStateMonitor(AppConnectApplicationStateTracker stateTracker, AppConnectActivityLifecycleSubscriber activityLifecycleSubscriber) {
      stateTracker.subscribeToApplicationState(this);
      activityLifecycleSubscriber.subscribeActivityLifecycle(this);
   }

   public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
      if (this.restoredKilledFlag == null) {
         // Only the first created activity counts; later ones are ignored until a reset. A null
         // bundle or a missing key gives false.
         this.restoredKilledFlag = savedInstanceState != null && savedInstanceState.getBoolean("appconnect.killclient.state.flag");
      }

   }

   public final void onActivityDestroyed(Activity activity) {
   }

   public final void onActivityPaused(Activity activity) {
   }

   public final void onActivityResumed(Activity activity) {
   }

   public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
      // Every saved bundle gets the key, so an activity recreated from one reads true on creation.
      outState.putBoolean("appconnect.killclient.state.flag", true);
   }

   public final void onActivityStarted(Activity activity) {
   }

   public final void onActivityStopped(Activity activity) {
   }

   public final boolean isKilled() {
      return this.killedState.getValue();
   }

   public final void onApplicationStateChanged(int state) {
      switch(state) {
      case 0:
         // Only the first foreground event with a known flag uses the bundle: flag true gives
         // killed false, flag false gives killed true. Every later foreground sets false.
         if (this.killedState.getValue() == null && this.restoredKilledFlag != null) {
            this.killedState.setValue(!this.restoredKilledFlag);
         } else {
            this.killedState.setValue(false);
         }

         ConnectLog.getInstance().debug("Application kill state changed. killed: " + this.killedState.getValue());
         break;
      case 1:
      case 2:
         // Clearing the flag lets the next created activity re-read its bundle at the following
         // foreground.
         this.restoredKilledFlag = null;
         break;
      default:
         // Any code other than 0, 1 or 2 forces the killed state to true.
         ConnectLog.getInstance().error("Unknown application state. Application state:[" + this.killedState.getValue() + "]Application will behave as application is killed");
         this.killedState.setValue(true);
      }

   }
}
