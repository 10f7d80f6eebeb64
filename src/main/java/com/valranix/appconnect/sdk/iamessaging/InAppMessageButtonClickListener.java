/*
 * Callback the app registers to handle a button whose action is CUSTOM; it receives both the
 * message and the pressed button.
 */
package com.valranix.appconnect.sdk.iamessaging;

import com.valranix.appconnect.sdk.network.models.AppConnectButton;
import com.valranix.appconnect.sdk.network.models.InAppMessage;

/**
 * Handles the CUSTOM action of an in-app message button.
 */
public interface InAppMessageButtonClickListener {

    void onClick(InAppMessage message, AppConnectButton button);
}
