/*
 * Chooses the localized content of an in-app message by language, and lets message views act on
 * their hosting activity: reading the clipboard, closing the activity, and opening a URL. The
 * activity is held only through a weak reference, so each action does nothing once the activity
 * has been collected. The static lookups need no host instance, and both share one
 * language-matching routine.
 */
package com.valranix.appconnect.sdk.iamessaging;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.network.models.InAppMessage;
import com.valranix.appconnect.sdk.network.models.InAppMessageContent;
import com.valranix.appconnect.sdk.network.models.InAppMessageCustomContent;
import com.valranix.appconnect.sdk.util.ActionUtil;
import com.valranix.appconnect.sdk.util.Converter;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Activity-backed host which allows in-app message views to interact
 * with the hosting activity.
 */
class InAppActivityHost implements InAppActionHost {

    /**
     * Weak so that the host never keeps a finished activity alive; every use checks get() for null
     * first.
     */
    @NonNull
    private WeakReference<Activity> activityRef;

    public InAppActivityHost(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Returns null when the message has no contents array; otherwise the item's own language code
     * is the key handed to the shared matcher.
     */
    @Nullable
    public static InAppMessageContent findContent(@NonNull String language,
                                                  @NonNull InAppMessage message) {

        if (message.getContents() == null) {
            return null;
        }

        return findByLanguage(
                language,
                message.getDefaultLanguage(),
                message.getContents(),
                new Converter<InAppMessageContent, String>() {
                    @Nullable
                    @Override
                    public String convert(@NonNull InAppMessageContent content) {
                        return content.getLanguage();
                    }
                }
        );
    }

    /**
     * Works the same way as findContent, but over the custom contents array.
     */
    @Nullable
    public static InAppMessageCustomContent findCustomContent(@NonNull String language,
                                                              @NonNull InAppMessage message) {

        if (message.getCustomContents() == null) {
            return null;
        }

        return findByLanguage(
                language,
                message.getDefaultLanguage(),
                message.getCustomContents(),
                new Converter<InAppMessageCustomContent, String>() {
                    @Nullable
                    @Override
                    public String convert(@NonNull InAppMessageCustomContent content) {
                        return content.getLanguage();
                    }
                }
        );
    }

    /**
     * Returns the item whose language matches the given language, otherwise
     * the last item matching the default language, otherwise null.
     */
    @Nullable
    @SuppressWarnings("ConstantConditions")
    private static <T> T findByLanguage(@NonNull String language,
                                        @NonNull String defaultLanguage,
                                        @NonNull T[] items,
                                        @NonNull Converter<T, String> converter) {

        // Remembers the latest item in the default language; an exact match for the requested
        // language returns at once and wins over it.
        T defaultLanguageItem = null;

        for (T item : items) {

            // The item's language is normalized through Locale (for example "EN" becomes "en"),
            // but the requested language is compared exactly as it was passed in.
            Locale currentLocale = new Locale(converter.convert(item));

            if (language.equals(currentLocale.getLanguage())) {
                return item;
            }

            // Example: requested "es", default "de", items "fr" and "DE": nothing matches "es", so
            // the "DE" item is kept and returned.
            if (new Locale(defaultLanguage).getLanguage().equals(currentLocale.getLanguage())) {
                defaultLanguageItem = item;
            }
        }

        // Null when no item matches either the requested language or the default language.
        return defaultLanguageItem;
    }

    @Nullable
    @Override
    public ClipboardManager getClipboardManager() {

        if (activityRef.get() != null) {
            // Comes from the activity's system services, so it is only available while the
            // activity reference is still alive.
            return (ClipboardManager) activityRef.get().getSystemService(Context.CLIPBOARD_SERVICE);
        }

        return null;
    }

    /**
     * Closing the message means finishing the whole hosting activity.
     */
    @Override
    public void dismiss() {

        if (activityRef.get() != null) {
            activityRef.get().finish();
        }
    }

    @Override
    public void openUrl(String url) {

        if (activityRef.get() != null) {
            // The view intent is started from the activity context and is skipped silently when
            // the activity is gone.
            activityRef.get().startActivity(ActionUtil.getActionViewIntent(url));
        }
    }
}
