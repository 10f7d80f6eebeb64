/*
 * Maps a trigger handler to the message it was built from. This lets the language-change path
 * reuse downloadCustomContents, which expects messages.
 */
package com.valranix.appconnect.sdk.iamessaging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.network.models.InAppMessage;
import com.valranix.appconnect.sdk.util.Converter;

final class MessageModelConverter implements Converter<InAppMessageTriggerHandler, InAppMessage> {

    private LanguageChangeSubscriber subscriber;

    public MessageModelConverter(@NonNull LanguageChangeSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    @Nullable
    public InAppMessage convert(@NonNull InAppMessageTriggerHandler object) {
        // Returns the handler's message as held.
        return object.getMessage();
    }
}
