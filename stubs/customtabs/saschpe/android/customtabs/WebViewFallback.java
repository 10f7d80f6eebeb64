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

/** Opens the URI with whatever app handles a VIEW intent for it (normally a browser). */
public class WebViewFallback implements CustomTabsHelper.CustomTabFallback {

    @Override
    public void openUri(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
