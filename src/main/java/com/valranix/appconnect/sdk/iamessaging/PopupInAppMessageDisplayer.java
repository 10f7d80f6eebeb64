package com.valranix.appconnect.sdk.iamessaging;

import android.app.Activity;
import android.widget.PopupWindow;

import com.valranix.appconnect.sdk.util.MainLooperDelayedTaskExecutor;

import java.lang.ref.WeakReference;

/**
 * Helper popup controller class that dismisses the controlled popup on the main looper.
 */
final class PopupInAppMessageDisplayer extends InAppActivityHost {

    private WeakReference<PopupWindow> popupRef;

    /**
     * Creates a new instance.
     * @param activity Host activity.
     * @param popup Controlled popup instance.
     */
    public PopupInAppMessageDisplayer(final Activity activity, final PopupWindow popup) {
        super(activity);
        popupRef = new WeakReference<>(popup);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void dismiss() {
        // Posted to the main looper with no delay, so dismiss may be called from any thread.
        new MainLooperDelayedTaskExecutor().run(new Runnable() {
            @Override
            public void run() {
                // The popup is held weakly. A collected or already hidden popup is ignored.
                final PopupWindow popupToDismiss = popupRef.get();

                if (popupToDismiss != null && popupToDismiss.isShowing()) {
                    popupToDismiss.dismiss();
                }
            }
        }, 0L);
    }
}
