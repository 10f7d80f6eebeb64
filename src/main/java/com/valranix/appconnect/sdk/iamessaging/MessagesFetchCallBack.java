/*
 * Handles the in-app messages fetch response. It casts the response, installs the messages as
 * campaigns, and then starts downloading their custom content. Both error callbacks are empty, so
 * a failed fetch leaves the previous campaigns and event subscription in place and reports no
 * fetched event.
 */
package com.valranix.appconnect.sdk.iamessaging;

import androidx.annotation.NonNull;

import com.valranix.appconnect.sdk.network.BaseResponseModel;
import com.valranix.appconnect.sdk.network.callbacks.AppConnectCallBack;
import com.valranix.appconnect.sdk.network.error.AppConnectError;
import com.valranix.appconnect.sdk.network.error.AppConnectRetrofitError;
import com.valranix.appconnect.sdk.network.iamessaging.InAppMessagingResponseModel;
import com.valranix.appconnect.sdk.network.models.InAppMessage;
import com.valranix.appconnect.sdk.util.CollectionUtil;

import java.util.List;

final class MessagesFetchCallBack extends AppConnectCallBack {

    private InAppMessagingManager manager;

    public MessagesFetchCallBack(@NonNull InAppMessagingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(BaseResponseModel response) {
        // The cast requires the service to return this model type; any other type throws
        // ClassCastException.
        InAppMessagingResponseModel inAppMessagingResponseModel = (InAppMessagingResponseModel) response;

        List<InAppMessage> messages = inAppMessagingResponseModel.getMessages();

        // Campaigns are installed before downloads start, so a trigger may fire before its file is
        // cached; displayMessage then skips the message.
        InAppMessagingManager.handleFetchedMessages(manager, messages);

        // trackfetched event will be dispatched after downloading task is finished
        boolean isTriggerRequest = !CollectionUtil.isEmpty(messages);

        InAppMessagingManager.downloadCustomContents(manager, messages, isTriggerRequest);
    }

    @Override
    public void onErrorResponse(AppConnectError error) {
    }

    @Override
    public void onErrorResponse(AppConnectRetrofitError error) {
    }
}
