/*
 * Tracks whether the app is in the foreground by counting started activities, and broadcasts state
 * codes to subscribers. The two in-app message activities are not counted. The codes are -1 (no
 * activity started yet), 0 (foreground), 1 (last activity stopped, background pending) and 2
 * (background). When the count falls to zero, the state becomes 1 and a delayed runnable is
 * posted. That runnable moves to 2 and notifies, unless an activity starts in between; the start
 * cancels it and returns to 0 silently. A single instance is built lazily, and its constructor
 * creates the kill monitor, which subscribes itself.
 */
package com.valranix.appconnect.sdk.analytics.state;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.valranix.appconnect.sdk.AppConnectActivityLifecycleSubscriber;
import com.valranix.appconnect.sdk.ApplicationContextProvider;
import com.valranix.appconnect.sdk.iamessaging.InAppMessageActivity;
import com.valranix.appconnect.sdk.iamessaging.InAppMessageCustomActivity;
import com.valranix.appconnect.sdk.util.ConnectLog;
import com.valranix.appconnect.sdk.util.ResourceRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.jetbrains.annotations.Contract;

public final class ApplicationStateTracker implements Application.ActivityLifecycleCallbacks, AppConnectApplicationStateTracker {
   /**
    * Created on the first getInstance call from the application context provider and its resource
    * repository.
    */
   private static ApplicationStateTracker instance;
   /**
    * Counts starts minus stops of non-excluded activities only.
    */
   private int startedActivityCount = 0;
   private int currentState;
   private Handler handler;
   private ApplicationKillStateMonitor killStateMonitor;
   private ArrayList<ApplicationStateSubscriber> subscribers;
   private ResourceRepository resourceRepository;
   /**
    * Holds the latest posted background check so that an activity start can cancel it.
    */
   private Runnable backgroundCheckRunnable;
   /**
    * Starts and stops of these activities are skipped, so showing an in-app message never changes
    * the foreground state.
    */
   private static final Set<String> excludedActivities = createExcludedActivities();

   private static Set<String> createExcludedActivities() {
      Set<String> excludedActivities = new HashSet();
      excludedActivities.add(InAppMessageActivity.class.getCanonicalName());
      excludedActivities.add(InAppMessageCustomActivity.class.getCanonicalName());
      return Collections.unmodifiableSet(excludedActivities);
   }

   public final void onActivityCreated(Activity activity, Bundle state) {
   }

   public final void onActivityDestroyed(Activity activity) {
   }

   public final void onActivityPaused(Activity activity) {
   }

   public final void onActivityResumed(Activity activity) {
   }

   public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
   }

   public static ApplicationStateTracker getInstance() {
      if (instance == null) {
         instance = new ApplicationStateTracker(ApplicationContextProvider.getInstance(), ApplicationContextProvider.getInstance().getResourceRepository());
      }

      return instance;
   }

   private ApplicationStateTracker(@NonNull AppConnectActivityLifecycleSubscriber emitter, @NonNull ResourceRepository resourceRepository) {
      this.resourceRepository = resourceRepository;
      // Delayed background checks run through this handler, on the looper of the thread that
      // builds the instance.
      this.handler = new Handler();
      this.subscribers = new ArrayList();
      // The initial -1 makes the first counted activity start send a foreground notification.
      this.currentState = -1;
      // The monitor subscribes inside its own constructor, so it is the first subscriber and hears
      // each notification before any later subscriber.
      this.killStateMonitor = new ApplicationKillStateMonitor(this, emitter);
      emitter.subscribeActivityLifecycle(this);
   }

   @Contract(
           pure = true
   )
   public final int getCurrentState() {
      return this.currentState;
   }

   public final boolean isKilled() {
      return this.killStateMonitor.isKilled();
   }

   public final void onActivityStarted(Activity activity) {
      if (!excludedActivities.contains(activity.getClass().getCanonicalName())) {
         ++this.startedActivityCount;
         // From state 1, returning to 0 sends no notification. For example, A stops (count 0,
         // state 1), then B starts within the delay (state 0), and subscribers never see
         // background.
         if (this.startedActivityCount > 0 && this.currentState != 0) {
            if (this.currentState == 2 || this.currentState == -1) {
               this.notifyStateChanged(0);
            }

            this.currentState = 0;
            this.handler.removeCallbacks(this.backgroundCheckRunnable);
         }
      }
   }

   public final void onActivityStopped(Activity activity) {
      if (!excludedActivities.contains(activity.getClass().getCanonicalName())) {
         --this.startedActivityCount;
         if (this.startedActivityCount <= 0 && this.currentState == 0) {
            this.currentState = 1;
            ApplicationStateTracker tracker = this;
            // The delay is the platform's medium animation time in milliseconds. It covers the gap
            // when one activity stops before the next one starts.
            this.handler.postDelayed(this.backgroundCheckRunnable = new Runnable() {
               public final void run() {
                  // Re-checks the state, so an activity start during the delay, which sets 0,
                  // stops the background notification.
                  if (ApplicationStateTracker.getState(tracker) == 1) {
                     ApplicationStateTracker.notifyBackground(tracker, 2);
                     ApplicationStateTracker.setStateToBackground(tracker, 2);
                  }

               }
            }, (long)this.resourceRepository.getInteger(android.R.integer.config_mediumAnimTime));
         }

      }
   }

   public final void subscribeToApplicationState(ApplicationStateSubscriber subscriber) {
      this.subscribeToApplicationState(subscriber, false);
   }

   public final boolean unsubscribeFromApplicationState(ApplicationStateSubscriber subscriber) {
      return this.subscribers.remove(subscriber);
   }

   /**
    * A duplicate subscriber is logged and not added again. With notifyCurrentState, the raw
    * current code is passed, which may be -1 or 1; notifyStateChanged never sends those codes.
    */
   public final void subscribeToApplicationState(ApplicationStateSubscriber subscriber, boolean notifyCurrentState) {
      if (this.subscribers.contains(subscriber)) {
         ConnectLog.getInstance().error("You already have a subscription with this subscriber !");
      } else {
         this.subscribers.add(subscriber);
         if (notifyCurrentState) {
            subscriber.onApplicationStateChanged(this.currentState);
         }

      }
   }

   private void notifyStateChanged(int stateChangedTo) {
      // Any code other than 0 is logged as background.
      ConnectLog.getInstance().debug(stateChangedTo == 0 ? "Application came to Foreground" : "Application went to Background");
      Iterator subscriberIterator = this.subscribers.iterator();

      while(subscriberIterator.hasNext()) {
         ApplicationStateSubscriber subscriber = (ApplicationStateSubscriber)subscriberIterator.next();
         subscriber.onApplicationStateChanged(stateChangedTo);
      }

   }

   /**
    * Static accessors used by the anonymous background runnable.
    */
   public static int getState(ApplicationStateTracker tracker) {
      return tracker.currentState;
   }

   /**
    * Sends 2 whatever state is passed in.
    */
   public static void notifyBackground(ApplicationStateTracker tracker, int state) {
      tracker.notifyStateChanged(2);
   }

   public static int setStateToBackground(ApplicationStateTracker tracker, int state) {
      return tracker.currentState = 2;
   }
}
