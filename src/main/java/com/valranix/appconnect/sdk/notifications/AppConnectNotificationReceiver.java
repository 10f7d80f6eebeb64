/*
 * Handles the open, dismiss and button-click broadcasts that the notification builder attaches to
 * each posted notification. onReceive first stores the context, the intent, the state tracker, an
 * event collector chosen by whether the intent carries a notification id, and the configured
 * custom action listener in fields, and then dispatches on the intent action. Each branch records
 * the event and forwards the push and schedule ids to the push client. For opens and button clicks
 * it then starts the notification's action, launches the app or calls the custom listener.
 */
package com.valranix.appconnect.sdk.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.valranix.appconnect.sdk.AppConnect;
import com.valranix.appconnect.sdk.ApplicationContextProvider;
import com.valranix.appconnect.sdk.analytics.state.AppConnectApplicationStateTracker;
import com.valranix.appconnect.sdk.analytics.state.ApplicationStateTracker;
import com.valranix.appconnect.sdk.network.models.AppConnectNotification;
import com.valranix.appconnect.sdk.network.models.AppConnectNotificationButton;
import com.valranix.appconnect.sdk.util.ActionUtil;
import com.valranix.appconnect.sdk.util.ConnectLog;
import com.valranix.appconnect.sdk.util.TextUtils;
import com.valranix.appconnect.sdk.util.packaging.AppConnectPackageManagerProvider;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

/**
 * A class used to trigger generic {@link AppConnectNotification} interactions such as
 * on notification dismissed, on notification opened and on notification button clicked.
 *
 * @see BroadcastReceiver
 */
public class AppConnectNotificationReceiver extends BroadcastReceiver {

    /**
     * Default intent filter for Notification open.
     */
    public static final String ACTION_PUSH_OPEN = "appconnect.intent.notification.OPEN";

    /**
     * Default intent filter for Notification dismiss.
     */
    public static final String ACTION_PUSH_DELETE = "appconnect.intent.notification.DELETE";

    /**
     * Default intent filter for Notification button click.
     */
    public static final String ACTION_PUSH_BUTTON_CLICK = "appconnect.intent.notification.BUTTON_CLICK";

    /**
     * These fields are written at the start of every onReceive and read by the branches and by
     * openActionUrl, so they hold only the current broadcast's state.
     */
    private Intent intent;

    private AppConnectApplicationStateTracker stateTracker;

    private Context context;

    private NotificationReceiverEventCollector eventCollector;

    /**
     * Null when the app configured no listener; CUSTOM button actions are then ignored.
     */
    @Nullable
    private OnCustomNotificationActionListener customActionListener;

    /**
     * Opens given action uri
     *
     * @param actionUrl the url to open
     */
    private void openActionUrl(@NonNull final String actionUrl) {

        // Any exception from building or starting the view intent, such as no activity handling
        // the URL, is logged instead of escaping the receiver.
        try {
            context.startActivity(ActionUtil.getActionViewIntent(actionUrl));
        } catch (final Exception e) {
            ConnectLog.getInstance().error(
                    "Unable to perform action with type url : " + actionUrl
                    , e
            );
        }
    }

