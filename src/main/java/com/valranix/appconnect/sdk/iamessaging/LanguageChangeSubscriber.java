/*
 * Responds to a device language change by rebuilding the custom-content download for the current
 * campaigns. It turns each campaign back into its message and passes the list to
 * downloadCustomContents. That prunes cached files not needed in the new language and downloads
 * missing ones. Passing false means no fetched event is reported.
 */
package com.valranix.appconnect.sdk.iamessaging;

import androidx.annotation.NonNull;

import com.valranix.appconnect.sdk.network.models.InAppMessage;
import com.valranix.appconnect.sdk.util.CollectionUtil;
import com.valranix.appconnect.sdk.util.subscription.Subscriber;

import java.util.List;

final class LanguageChangeSubscriber implements Subscriber<String> {

    private InAppMessagingManager manager;

    public LanguageChangeSubscriber(@NonNull InAppMessagingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onNext(String language) {
        // Reuses the messages already fetched, so no network fetch of messages happens on a
        // language change.
        List<InAppMessage> fetchedModels = CollectionUtil.convert(InAppMessagingManager.getCampaigns(manager), new MessageModelConverter(this));
        InAppMessagingManager.downloadCustomContents(manager, fetchedModels, false);
    }
}
