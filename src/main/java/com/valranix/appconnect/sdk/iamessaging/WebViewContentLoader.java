/*
 * Binds a WebView to one custom in-app message. addJavascriptBridge turns on JavaScript and file
 * access and exposes a listener under the name AppConnect. loadContent then points the view at the
 * message's HTML in the shared in-app cache folder. Call the bridge method before loadContent,
 * because a WebView only exposes an interface to pages loaded after it was added. Every bridge
 * action is reported to the broadcaster before the host is asked to open a url, copy text or
 * close.
 */
package com.valranix.appconnect.sdk.iamessaging;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.network.AppConnectJsonConverter;
import com.valranix.appconnect.sdk.network.models.AppConnectButton;
import com.valranix.appconnect.sdk.network.models.InAppMessage;
import com.valranix.appconnect.sdk.network.models.InAppMessageCustomContent;
import com.valranix.appconnect.sdk.util.ConnectLog;
import com.valranix.appconnect.sdk.util.TextUtils;
import com.valranix.appconnect.sdk.util.UrlUtils;

import java.io.File;
import java.util.Map;

/**
 * Shows the cached HTML of a custom in-app message in a WebView and answers its JavaScript bridge
 * ("AppConnect": connectButton, connectEvent, connectClose).
 */
final class WebViewContentLoader {

    /**
     * The global object name that the page script calls; cached pages depend on it, so changing it
     * cuts them off from the bridge.
     */
    static final String BRIDGE_NAME = "AppConnect";

    private final WebView webView;

    WebViewContentLoader(@NonNull final WebView webView) {
        this.webView = webView;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    void addJavascriptBridge(@NonNull final InAppActionHost host,
                             @NonNull final InAppMessage message,
                             @NonNull final InAppMessagingBroadcaster tracker) {
        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        final CustomInappListener listener = new CustomInappListener() {
            @Override
            public void onButtonClick(final AppConnectButton button) {
                // The click is tracked first. The action then runs, and the message is dismissed
                // whatever the action was, including an unknown one.
                tracker.trackButtonClick(message.getInappMessageId(), button.getButtonId());
                final String action = button.getAction();
                final String url = button.getActionURI();
                // GO_TO_URL and DEEPLINK take the same path. With an empty url nothing opens, yet
                // the message still closes.
                if (("GO_TO_URL".equals(action) || "DEEPLINK".equals(action)) && !TextUtils.isEmpty(url)) {
                    host.openUrl(url);
                } else if ("COPY".equals(action)) {
                    // A null clipboard manager means nothing is copied, but the message still
                    // closes.
                    final ClipboardManager clipboard = host.getClipboardManager();
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(ClipData.newPlainText("", button.getTextToCopy()));
                    }
                } else if ("CUSTOM".equals(action)) {
                    // The listener is read at click time, so one set after the message opened is
                    // still used. A null listener turns CUSTOM into a plain close.
                    final InAppMessageButtonClickListener clickListener =
                            AppConnectInAppMessagingProvider.getInAppMessaging().getOnInAppMessageButtonClickListener();
                    if (clickListener != null) {
                        clickListener.onClick(message, button);
                    }
                }
                host.dismiss();
            }

            @Override
            public void trackEvent(final String eventName, @Nullable final Map<String, Object> attributes) {
                tracker.trackCustomEvent(eventName, message.getInappMessageId(), attributes);
            }

            @Override
            public void dismiss() {
                // Close is tracked only here. Button presses that dismiss the message count as
                // clicks, not closes.
                tracker.trackClose(message.getInappMessageId());
                host.dismiss();
            }
        };
        webView.addJavascriptInterface(new AppConnectCustomInappJavascriptInterface(listener,
                AppConnectJsonConverter.getInstance(), ConnectLog.getInstance()), BRIDGE_NAME);
    }

    void loadContent(@NonNull final InAppMessageCustomContent content) {
        // The cached file is found by the name UrlUtils derives from the content url. A null name
        // or a missing file logs an error and leaves the WebView unchanged.
        final String fileName = UrlUtils.getFileNameFromUrl(content.getUrl());
        final File file = fileName == null ? null : new File(DefaultInAppDependencies.getInAppCacheDirectory(), fileName);
        if (file == null || !file.exists()) {
            ConnectLog.getInstance().error("Custom in-app content is not cached: " + content.getUrl());
            return;
        }
        webView.loadUrl("file://" + file.getAbsolutePath());
    }
}
