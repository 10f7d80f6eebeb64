/*
 * Shows a horizontal progress bar with a percent label in a DialogFragment. Both views are built
 * in gorunumleriOlustur before the fragment creates its dialog, so a worker can set progress right
 * after showDialog. onCreateDialog then moves those same views into its layout, and closing goes
 * through dismissDialog on the UI thread.
 */
package com.miralix.android.divvydrive.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.ui.ProgressUpdater;

/**
 * Progress dialog of the contact backup: a bar and the percent done (0-100). The progress is set
 * from the worker thread as a fraction of one; app.ui.ProgressUpdater moves it onto the UI thread.
 */
public class CustomCircularDialogClass extends DialogFragment {
    /**
     * Static, so a value set here becomes the starting value of the bar and label of every
     * instance built afterwards.
     */
    public static int initialProgress = 0;

    public Handler handler = new Handler(Looper.getMainLooper());
    public ProgressBar progressBar;
    public TextView progressMessage;

    public CustomCircularDialogClass() {
    }

    /**
     * Builds the bar and label at once (so progress can be set right away) and shows the dialog
     * on the activity.
     */
    public void showDialog(Activity activity) {
        gorunumleriOlustur(activity);
        // The views are built even when the activity cannot host the dialog, so setProgress still
        // has views to update.
        if (activity instanceof FragmentActivity && !activity.isFinishing()) {
            show(((FragmentActivity) activity).getSupportFragmentManager(), "CustomCircularDialogClass");
        }
    }

    /**
     * progress runs from 0 to 1; 0.25 shows 25.
     */
    public void setProgress(double progress, Activity activity) {
        // Returns quietly until showDialog or onCreateDialog has built the views.
        if (progressBar == null || progressMessage == null) {
            return;
        }
        activity.runOnUiThread(new ProgressUpdater(this, progress, 1));
    }

    /**
     * Dismisses on the UI thread, for callers on a worker thread.
     */
    public void dismissDialog(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Allows dismissal after the activity has saved its state, where a plain dismiss
                // would throw.
                dismissAllowingStateLoss();
            }
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        gorunumleriOlustur(requireContext());
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        layout.setPadding(padding, padding, padding, padding);
        // A recreated dialog reuses the bar and label, which still sit in the old layout. A view
        // can have only one parent, so the old layout is emptied first.
        if (progressBar.getParent() != null) {
            ((LinearLayout) progressBar.getParent()).removeAllViews();
        }
        layout.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(progressMessage);
        dialog.setContentView(layout);
        return dialog;
    }

    void gorunumleriOlustur(Context context) {
        // Both views already exist after showDialog, so the later call from onCreateDialog keeps
        // them and any progress already shown.
        if (progressBar != null && progressMessage != null) {
            return;
        }
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setProgress(initialProgress);
        progressMessage = new TextView(context);
        progressMessage.setGravity(Gravity.CENTER);
        progressMessage.setText(String.valueOf(initialProgress));
    }
}
