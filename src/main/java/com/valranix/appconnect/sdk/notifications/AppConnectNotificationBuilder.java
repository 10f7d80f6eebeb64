/*
 * Posts a system notification for an AppConnect notification. showNotification records the
 * received event and, for PushNotification instances, tells the push client. It then moves to a
 * new single-thread executor, where it resolves icons, makes sure the channel exists, picks a
 * picture or text style, attaches open, delete and per-button PendingIntents, and posts the
 * notification with the request code as its id. That request code is the base of every
 * PendingIntent built here, and it reaches the receiver as the OS id for button clicks, so the
 * receiver can cancel the exact notification.
 */
package com.valranix.appconnect.sdk.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.valranix.appconnect.sdk.AppConnect;
import com.valranix.appconnect.sdk.ApplicationContextProvider;
import com.valranix.appconnect.sdk.network.AppConnectServiceProvider;
import com.valranix.appconnect.sdk.network.models.AppConnectNotification;
import com.valranix.appconnect.sdk.network.models.AppConnectNotificationButton;
import com.valranix.appconnect.sdk.network.models.PushNotification;
import com.valranix.appconnect.sdk.util.AppConnectResourceRepository;
import com.valranix.appconnect.sdk.util.ConnectLog;
import com.valranix.appconnect.sdk.util.TextUtils;
import okhttp3.ResponseBody;
import retrofit2.Response;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executors;

import org.jetbrains.annotations.NotNull;

/**
 * A class for showing notifications
 */
public final class AppConnectNotificationBuilder {

    private AppConnectNotificationBuilder() {

    }

    /**
     * Shows the notification using notification object
     *
     * @param appConnectNotification {@link AppConnectNotification} object that used to configure notification setup
     *                               such as title, body and intent.
     */
    public static void showNotification(@NotNull final AppConnectNotification appConnectNotification) {

        final String notificationId = appConnectNotification.getNotificationId();
        final String scheduleId = appConnectNotification.getScheduleId();

        ConnectLog.getInstance().verbose(
                "Scheduling an event to show a notification if id is exist"
        );
        // collect shown event
        final NotificationReceiverEventCollector eventCollector;
        // A missing notification id selects the no-op collector, so events are recorded only for
        // identified notifications; the receiver applies the same rule to the intent extras.
        if (notificationId == null) {
            eventCollector = new NoOpNotificationReceiverEventCollector();
        } else {
            eventCollector = new IdentifiedNotificationReceiverEventCollector(notificationId, scheduleId);
        }
        // The received event is recorded on the calling thread before any image download, so it is
        // logged even if building the notification later fails.
        eventCollector.collectNotificationReceivedEvent();

        if (appConnectNotification instanceof PushNotification) {
            AppConnect.getPushClient().notifyPushMessageReceived((PushNotification) appConnectNotification);
        }

        final Context context = ApplicationContextProvider.getInstance().getContext();

        // Work moves off the caller's thread because the image download below is a blocking
        // Retrofit call; each call creates its own new executor.
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ConnectLog.getInstance().verbose("Switched to new executor");

                // Read once and reused for the notify id and for every PendingIntent, so the
                // posted notification and all of its intents agree on the same value.
                final int requestCode = appConnectNotification.getRequestCode();

                final AppConnectNotificationConfig notificationConfig = AppConnect
                        .getConfig()
                        .getNotificationConfig();
                Bitmap largeIconBmp = BitmapFactory.decodeResource(
                        context.getResources(),
                        notificationConfig.getLargeNotificationIcon()
                );
                // When the configured large icon cannot be decoded, decodeResource yields null and
                // the application icon is decoded instead.
                if (largeIconBmp == null) {
                    largeIconBmp = BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon);

                    ConnectLog.getInstance().verbose(
                            "You can set large notification icon to be used on notification, check documentation"
                    );
                }

                Drawable smallIconDrawable = null;
                // The drawable is loaded only to check that the configured small icon resource
                // exists; a NotFoundException leaves it null, which makes setSmallIcon below use
                // the application icon.
                try {
                    smallIconDrawable = AppConnectResourceRepository.getInstance()
                            .getDrawable(notificationConfig.getSmallNotificationIcon());
                } catch (Resources.NotFoundException e) {
                    ConnectLog.getInstance().error(
                            "You should set small notification icon to be used on notification !", e
                    );
                }
                // Runs before every post; on API 26+ the channel id given to the builder must name
                // an existing channel for the notification to appear.
                createNotificationChannel(notificationConfig);

                // setAutoCancel removes the notification when its content is tapped. The open and
                // delete intents share requestCode but carry different actions, so the system
                // keeps them as separate PendingIntents.
                final NotificationCompat.Builder builder = new NotificationCompat.Builder(
                        context,
                        notificationConfig.getDefaultNotificationChannelId()
                )
                        .setAutoCancel(true)
                        .setContentIntent(createOpenIntent(appConnectNotification, requestCode))
                        .setDeleteIntent(createDeleteIntent(appConnectNotification, requestCode))
                        .setContentText(appConnectNotification.getContentBody())
                        .setContentTitle(appConnectNotification.getContentTitle())
                        .setSmallIcon(
                                smallIconDrawable == null ? context.getApplicationInfo().icon : notificationConfig.getSmallNotificationIcon()
                        );

