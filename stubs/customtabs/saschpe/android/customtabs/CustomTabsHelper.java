/*
 * Stand-in for the custom-tabs helper library (package saschpe.android.customtabs), which is not
 * served on Maven Central. Written from this app's call sites; only the members the app uses.
 * It opens pages through androidx.browser (served) or, with no Custom Tabs browser, a VIEW intent.
 */
package saschpe.android.customtabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;

public final class CustomTabsHelper {

    /** The extra by which a Custom Tabs browser is asked to bind to a service of this app. */
    private static final String EXTRA_KEEP_ALIVE = "android.support.customtabs.extra.KEEP_ALIVE";

    /** Opens a URI somewhere other than a Custom Tab. */
    public interface CustomTabFallback {
        void openUri(Context context, Uri uri);
    }

    private CustomTabsHelper() {
    }

    /**
     * Asks the browser to keep this app's process alive while the tab is shown, by binding to
     * {@link KeepAliveService} (declared in the app's manifest).
     */
    public static void addKeepAliveExtra(Context context, Intent intent) {
        Intent keepAlive = new Intent().setClassName(context.getPackageName(), KeepAliveService.class.getName());
        intent.putExtra(EXTRA_KEEP_ALIVE, keepAlive);
    }

    /**
     * Opens the URI in a browser that supports Custom Tabs; when there is none, hands it to the
     * fallback (if any).
     */
    public static void openCustomTab(Context context, CustomTabsIntent customTabsIntent, Uri uri,
                                     CustomTabFallback fallback) {
        String packageName = CustomTabsClient.getPackageName(context, null);
        if (packageName == null) {
            if (fallback != null) {
                fallback.openUri(context, uri);
            }
            return;
        }
        customTabsIntent.intent.setPackage(packageName);
        if (!(context instanceof Activity)) {
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        customTabsIntent.launchUrl(context, uri);
    }
}
