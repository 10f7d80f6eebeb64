/*
 * Bridges script inside a custom in-app message WebView to the native listener. Button and event
 * actions arrive as JSON strings, are parsed with the shared converter and checked, and only
 * well-formed ones reach the CustomInappListener. Bad input is logged and dropped without telling
 * the page. The close action carries no payload and dismisses directly.
 */
package com.valranix.appconnect.sdk.iamessaging;

import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.valranix.appconnect.sdk.core.event.Event;
import com.valranix.appconnect.sdk.network.AppConnectJsonConverter;
import com.valranix.appconnect.sdk.network.converter.NullSafetyChecker;
import com.valranix.appconnect.sdk.network.models.AppConnectButton;
import com.valranix.appconnect.sdk.util.Logger;

import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AppConnectCustomInappJavascriptInterface {

    @NonNull
    private CustomInappListener actionHandler;

    @NonNull
    private AppConnectJsonConverter jsonConverter;

    @NonNull
    private Logger logger;

    public AppConnectCustomInappJavascriptInterface(@NonNull final CustomInappListener actionHandler, @NonNull AppConnectJsonConverter jsonConverter, @NonNull Logger logger) {
        this.actionHandler = actionHandler;
        this.jsonConverter = jsonConverter;
        this.logger = logger;
    }

    private void logInvalidButtonAction() {
        logger.error("Invalid json string to create button model. ignoring action. buttonId and action required");
    }

    private void logInvalidEventAction() {
        logger.error("Invalid json string to create event model. eventName required");
    }

    /**
     * This method is static and has no JavascriptInterface annotation, so page script cannot call
     * it and only Java code reads the value.
     */
    public static String getPlatformName() {
        return "android";
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void connectButton(String buttonJson) {
        // The raw JSON is logged verbatim at verbose level before any check.
        logger.verbose("Custom inapp received button click action from external source. = " + buttonJson);

        if (buttonJson == null) {
            logInvalidButtonAction();
            return;
        }

        // A null result means the string could not be turned into a button model. The checker
        // below throws IllegalStateException for a model that lacks required fields, and that case
        // is caught and handled the same way.
        AppConnectButton button = jsonConverter.fromJson(buttonJson, AppConnectButton.class);
        if (button == null) {
            logInvalidButtonAction();
            return;
        }

        try {
            NullSafetyChecker.checkObjectFieldRequirements(button);
        } catch (IllegalStateException exception) {
            logInvalidButtonAction();
            return;
        }

        actionHandler.onButtonClick(button);
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void connectEvent(String eventJson) {
        logger.verbose("Custom inapp received collect event action from external source. = " + eventJson);

        if (eventJson == null) {
            logInvalidEventAction();
            return;
        }

        Event event = jsonConverter.fromJson(eventJson, Event.class);
        // Only the event name is required; attributes may be null and are passed through
        // unchanged.
        if (event == null || event.getEventName() == null) {
            logInvalidEventAction();
            return;
        }

        String name = event.getEventName();
        Map<String, Object> attributes = event.getAttributes();
        actionHandler.trackEvent(name, attributes);
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void connectClose() {
        logger.verbose("Custom inapp received close action.");
        // No check happens here because the action carries no data.
        actionHandler.dismiss();
    }
}
