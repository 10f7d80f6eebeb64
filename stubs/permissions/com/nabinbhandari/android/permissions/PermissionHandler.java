/*
 * Stand-in for the runtime-permissions library (package com.nabinbhandari.android.permissions),
 * which is not served on Maven Central. Written from this app's call sites; only the members the
 * app uses. It checks with ContextCompat and asks through an androidx fragment's permission request.
 */
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;

/** Told the outcome of {@link Permissions#check}. */
public abstract class PermissionHandler {

    /** Every permission asked for is granted. */
    public abstract void onGranted();

    /** Some permissions were refused; by default a short notice says so. */
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
        Toast.makeText(context, "İzin verilmedi.", Toast.LENGTH_SHORT).show();
    }
}
