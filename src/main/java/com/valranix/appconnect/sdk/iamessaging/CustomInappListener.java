/*
 * Callbacks that the web content of a custom message invokes: a button press, an event to track
 * with optional attributes, and a close.
 */
package com.valranix.appconnect.sdk.iamessaging;

import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.network.models.AppConnectButton;

import java.util.Map;

/**
 * Actions a custom (web) in-app message asks for through its JavaScript bridge.
 */
public interface CustomInappListener {

    void onButtonClick(AppConnectButton button);

    void trackEvent(String eventName, @Nullable Map<String, Object> attributes);

    void dismiss();
}
