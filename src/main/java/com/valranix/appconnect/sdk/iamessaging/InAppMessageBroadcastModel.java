/*
 * Carries one in-app message event for broadcasting: the message id, trigger event name, optional
 * inbox configuration and goal payload items, and either native or custom content. Each
 * constructor fills one content field and leaves the other null, so a reader tells the two kinds
 * apart by which content getter returns non-null.
 */
package com.valranix.appconnect.sdk.iamessaging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.valranix.appconnect.sdk.goal.GoalPayloadItem;
import com.valranix.appconnect.sdk.network.models.InAppMessageContent;
import com.valranix.appconnect.sdk.network.models.InAppMessageCustomContent;
import com.valranix.appconnect.sdk.network.models.InAppMessageInboxConfig;

import java.util.List;

/**
 * Helper model class to broadcast in app message displayers.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class InAppMessageBroadcastModel {

    @NonNull
    private String messageId;

    private InAppMessageContent nativeContent;

    private InAppMessageCustomContent customContent;

    private String triggerEventName;

    @Nullable
    private InAppMessageInboxConfig inboxConfig;

    @Nullable
    private List<GoalPayloadItem> goalPayloadItems;

    /**
     * Native-content form; getCustomContent returns null for an instance built here.
     */
    public InAppMessageBroadcastModel(
            @NonNull final String messageId,
            @NonNull final InAppMessageContent nativeContent,
            @NonNull final String triggerEventName,
            @Nullable final InAppMessageInboxConfig inboxConfig,
            @Nullable final List<GoalPayloadItem> goalPayloadItems) {
        this.messageId = messageId;
        this.nativeContent = nativeContent;
        this.triggerEventName = triggerEventName;
        this.inboxConfig = inboxConfig;
        this.goalPayloadItems = goalPayloadItems;
    }

    /**
     * Custom-content form; getNativeContent returns null for an instance built here.
     */
    public InAppMessageBroadcastModel(
            @NonNull final String messageId,
            @NonNull final InAppMessageCustomContent customContent,
            @NonNull final String triggerEventName,
            @Nullable final InAppMessageInboxConfig inboxConfig,
            @Nullable final List<GoalPayloadItem> goalPayloadItems) {
        this.messageId = messageId;
        this.customContent = customContent;
        this.triggerEventName = triggerEventName;
        this.inboxConfig = inboxConfig;
        this.goalPayloadItems = goalPayloadItems;
    }


    /**
     * Non-null only when built with the custom-content constructor.
     */
    @Nullable
    public InAppMessageCustomContent getCustomContent() {
        return customContent;
    }

    /**
     * Null when the caller passed no goal items.
     */
    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public List<GoalPayloadItem> getGoalPayloadItems() {
        return goalPayloadItems;
    }

    @Nullable
    public InAppMessageInboxConfig getInboxConfig() {
        return inboxConfig;
    }

    @NonNull
    public String getMessageId() {
        return messageId;
    }

    /**
     * Non-null only when built with the native-content constructor.
     */
    @Nullable
    public InAppMessageContent getNativeContent() {
        return nativeContent;
    }

    /**
     * Returns the event name that triggered the message, as given to either constructor.
     */
    @NonNull
    public String getTriggerEventName() {
        return triggerEventName;
    }
}
