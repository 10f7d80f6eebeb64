/*
 * Deserialization target for an in-app messaging reply. The "messages" array becomes a list of
 * InAppMessage, and getMessages returns null when the key is absent.
 */
package com.valranix.appconnect.sdk.network.iamessaging;

import com.squareup.moshi.Json;
import com.valranix.appconnect.sdk.network.BaseResponseModel;
import com.valranix.appconnect.sdk.network.models.InAppMessage;

import java.util.List;

public final class InAppMessagingResponseModel extends BaseResponseModel {

    @Json(name = "messages")
    private List<InAppMessage> messages;

    public List<InAppMessage> getMessages() {
        return messages;
    }
}