    @Override
    public void onReceive(final Context context, @NotNull final Intent intent) {
        this.context = context;
        this.intent = intent;
        this.stateTracker = ApplicationStateTracker.getInstance();

        // Same rule as in showNotification: only broadcasts that carry a notification id get a
        // recording collector; the schedule id may be null.
        if (this.intent.getStringExtra(NotificationIntentBuilder.ID_KEY) != null) {
            this.eventCollector = new IdentifiedNotificationReceiverEventCollector(
                    this.intent.getStringExtra(NotificationIntentBuilder.ID_KEY),
                    this.intent.getStringExtra(NotificationIntentBuilder.SCHEDULE_ID_KEY)
            );
        } else {
            this.eventCollector = new NoOpNotificationReceiverEventCollector();
        }

        // Read again from the configuration on every broadcast, so the current listener is used
        // rather than one captured when the notification was posted.
        customActionListener = AppConnect.getConfig().getNotificationConfig()
                .getOnCustomNotificationActionListener();

        final String action = intent.getAction();
        // A null action ends the method before any event is recorded or forwarded.
        if (action == null) {
            ConnectLog.getInstance().error(
                    "Notification broadcast receiver action is null. skipping"
            );
            return;
        }
        switch (action) {
            case ACTION_PUSH_OPEN:

                ConnectLog.getInstance().debug("Notification with id " + this.intent
                        .getStringExtra(NotificationIntentBuilder.ID_KEY) + " has been opened");

                // collect opened event
                this.eventCollector.collectNotificationOpenEvent();

                final String notificationId = this.intent
                        .getStringExtra(NotificationIntentBuilder.ID_KEY);
                final String scheduleId = this.intent
                        .getStringExtra(NotificationIntentBuilder.SCHEDULE_ID_KEY);

                AppConnect.getPushClient().notifyPushMessageOpen(notificationId, scheduleId);

                // The notification comes back from the PUSH_KEY extra, and ActionUtil maps its
                // action type and URL to an activity intent. The notification is wrapped in a
                // Bundle stored under PUSH_KEY, so the target activity reads it with
                // getBundleExtra(PUSH_KEY) and then getParcelable(PUSH_KEY). Any failure to start
                // the activity is logged and the broadcast still completes.
                try {
                    final AppConnectNotification notification = this.intent
                            .getParcelableExtra(NotificationIntentBuilder.PUSH_KEY);
                    final Intent notificationIntent = notification == null ? null
                            : ActionUtil.getNotificationActionIntent(
                                    notification.getActionType(),
                                    notification.getActionUrl()
                            );
                    if (notificationIntent != null) {
                        final Bundle bundle = new Bundle();
                        bundle.putParcelable(NotificationIntentBuilder.PUSH_KEY, notification);
                        notificationIntent.putExtra(NotificationIntentBuilder.PUSH_KEY, bundle);
                    }
                    this.context.startActivity(notificationIntent);
                } catch (final Exception e) {
                    ConnectLog.getInstance().error("Unable to redirect from notification", e);
                }
                break;
            case ACTION_PUSH_DELETE:

                ConnectLog.getInstance().debug("Notification with id " + this.intent
                        .getStringExtra(NotificationIntentBuilder.ID_KEY) + " has been dismissed");

                // collect dismissed event
                this.eventCollector.collectNotificationDismissedEvent();

                AppConnect.getPushClient()
                        .notifyPushMessageDismiss(
                                this.intent.getStringExtra(NotificationIntentBuilder.ID_KEY),
                                this.intent.getStringExtra(NotificationIntentBuilder.SCHEDULE_ID_KEY)
                        );
                break;
            case ACTION_PUSH_BUTTON_CLICK:
                // Button-click intents carry the button parcel and the OS id set by the builder,
                // which the open and delete intents do not have.
                final AppConnectNotificationButton button = this.intent
                        .getParcelableExtra(NotificationIntentBuilder.BUTTON_KEY);

                ConnectLog.getInstance().debug(String.format(
                        "Notification button has been clicked [notificationId=%s] [buttonId=%s] ",
                        this.intent.getStringExtra(NotificationIntentBuilder.ID_KEY),
                        button.getButtonId()
                ));

                // The click is reported under the button's id to both the collector and the push
                // client before the button's action runs.
                this.eventCollector.collectButtonClickEvent(button.getButtonId());

                AppConnect.getPushClient()
                        .notifyPushMessageButtonClick(
                                this.intent.getStringExtra(NotificationIntentBuilder.ID_KEY),
                                this.intent.getStringExtra(NotificationIntentBuilder.SCHEDULE_ID_KEY),
                                button.getButtonId()
                        );

                final String type = button.getAction();
                final String url = button.getActionURI();
                // before starting new activity (on perform actions)
                ConnectLog.getInstance().verbose(
                        "Performing notification button action. [actionType:" + type + "]"
                );
                // Collapses the notification shade, then cancels the notification by the id it was
                // posted with, because tapping an action button does not trigger setAutoCancel; a
                // missing OS id falls back to 0.
                this.context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
                final int osId = this.intent.getIntExtra(NotificationIntentBuilder.OS_ID_KEY, 0);
                NotificationManagerCompat.from(this.context).cancel(osId);

                // Action types are plain strings from the button JSON; NOTHING and any
                // unrecognised value do nothing.
                switch (type) {
                    case "GO_TO_URL":
                    case "GO_TO_DEEPLINK":
                        // An empty URL is skipped rather than passed to openActionUrl.
                        if (!TextUtils.isEmpty(url)) {
                            openActionUrl(url);
                        }
                        break;
                    case "OPEN_APP":

                        boolean openApp = false;
                        final int appState = stateTracker.getCurrentState();
                        // openApp becomes true only when the tracker reports -1, 1 or 2; any other
                        // state skips the launch and logs that the app is already open.
                        switch (appState) {
                            // the app is not open in these states
                            case -1:
                            case 1:
                            case 2:
                                openApp = true;
                                break;
                            default:
                                break;
                        }
                        if (openApp) {
                            this.context.startActivity(ActionUtil.getOpenAppIntent(
                                    ApplicationContextProvider.getInstance(),
                                    AppConnectPackageManagerProvider.getPackageManager()
                            ));
                        } else {
                            ConnectLog.getInstance().verbose(
                                    "App is already opened. Push notification action skipped."
                            );
                        }
                        break;
                    case "CUSTOM":

                        // The attributes extra is the HashMap copy that NotificationIntentBuilder
                        // stores, so the unchecked cast matches its type; an empty map is passed
                        // when the notification had no attributes.
                        if (customActionListener != null) {
                            customActionListener.onCustomNotificationReceived(
                                    this.context,
                                    (HashMap<String, String>) this.intent.getSerializableExtra(NotificationIntentBuilder.ATTRIBUTES_KEY)
                            );
                        }
                        break;
                    case "NOTHING":
                    default:
                        // no action
                        break;
                }
                break;
            default:
        }
    }
}
