/*
 * Public face of in-app messaging. The app sets the listener that WebViewContentLoader reads when
 * a CUSTOM button is pressed, and it adds or removes subscribers of message content.
 */
package com.valranix.appconnect.sdk.iamessaging;

import com.valranix.appconnect.sdk.network.models.InAppMessageContent;
import com.valranix.appconnect.sdk.util.subscription.Subscriber;

/**
 * In-app messaging: the custom button listener and the subscribers of messages handled outside
 * the SDK. {@link InAppMessagingManager} is the implementation.
 */
public interface InAppMessagingClient {

    /**
     * May return null when nothing was set; WebViewContentLoader checks for that before calling
     * it.
     */
    InAppMessageButtonClickListener getOnInAppMessageButtonClickListener();

    void setOnInAppMessageButtonClickListener(InAppMessageButtonClickListener listener);

    void subscribeToMessages(Subscriber<InAppMessageContent> subscriber);

    void unsubscribeFromMessages(Subscriber<InAppMessageContent> subscriber);
}
