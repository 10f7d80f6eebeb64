/*
 * Runs on the UI thread after an unsuccessful filter-options response. It dismisses whichever of
 * the fragment's new-rule and edit-rule dialogs exist, then shows a long Toast.
 */
package com.miralix.android.divvydrive.DivvyMail.ui;

import android.widget.Toast;

public class FilterOptionsErrorTask implements Runnable {
    public final FilterOptionsCallback callback;

    public FilterOptionsErrorTask(FilterOptionsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Any exception while dismissing is swallowed, so the Toast is still shown.
        try {
            if (callback.fragment.newRuleDialog != null) {
                callback.fragment.newRuleDialog.dismiss();
            }
            if (callback.fragment.editRuleDialog != null) {
                callback.fragment.editRuleDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
        Toast.makeText(callback.fragment.getActivity(), "E-posta listesi getirilirken bir sorun olu\u015ftu.", Toast.LENGTH_LONG).show();
    }
}
