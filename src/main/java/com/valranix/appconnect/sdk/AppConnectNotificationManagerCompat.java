package com.valranix.appconnect.sdk;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.app.NotificationManagerCompat;

import com.valranix.appconnect.sdk.core.sdkstate.NotificationChannelSettings;
import com.valranix.appconnect.sdk.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class that provides extra notification related checks for more recent API levels.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AppConnectNotificationManagerCompat {

    @NonNull
    private NotificationManagerCompat compat;
    @NonNull
    private NotificationManager systemNotificationManager;

    /**
     * Constructor for {@link AppConnectNotificationManagerCompat}
     *
     * @param context current application context to create instance of {@link AppConnectNotificationManagerCompat}}
     */
    public AppConnectNotificationManagerCompat(@NonNull final Context context) {
        // Gives the app-wide notification switch. Per-channel state comes from getChannels().
        compat = NotificationManagerCompat.from(context);
        systemNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Check if notification is enabled and return true if enabled. {@link NotificationManagerCompat#areNotificationsEnabled()}
     *
     * @return true if notifications are enabled.
     */
    public boolean areNotificationsEnabled() {
        return compat.areNotificationsEnabled();
    }

    /**
     * Returns all notification channels that have been created by the caller for display to user when used in API level
     * higher than BUILD.VERSION_CODES.O API level. Otherwise returns null.
     *
     * @return all notification channels that have been created by the caller for display to user.
     */
    @Nullable
    public List<NotificationChannelSettings> getChannels() {

        // NotificationChannel is only supported on API levels >= 26.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Callers get null both below API 26 and when no channel exists, never an empty list.
            return null;
        }

        final List<NotificationChannel> channels =
                systemNotificationManager.getNotificationChannels();

        if (CollectionUtil.isEmpty(channels)) {
            return null;
        }

        final ArrayList<NotificationChannelSettings> result = new ArrayList<>();

        for (final NotificationChannel channel : channels) {
            // A channel counts as enabled unless its importance is IMPORTANCE_NONE. String.valueOf
            // turns a null name into "null".
            result.add(new NotificationChannelSettings(channel.getId(), String.valueOf(channel.getName()), channel.getImportance() != NotificationManager.IMPORTANCE_NONE));
        }

        return result;
    }
}
