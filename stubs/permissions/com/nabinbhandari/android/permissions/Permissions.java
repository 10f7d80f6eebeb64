/*
 * Stand-in for the runtime-permissions library (package com.nabinbhandari.android.permissions),
 * which is not served on Maven Central. Written from this app's call sites; only the members the
 * app uses. It checks with ContextCompat and asks through an androidx fragment's permission request.
 */
package com.nabinbhandari.android.permissions;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Map;

public final class Permissions {

    private static final String FRAGMENT_TAG = "permissions.request";

    /** Dialog options; none are set by this app, which passes null. */
    public static class Options {
    }

    private Permissions() {
    }

    /**
     * Calls {@link PermissionHandler#onGranted()} at once when every permission is held. Otherwise
     * asks for the missing ones (after showing the rationale, when the system says one is due) and
     * calls onGranted or onDenied with the refused ones.
     */
    public static void check(final Context context, final String[] permissions, String rationale,
                             Options options, final PermissionHandler handler) {
        final ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            handler.onGranted();
            return;
        }
        // A context that is not a FragmentActivity gets onDenied here without anything being
        // asked. The library instead asks from an activity of its own, so it works from any
        // context.
        if (!(context instanceof FragmentActivity)) {
            handler.onDenied(context, missing);
            return;
        }
        final FragmentActivity activity = (FragmentActivity) context;
        boolean showRationale = false;
        for (String permission : missing) {
            showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        // options is never read here, while the library takes its dialog titles and its settings
        // prompt from it.
        if (showRationale && rationale != null) {
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            request(activity, missing, handler);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.onDenied(activity, missing);
                        }
                    })
                    .setCancelable(false)
                    .show();
        } else {
            request(activity, missing, handler);
        }
    }

    private static void request(FragmentActivity activity, ArrayList<String> missing, PermissionHandler handler) {
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.handler = handler;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /** A fragment with no view that asks for the permissions and reports the answer. */
    public static class RequestFragment extends Fragment {

        String[] permissions;
        PermissionHandler handler;
        private final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        report(result);
                    }
                });

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null || handler == null) {
                // Re-created by the system after the request was lost: nothing to report to.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            launcher.launch(permissions);
        }

        private void report(Map<String, Boolean> result) {
            if (permissions == null || handler == null) {
                return;
            }
            ArrayList<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                Boolean granted = result.get(permission);
                if (granted == null || !granted) {
                    denied.add(permission);
                }
            }
            Context context = requireContext();
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (denied.isEmpty()) {
                handler.onGranted();
            } else {
                handler.onDenied(context, denied);
            }
        }
    }
}
