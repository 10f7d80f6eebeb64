/*
 * The screen-side actions that a message button may trigger: reading the clipboard, closing the
 * message and opening a url.
 */
package com.valranix.appconnect.sdk.iamessaging;

import android.content.ClipboardManager;

/**
 * What an in-app message's actions can do in the screen that shows it.
 */
interface InAppActionHost {

    ClipboardManager getClipboardManager();

    void dismiss();

    void openUrl(String url);
}
