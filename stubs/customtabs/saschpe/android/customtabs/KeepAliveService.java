/*
 * Stand-in for the custom-tabs helper library (package saschpe.android.customtabs), which is not
 * served on Maven Central. Written from this app's call sites; only the members the app uses.
 * It opens pages through androidx.browser (served) or, with no Custom Tabs browser, a VIEW intent.
 */
package saschpe.android.customtabs;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * An empty bound service: while a Custom Tabs browser stays bound to it, the system keeps this
 * app's process alive. Manifest: {@code <service android:name="saschpe.android.customtabs.KeepAliveService" android:exported="true"/>}.
 */
public class KeepAliveService extends Service {

    private final IBinder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