                NotificationCompat.Style bigStyle;
                // Picture style is used only when the URL is non-empty and the download decodes to
                // a bitmap; an empty URL or a failed load falls back to expanded text with
                // largeIconBmp. Example: a 404 response makes loadNotificationImage return null
                // and takes the inner else branch.
                if (!TextUtils.isEmpty(appConnectNotification.getNotificationImageUrl())) {
                    Bitmap imageBitmap = loadNotificationImage(appConnectNotification.getNotificationImageUrl());
                    if (imageBitmap != null) {
                        bigStyle = new NotificationCompat.BigPictureStyle()
                                .bigPicture(imageBitmap)
                                .bigLargeIcon(largeIconBmp)
                                .setBigContentTitle(appConnectNotification.getContentTitle());
                        // The downloaded image also serves as the collapsed large icon, while
                        // largeIconBmp appears only in the expanded picture layout; max priority
                        // and public visibility are set only for picture notifications.
                        builder.setLargeIcon(imageBitmap);
                        builder.setPriority(NotificationCompat.PRIORITY_MAX)
                                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                    } else {
                        bigStyle = new NotificationCompat.BigTextStyle()
                                .setBigContentTitle(appConnectNotification.getContentTitle())
                                .bigText(appConnectNotification.getContentBody());
                        builder.setLargeIcon(largeIconBmp);
                    }
                } else {
                    bigStyle = new NotificationCompat.BigTextStyle()
                            .setBigContentTitle(appConnectNotification.getContentTitle())
                            .bigText(appConnectNotification.getContentBody());
                    builder.setLargeIcon(largeIconBmp);
                }

                builder.setStyle(bigStyle);

                addButtonActions(builder, appConnectNotification, requestCode);

                // Posting with requestCode as the id means a later notification with the same code
                // replaces this one.
                NotificationManagerCompat.from(context).notify(requestCode, builder.build());
            }
        });
    }

    /**
     * Called before every notification is posted; creating a channel whose id already exists does
     * not add a second channel.
     */
    public static void createNotificationChannel(AppConnectNotificationConfig notificationConfig) {

        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            final NotificationChannel channel = new NotificationChannel(
                    notificationConfig.getDefaultNotificationChannelId(),
                    notificationConfig.getDefaultNotificationChannelName(),
                    notificationConfig.getDefaultNotificationChannelImportance()
            );
            final NotificationManager notificationManager =
                    (NotificationManager) ApplicationContextProvider.getInstance().getContext()
                            .getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Tapping the notification broadcasts ACTION_PUSH_OPEN to this app's package, carrying the
     * notification, its ids and a copy of its attributes as extras.
     */
    public static PendingIntent createOpenIntent(final AppConnectNotification appConnectNotification, final int requestCode) {
        return new NotificationIntentBuilder(
                ApplicationContextProvider.getInstance(),
                AppConnectNotificationReceiver.ACTION_PUSH_OPEN,
                appConnectNotification,
                requestCode
        ).build();
    }

    /**
     * Builds the swipe-away intent the same way with ACTION_PUSH_DELETE; it shares requestCode
     * with the open intent, and PendingIntent matching tells the two apart by action.
     */
    public static PendingIntent createDeleteIntent(final AppConnectNotification appConnectNotification, final int requestCode) {
        return new NotificationIntentBuilder(
                ApplicationContextProvider.getInstance(),
                AppConnectNotificationReceiver.ACTION_PUSH_DELETE,
                appConnectNotification,
                requestCode
        ).build();
    }

    /**
     * Adds buttons to the notification
     *
     * @param builder               notification builder
     * @param appConnectNotification {@link AppConnectNotification} to get buttons from
     * @param requestCode           request code to associate a specific operating system notification with
     */
    public static void addButtonActions(
            final NotificationCompat.Builder builder,
            final AppConnectNotification appConnectNotification,
            final int requestCode
    ) {

        final List<? extends AppConnectNotificationButton> buttons = appConnectNotification.getButtons();

        // A null list adds no actions. Each button's intent uses requestCode plus the button's
        // index as its request code, so under FLAG_UPDATE_CURRENT the buttons do not overwrite
        // each other's extras: for requestCode 1000, three buttons get 1000, 1001 and 1002. The OS
        // id extra keeps the unshifted 1000 so the receiver can cancel the posted notification.
        if (buttons != null) {
            for (int i = 0; i < buttons.size(); i++) {
                final AppConnectNotificationButton button = buttons.get(i);

                builder.addAction(
                        0,
                        button.getText(),
                        new NotificationIntentBuilder(
                                ApplicationContextProvider.getInstance(),
                                AppConnectNotificationReceiver.ACTION_PUSH_BUTTON_CLICK,
                                appConnectNotification,
                                requestCode
                        ).withButton(button, i).withOsId(requestCode).build()
                );
            }
        }
    }

    /**
     * Loads bitmap of the notification
     *
     * @param imageUrl Image url to load
     * @return {@link Bitmap} loaded image. null if the image could not be loaded.
     */
    public static Bitmap loadNotificationImage(@NonNull final String imageUrl) {
        // Delegates to fetchNotificationImage; callers must be off the main thread because the
        // fetch blocks until the response arrives.
        return fetchNotificationImage(imageUrl);
    }

    /**
     * Runs the request synchronously. A non-success status is logged with its code and an
     * IOException is logged with its cause, and both return null; decodeStream also returns null
     * when the body is not a decodable image.
     */
    private static Bitmap fetchNotificationImage(@NonNull final String imageUrl) {
        try {
            final Response<ResponseBody> imageData = AppConnectServiceProvider.getInstance().getCommonService()
                    .retrieveImageData(imageUrl).execute();
            if (imageData.isSuccessful()) {
                return BitmapFactory.decodeStream(imageData.body().byteStream());
            } else {
                ConnectLog.getInstance().error(
                        "Unable to load notification Image from:" + imageUrl +
                                "\n Received status code:" + imageData.code()
                );
            }
        } catch (IOException e) {
            ConnectLog.getInstance().error(
                    "Unable to load notification Image from:" + imageUrl, e
            );
        }
        return null;
    }
}
