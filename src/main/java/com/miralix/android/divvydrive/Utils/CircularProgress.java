/*
 * Shows an indeterminate spinner dialog and hides it again, moving every show and dismiss onto the
 * main thread through runOnMain. Showing adds the object to the static acikOlanlar list and
 * dismissNow removes it, so DismissAllCircularProgress can close every spinner on screen.
 * getInstance keeps one object per context, and olustur builds the dialog lazily when the object
 * was made off the main thread.
 */
package com.miralix.android.divvydrive.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Indeterminate, non-cancelable round spinner shown over the screen while a request runs. Like
 * SpinnerProgressDialog it can be shown and dismissed from any thread; on the main thread the
 * change happens at once, so isShowing() answers right after ShowCircularProgress().
 * A context that cannot hold a window (the application context) builds the dialog but never shows it.
 */
public class CircularProgress {
    /** Every spinner that is showing, so DismissAllCircularProgress can close them all. */
    public static final List<CircularProgress> acikOlanlar = new ArrayList<>();

    /** The spinner getInstance hands out, tied to one context. */
    public static CircularProgress instance;

    public Dialog dialog;
    public Context context;
    /**
     * Bound to the main looper, so runnables posted from worker threads run where the dialog may
     * be touched.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public CircularProgress(Context context) {
        this.context = context;
        // A Dialog needs a looper thread; one made elsewhere is built on the main thread at first show.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            olustur();
        }
    }

    /**
     * The shared spinner of this context: the same object while the context stays the same, so
     * one task can show it and another dismiss it.
     */
    public static synchronized CircularProgress getInstance(Context context) {
        // Contexts are compared by identity: a different Context object gives a new spinner. The
        // old one is dropped from instance but stays in acikOlanlar while it is still showing.
        if (instance == null || instance.context != context) {
            instance = new CircularProgress(context);
        }
        return instance;
    }

    void olustur() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void ShowCircularProgress() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // A finishing activity gets no spinner, so no window is added to a screen that is
                // going away.
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
                if (dialog == null) {
                    olustur();
                }
                // The isShowing check keeps repeated show calls from adding the same spinner to
                // acikOlanlar twice.
                if (!dialog.isShowing()) {
                    try {
                        dialog.show();
                        synchronized (acikOlanlar) {
                            acikOlanlar.add(CircularProgress.this);
                        }
                    } catch (RuntimeException e) {
                        // No window token (not an activity, or the activity is gone): nothing to show.
                    }
                }
            }
        });
    }

    public void DismissCircularProgress() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                dismissNow();
            }
        });
    }

    /**
     * Closes every spinner that is still showing, not only this one.
     */
    public void DismissAllCircularProgress() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Works on a copy because dismissNow removes entries from acikOlanlar while the
                // loop runs.
                List<CircularProgress> kopya;
                synchronized (acikOlanlar) {
                    kopya = new ArrayList<>(acikOlanlar);
                }
                for (CircularProgress progress : kopya) {
                    progress.dismissNow();
                }
                // Also dismisses this object, which the copy may not hold.
                dismissNow();
            }
        });
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    void dismissNow() {
        synchronized (acikOlanlar) {
            // Removed first, even when the dialog is not showing, so the list never keeps a
            // spinner after dismissNow has run for it.
            acikOlanlar.remove(this);
        }
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException e) {
                // The window was already removed with its activity.
            }
        }
    }

    /**
     * On the main thread the runnable runs at once, so its effect is visible before the caller's
     * next line; from any other thread it is queued and runs later.
     */
    void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
