package com.valranix.appconnect.sdk.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.valranix.appconnect.sdk.ApplicationContextProvider;
import com.valranix.appconnect.sdk.network.models.AppConnectNotification;
import com.valranix.appconnect.sdk.network.models.AppConnectNotificationButton;

import java.util.HashMap;

/**
 * A class used for building Android push notification intents.
 */
final class NotificationIntentBuilder {

    /**
     * Extra parameter name for Android intent extra
     */
    public static final String ATTRIBUTES_KEY = "AppConnectNotificationAttributesKey";

    /**
     * Extra parameter name for Android intent extra
     */
    public static final String BUTTON_KEY = "AppConnectNotificationButtonKey";

    /**
     * Extra parameter name for Android intent extra
     */
    public static final String ID_KEY = "AppConnectNotificationIdKey";

    /**
     * Extra parameter name for Android intent extra
     */
    public static final String OS_ID_KEY = "AppConnectNotificationOSIdKey";

    /**
     * Extra parameter name for Android intent extra
     */
    public static final String INTENT_KEY = "AppConnectNotificationIntentKey";

    /**
     * Extra parameter name for Android intent extra
     */
    public static final String SCHEDULE_ID_KEY = "AppConnectNotificationScheduleIdKey";

    /**
     * Extra parameter name for Android intent extra
     */
    public static final String PUSH_KEY = "AppConnectNotificationKey";

    private final Intent intent;

    private final Context context;

    private int requestCode;

    private int requestCodeOffset;

    /**
     * Constructor to set intent action
     *
     * @param applicationContextProvider {@link ApplicationContextProvider} to get application context
     * @param action                     The action string in the intent filter used for handling intent broadcast
     */
    public NotificationIntentBuilder(
            @NonNull final ApplicationContextProvider applicationContextProvider,
            @NonNull final String action,
            @NonNull final AppConnectNotification appConnectNotification,
            final int requestCode
    ) {
        this.context = applicationContextProvider.getContext();
        this.intent = new Intent(action);
        // Limiting the broadcast to this app's package keeps it inside the app's own receivers.
        this.intent.setPackage(context.getPackageName());

        this.requestCode = requestCode;

        // The id and schedule id are also stored as plain string extras, so the receiver can read
        // them without unparceling the whole notification.
        this.intent.putExtra(NotificationIntentBuilder.PUSH_KEY, appConnectNotification);
        this.intent.putExtra(NotificationIntentBuilder.ID_KEY, appConnectNotification.getNotificationId());
        this.intent.putExtra(NotificationIntentBuilder.SCHEDULE_ID_KEY, appConnectNotification.getScheduleId());
        // Always stored as a new HashMap, empty when there are no attributes, so the receiver's
        // cast to HashMap never sees null.
        this.intent.putExtra(ATTRIBUTES_KEY,
                appConnectNotification.getAttributes() == null ?
                        new HashMap<String, String>() : new HashMap<>(appConnectNotification.getAttributes())
        );
    }

    public final NotificationIntentBuilder withOsId(final int osId) {
        intent.putExtra(NotificationIntentBuilder.OS_ID_KEY, osId);
        return this;
    }

    public final NotificationIntentBuilder withButton(final AppConnectNotificationButton button,
                                                      final int id) {
        intent.putExtra(NotificationIntentBuilder.BUTTON_KEY, button);
        // The offset is applied in build, not here.
        requestCodeOffset = id;
        return this;
    }

    /**
     * Builds the actual {@link PendingIntent} that points to Android system
     *
     * @return pending intent for the given parameters which are native Android intent
     */
    public final PendingIntent build() {
        // Each call adds the offset to the stored code. For example, 1000 plus button index 2
        // gives 1002.
        requestCode += requestCodeOffset;
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same code
        // and an equal intent.
        return PendingIntent.getBroadcast(
                context,
                requestCode,
                this.intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );
    }
}
