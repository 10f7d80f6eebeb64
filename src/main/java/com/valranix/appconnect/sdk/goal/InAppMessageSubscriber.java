package com.valranix.appconnect.sdk.goal;

import androidx.annotation.NonNull;

import com.valranix.appconnect.sdk.iamessaging.InAppMessageBroadcastModel;
import com.valranix.appconnect.sdk.util.subscription.Subscriber;

/**
 * Event subscriber for inApp events.
 */
final class InAppMessageSubscriber implements Subscriber<InAppMessageBroadcastModel> {

    @NonNull
    private GoalClientImpl goalClient;

    /**
     * Forwards in-app display broadcasts to the goal client, which creates in-app goals from them.
     * It holds a strong reference to the client while the broadcast keeps this subscriber.
     */
    public InAppMessageSubscriber(@NonNull GoalClientImpl goalClient) {
        this.goalClient = goalClient;
    }

    @Override
    public void onNext(InAppMessageBroadcastModel message) {

        goalClient.onInAppMessageDisplayed(message);
    }

    /**
     * Defines a callback to be notified when an InAppMessage is displayed.
     */
    public interface InAppDisplayListener {

        /**
         * Called when an InApp is displayed.
         *
         * @param message the in-app message thats displayed.
         */
        void onInAppMessageDisplayed(InAppMessageBroadcastModel message);
    }
}
