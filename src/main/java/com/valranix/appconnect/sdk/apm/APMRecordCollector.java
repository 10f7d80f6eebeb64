/*
 * Takes in APM records when the APM config is enabled. It drops any record lacking the "sch" or
 * "ht" attribute, with an error log. Otherwise it notifies subscribers registered for the record's
 * event name and then inserts the record into the database. A shared insert callback logs the
 * outcome, and on success asks the dispatcher to check heuristically whether to dispatch.
 * Subscribers register for a list of event type names through the selective subscription manager.
 */
package com.valranix.appconnect.sdk.apm;

import androidx.annotation.NonNull;

import com.valranix.appconnect.sdk.AppConnect;
import com.valranix.appconnect.sdk.core.event.DataDispatcher;
import com.valranix.appconnect.sdk.core.event.Event;
import com.valranix.appconnect.sdk.db.AppConnectDataDBI;
import com.valranix.appconnect.sdk.network.engage.CollectEventsResponseModel;
import com.valranix.appconnect.sdk.util.Callback;
import com.valranix.appconnect.sdk.util.Logger;
import com.valranix.appconnect.sdk.util.subscription.SelectiveSubscriptionManager;
import com.valranix.appconnect.sdk.util.subscription.Subscriber;

import java.util.List;

class APMRecordCollector implements APMClient {
   private final Logger logger;
   private final AppConnectDataDBI<APMRecord> recordDatabase;
   private final DataDispatcher<APMRecord, CollectEventsResponseModel> dispatcher;
   private Callback<Boolean> insertCallback;
   @NonNull
   private SelectiveSubscriptionManager<Subscriber<Event>, Event, String> subscriptionManager;

   public void collectAPMRecord(@NonNull APMRecord record) {
      // When APM is disabled, records are ignored without any log.
      if (AppConnect.getConfig().getAPMConfig().isEnabled()) {
         // The scheme key is checked first, so a record missing both keys logs only the scheme
         // message.
         if (!record.getAttributes().containsKey("sch")) {
            this.logger.error("SCHEME not found for given apm event. Please check apm builder url parameter. Event will be dropped.", record);
         } else if (!record.getAttributes().containsKey("ht")) {
            this.logger.error("HOST not found for given apm event. Please check apm builder url parameter. Event will be dropped.", record);
         } else {
            this.logger.debug("Scheduling apm event to be processed", record);
            // Subscribers hear the record before the insert and whatever its result.
            this.subscriptionManager.notifySubscribers(record.getEventName(), record);
            this.recordDatabase.insert(record, this.insertCallback);
         }
      }
   }

   public void subscribeToEvents(Subscriber<Event> subscriber, List<String> eventTypes) {
      this.subscriptionManager.subscribe(subscriber, eventTypes);
   }

   public void unsubscribeFromEvents(Subscriber<Event> subscriber) {
      this.subscriptionManager.unsubscribe(subscriber);
   }

   public APMRecordCollector(@NonNull AppConnectDataDBI<APMRecord> recordDatabase, @NonNull Logger logger, @NonNull DataDispatcher<APMRecord, CollectEventsResponseModel> dispatcher, @NonNull SelectiveSubscriptionManager<Subscriber<Event>, Event, String> subscriptionManager) {
      // One callback instance serves every insert; it reaches the logger and dispatcher through
      // the static accessors below.
      this.insertCallback = new Callback<Boolean>() {
         public final void onComplete(Boolean success) {
            if (success) {
               APMRecordCollector.getLogger(APMRecordCollector.this).debug("New apm record has been processed");
               // Each successful insert triggers a dispatch check, so dispatch timing is left to
               // the dispatcher.
               APMRecordCollector.getDispatcher(APMRecordCollector.this).heuristicCheckForDispatch(null);
            } else {
               APMRecordCollector.getLogger(APMRecordCollector.this).error("Failed to process apm record");
            }

         }
      };
      this.recordDatabase = recordDatabase;
      this.logger = logger;
      this.dispatcher = dispatcher;
      this.subscriptionManager = subscriptionManager;
   }

   public static Logger getLogger(APMRecordCollector collector) {
      return collector.logger;
   }

   public static DataDispatcher getDispatcher(APMRecordCollector collector) {
      return collector.dispatcher;
   }
}
