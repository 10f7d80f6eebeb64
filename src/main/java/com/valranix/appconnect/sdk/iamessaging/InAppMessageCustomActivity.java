/*
 * Shows an in-app message whose custom content is loaded into a full-window WebView. newIntent
 * packs the message and trigger name into a bundle; onCreate reads it, attaches a JavaScript
 * bridge that can reach this activity and the tracker, picks the content for the device language
 * and loads it, finishing early when the bundle or content is missing. onStart sends the read
 * event once per fresh launch.
 */
package com.valranix.appconnect.sdk.iamessaging;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.valranix.appconnect.sdk.R;
import com.valranix.appconnect.sdk.network.models.InAppMessage;
import com.valranix.appconnect.sdk.network.models.InAppMessageCustomContent;
import com.valranix.appconnect.sdk.util.ConnectLog;
import com.valranix.appconnect.sdk.util.device.AppConnectDeviceManagerProvider;

import java.util.Arrays;
import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class InAppMessageCustomActivity extends Activity {

    private InAppMessage message;

    private InAppMessageCustomContent customContent;

    private WebViewContentLoader webViewController;

    /**
     * True only until the first onStart of a launch without saved state.
     */
    private boolean firstStart;

    private Bundle bundle;

    private InAppMessagingBroadcaster tracker;

    public static Intent newIntent(final Context context,
                                   @NonNull final InAppMessage message,
                                   @NonNull final String triggerEventName) {
        final Bundle arguments = new Bundle();
        arguments.putParcelable("C1067B1BB4326E78A8CECAE6CD0291DCD3EFBD16474276AF91140BD68F6E27D6", message);
        arguments.putString("722bbe2ac8c883caec99cbd8e392b3b7f425457224cef104e7c4dee7cd17d14a", triggerEventName);

        return new Intent(context, InAppMessageCustomActivity.class)
                .putExtra("bundle", arguments);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after every finish so the activity closes without a transition animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.appconnect_activity_webview_inapp_message);
        // Lets the window extend past the screen bounds, so the web content can cover the whole
        // display area.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        );
        bundle = getIntent().getBundleExtra("bundle");

        if (bundle == null) {
            ConnectLog.getInstance().error("InAppCustomActivity started without bundle");
            finish();
            return;
        }

        message = bundle.getParcelable("C1067B1BB4326E78A8CECAE6CD0291DCD3EFBD16474276AF91140BD68F6E27D6");
        firstStart = savedInstanceState == null;

        tracker = new DefaultInAppMessagingBroadcaster();

        WebView webView = (WebView) findViewById(R.id.appconnect_layout_inapp_webview);
        webViewController = new WebViewContentLoader(webView);
        // The bridge is attached before any content loads, so the page can use it from the start.
        webViewController.addJavascriptBridge(new InAppActivityHost(this), message, tracker);

        // Content is chosen by device language; if none matches, the activity ends before anything
        // is loaded or tracked.
        customContent = InAppActivityHost.findCustomContent(AppConnectDeviceManagerProvider.getDeviceManager().getLanguage(), message);
        if (customContent == null) {
            ConnectLog.getInstance().error("Localized custom content not found. skipping to display inapp");
            finish();
            return;
        }

        webViewController.loadContent(customContent);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Android skips onStart when finish is called in onCreate, so message and customContent
        // are set here.
        if (firstStart) {
            firstStart = false;

            final List conversionRulesList = message.getConversionRules() != null ? Arrays.asList(message.getConversionRules()) : null;

            tracker.trackRead(message.getInappMessageId(),
                    bundle.getString("722bbe2ac8c883caec99cbd8e392b3b7f425457224cef104e7c4dee7cd17d14a"),
                    customContent,
                    message.getInboxConfig(),
                    conversionRulesList);
        }
    }
}
