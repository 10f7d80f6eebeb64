/*
 * Shows a custom in-app notification through the com.irozon.sneaker library, attached to a view
 * group, a fragment or an activity. Every warning, error, info, infoError and success overload
 * only picks a layout resource and default flags, then calls showSneakerFull. showSneakerFull
 * builds the library object, inflates the layout, sets its views, wires the dismiss and button
 * handlers, and shows it. The library object and the inflated child views are kept in public
 * fields, so hide() and callers reach whatever the latest show call created.
 */
package com.miralix.android.divvydrive.Utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.R;

/**
 * One instance can be reused: each show call replaces the sneaker field and every view field with
 * those of the newly inflated layout.
 */
public class Sneaker {
    /**
     * These views point into the most recently inflated layout and are null until the first show
     * call.
     */
    public ImageView cancelIconView, buttonIconView;
    public TextView titleView, contentView, buttonNameView;
    public Activity activity;
    public ViewGroup viewGroup;
    public Fragment fragment;
    /**
     * Holds the library object built by the latest show call; hide() acts on it.
     */
    public com.irozon.sneaker.Sneaker sneaker = null;

    public Sneaker(Activity activity) {
        this.activity = activity;
    }

    public Sneaker(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    /**
     * The passed View is cast to ViewGroup, so passing a non-group view throws ClassCastException
     * here.
     */
    public Sneaker(Activity activity, View viewGroup) {
        this.activity = activity;
        this.viewGroup = (ViewGroup) viewGroup;
    }

    /**
     * Uses the defaults: outside-touch auto hide on, cancel icon shown, no action button, no
     * button icon, length-based duration and no listener.
     */
    public final void showSneaker(int layout, String title, String content, boolean showIcon) {
        showSneakerFull(layout, title, content, showIcon, true, true, "", false, -1, null);
    }

    public final void showSneakerFull(int layout, String title, String content, boolean showIcon, boolean outSideTouch,
                                      boolean showCancel, String buttonName, boolean showButtonIcon, int duration,
                                      SneakerListener listener) {
        // The default is 4_000, or 40 per content character when that is larger. For example, 150
        // characters give 6000, while 80 characters give 3200 and so keep 4000. The switch happens
        // above 100 characters.
        int defaultDuration = 4_000;
        if (content != null) {
            if ((content.length() * 40) > defaultDuration) {
                defaultDuration = content.length() * 40;
            }
        }

        // Callers pass -1 to mean "use the default", and any zero or negative value is treated the
        // same way.
        if (duration <= 0)
            duration = defaultDuration;

        // Host priority is viewGroup, then fragment, then activity, so a constructor that sets the
        // activity together with a fragment or view attaches to the more specific host.
        if (viewGroup != null) {
            sneaker = com.irozon.sneaker.Sneaker.with(viewGroup)
                    .autoHide(outSideTouch)
                    .setDuration(duration);
        } else if (fragment != null) {
            sneaker = com.irozon.sneaker.Sneaker.with(fragment)
                    .autoHide(outSideTouch)
                    .setDuration(duration);
        } else if (activity != null) {
            sneaker = com.irozon.sneaker.Sneaker.with(activity)
                    .autoHide(outSideTouch)
                    .setDuration(duration);
        }

        // Inflating against sneaker.getView() gives the layout its parent's layout params without
        // attaching it. sneakCustom at the end attaches the view.
        View view = LayoutInflater.from(activity).inflate(layout, sneaker.getView(), false);
        view.bringToFront();
        // Every layout passed in must contain title, content, cancel, buttonName and buttonIcon
        // ids, and also icon when showIcon is false, because the results are dereferenced without
        // checks.
        titleView = view.findViewById(R.id.title);
        contentView = view.findViewById(R.id.content);
        cancelIconView = view.findViewById(R.id.cancel);
        buttonNameView = view.findViewById(R.id.buttonName);
        buttonIconView = view.findViewById(R.id.buttonIcon);

        if (!showCancel)
            cancelIconView.setVisibility(View.GONE);

        // buttonName must be non-null because equals is called on it. An empty name hides the
        // button text view entirely.
        if (buttonName.equals("")) {
            buttonNameView.setVisibility(View.GONE);
        } else {
            buttonNameView.setText(buttonName);
        }

        if (!showButtonIcon)
            buttonIconView.setVisibility(View.GONE);

        // A button that has text but no icon gets its text centered, since the icon's space is
        // gone.
        if (!buttonName.equals("") && !showButtonIcon)
            buttonNameView.setGravity(Gravity.CENTER);

        // This local copy is what the click and touch handlers capture, so they hide the
        // notification created by this call even if a later call replaces the field.
        com.irozon.sneaker.Sneaker sneaker = this.sneaker;

        // With no listener the button can still be visible but does nothing when clicked. With a
        // listener, the library object is passed to it so the callback can hide the notification
        // itself.
        if (listener != null) {
            buttonNameView.setOnClickListener(new View.OnClickListener( ) {
                @Override
                public void onClick(View v) {
                    listener.onButtonClick(sneaker);
                }
            });
        }

        // The title is replaced by whatever AppCustomization.getSnekarSuccessTitle returns, and
        // all title visibility checks below use that returned value.
        title = AppCustomization.getSnekarSuccessTitle(DivvyDriveApp.getContext(), title);
        // An empty title hides the title view. A null title leaves the layout's own title text
        // untouched, unless the showIcon check below hides it.
        if (title != null && title.equals("")) {
            titleView.setVisibility(View.GONE);
        } else if (title != null) {
            titleView.setText(title);
        }
        contentView.setText(content);

        cancelIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sneaker.hide();
            }
        });

        // Any touch on the notification body that no clickable child consumes is swallowed by
        // returning true, and the notification hides on finger-up.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    sneaker.hide();
                }
                return true;
            }
        });

        // When the icon is hidden, a null or empty title also hides the title view, so only the
        // content remains.
        if (showIcon == false) {
            view.findViewById(R.id.icon).setVisibility(View.GONE);
            if (title == null || title.equals("")) {
                titleView.setVisibility(View.GONE);
            }
        }

        // Showing is the last step, so the view is fully configured before the library attaches
        // it.
        this.sneaker.sneakCustom(view);
    }

    public void warning(String title, String content) {
        showSneaker(R.layout.warning_dialog, title, content, true);
    }

    /**
     * A null title keeps the layout's default title text, because showIcon is true here.
     */
    public void warning(String content) {
        showSneaker(R.layout.warning_dialog, null, content, true);
    }

    public void warning(String title, String content, boolean showIcon) {
        showSneaker(R.layout.warning_dialog, title, content, showIcon);
    }

    /**
     * Same as the three-argument form, but lets the caller turn off dismissal by outside touch.
     */
    public void warning(String title, String content, boolean showIcon, boolean outSideTouch) {
        showSneakerFull(R.layout.warning_dialog, title, content, showIcon, outSideTouch,
                true, "", false, -1, null);
    }

    /**
     * The full warning form with an action button. Duration stays at -1, so the length-based
     * default always applies.
     */
    public void warning(String title, String content, boolean showIcon, boolean outSideTouch, boolean showCancel,
                        String buttonName, boolean showButtonIcon, SneakerListener listener) {
        showSneakerFull(R.layout.warning_dialog, title, content, showIcon, outSideTouch, showCancel,
                buttonName, showButtonIcon, -1, listener);
    }

    public void error(String content) {
        showSneaker(R.layout.error_dialog, null, content, true);
    }

    public void error(String title, String content) {
        showSneaker(R.layout.error_dialog, title, content, true);
    }

    /**
     * Error without an action button, with a caller choice of icon, outside touch and cancel icon.
     */
    public void error(String title, String content, boolean showIcon, boolean outSideTouch, boolean showCancel) {
        showSneakerFull(R.layout.error_dialog, title, content, showIcon, outSideTouch, showCancel,
                "", false, -1, null);
    }

    public void error(String title, String content, boolean showIcon, boolean outSideTouch, boolean showCancel,
                      String buttonName, boolean showButtonIcon, SneakerListener listener) {
        showSneakerFull(R.layout.error_dialog, title, content, showIcon, outSideTouch, showCancel,
                buttonName, showButtonIcon, -1, listener);
    }

    /**
     * The only error overload that forwards a caller-chosen duration. Values of zero or below
     * still fall back to the default.
     */
    public void error(String title, String content, boolean showIcon, boolean outSideTouch, boolean showCancel,
                      String buttonName, boolean showButtonIcon, int duration, SneakerListener listener) {
        showSneakerFull(R.layout.error_dialog, title, content, showIcon, outSideTouch, showCancel,
                buttonName, showButtonIcon, duration, listener);
    }

    /**
     * Does nothing until a show call has set sneaker. After that it hides the most recently shown
     * notification.
     */
    public void hide() {
        if (sneaker != null)
            sneaker.hide();
    }

    /**
     * Unlike warning, error and success, the short info forms pass showIcon false, so a null title
     * also hides the title view.
     */
    public void info(String content) {
        showSneaker(R.layout.info_dialog, null, content, false);
    }

    public void info(String title, String content) {
        showSneaker(R.layout.info_dialog, title, content, false);
    }

    public void info(String title, String content, boolean showIcon) {
        showSneaker(R.layout.info_dialog, title, content, showIcon);
    }

    public void info(String title, String content, boolean showIcon, boolean outSideTouch) {
        showSneakerFull(R.layout.info_dialog, title, content, showIcon, outSideTouch, true, "", false, -1, null);
    }

    public void info(String title, String content, boolean showIcon, boolean outSideTouch, boolean showCancel,
                     String buttonName, boolean showButtonIcon, SneakerListener listener) {
        showSneakerFull(R.layout.info_dialog, title, content, showIcon, outSideTouch, showCancel,
                buttonName, showButtonIcon, -1, listener);
    }

    public void info(String title, String content, boolean showIcon, boolean outSideTouch, boolean showCancel,
                     String buttonName, boolean showButtonIcon, int duration, SneakerListener listener) {
        showSneakerFull(R.layout.info_dialog, title, content, showIcon, outSideTouch, showCancel,
                buttonName, showButtonIcon, duration, listener);
    }

    /**
     * Same parameters as the eight-argument info overload, but uses the info_dialog_error layout.
     */
    public void infoError(String title, String content, boolean showIcon, boolean outSideTouch, boolean showCancel,
                     String buttonName, boolean showButtonIcon, SneakerListener listener) {
        showSneakerFull(R.layout.info_dialog_error, title, content, showIcon, outSideTouch, showCancel,
                buttonName, showButtonIcon, -1, listener);
    }

    public void success(String content) {
        showSneaker(R.layout.success_dialog, null, content, true);
    }

    public void success(String title, String content) {
        showSneaker(R.layout.success_dialog, title, content, true);
    }

    public void success(String title, String content, boolean showIcon, boolean outSideTouch, boolean showCancel) {
        showSneakerFull(R.layout.success_dialog, title, content, showIcon, outSideTouch, showCancel,
                "", false, -1, null);
    }

    /**
     * In this overload duration comes before showCancel, which is the opposite of the error and
     * info overloads that take a duration.
     */
    public void success(String title, String content, boolean showIcon, boolean outSideTouch, int duration,
                        boolean showCancel) {
        showSneakerFull(R.layout.success_dialog, title, content, showIcon, outSideTouch, showCancel,
                "", false, duration, null);
    }

    /**
     * Implemented by callers that show an action button; it receives the library object of the
     * notification whose button was clicked.
     */
    public interface SneakerListener {
        void onButtonClick(com.irozon.sneaker.Sneaker sneaker);
    }
}
