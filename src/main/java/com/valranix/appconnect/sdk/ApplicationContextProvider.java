package com.valranix.appconnect.sdk;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.RestrictTo;

import com.valranix.appconnect.sdk.util.AppConnectResourceRepository;
import com.valranix.appconnect.sdk.util.ResourceRepository;

import java.io.File;
import java.lang.ref.WeakReference;

import org.jetbrains.annotations.Contract;

/**
 * Singleton class that provides globally accessible application reference. {@link Application} reference is used in
 * several Android system API calls which requires a {@link android.content.Context} reference.
 * <p>
 * {@link ApplicationContextProvider#init(Application)} shall first be called before any call to other methods.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ApplicationContextProvider implements AppConnectActivityLifecycleSubscriber,
        AppConnectSharedPreferencesProvider {

    /**
     * Replaced on every init(), which AppConnect.Builder.build() calls on each build.
     */
    private static ApplicationContextProvider instance;

    /**
     * Held weakly. Once the Application is collected, every method here that dereferences
     * getApplication() throws NullPointerException.
     */
    private final WeakReference<Application> application;
    private final AppConnectNotificationManagerCompat notificationManagerCompat;

    /**
     * Initializes a new instance with provided {@link Application} reference.
     *
     * @param application reference to the current {@link Application} instance.
     */
    private ApplicationContextProvider(final Application application) {
        this.application = new WeakReference<>(application);
        // Runs in the constructor and dereferences the Application at once, so init() needs a
        // non-null Application.
        notificationManagerCompat = new AppConnectNotificationManagerCompat(getContext());
    }

    /**
     * This method must be called to initialize this class before any call to other methods.
     *
     * @param application instance of {@link Application} that is connected to AppConnect.
     */
    public static void init(final Application application) {
        // Builds a new instance with a new notification helper each time. Earlier references keep
        // the old Application.
        instance = new ApplicationContextProvider(application);
    }

    /**
     * Returns the singleton instance of this class. This method requires that the {@link
     * ApplicationContextProvider#init(Application)} method is called once prior to any call to this method.
     *
     * @return instance of this class.
     */
    public static ApplicationContextProvider getInstance() {
        // Throws until init() has run. AppConnect.Builder.build() calls init() before
        // AppConnectConfig.init().
        if (instance == null) {
            throw new IllegalStateException("Must call init() first");
        }
        return instance;
    }

    /**
     * Returns the reference to {@link Application}.
     *
     * @return reference to {@link Application}. Might be null if the referenced application has been garbage
     * collected.
     */
    public Application getApplication() {
        return this.application.get();
    }

    /**
     * Fetches application cache directory through {@link Context#getCacheDir}.
     *
     * @return instance of {@link File} which points application cache directory. There is not guarantee the directory
     * exists.
     * @throws NullPointerException when the application reference is no longer available.
     */
    public File getCacheDirectory() {

        return getApplication().getCacheDir();
    }

    /**
     * Returns {@link Context} instance from the {@link Application} reference.
     *
     * @return instance of {@link Context}.
     */
    public Context getContext() {
        // Returns the application context, not the Application itself. It still throws once the
        // Application has been collected.
        return getApplication().getApplicationContext();
    }

    /**
     * Returns {@link AppConnectNotificationManagerCompat} instance.
     *
     * @return instance of {@link AppConnectNotificationManagerCompat}
     */
    @Contract(pure = true)
    public AppConnectNotificationManagerCompat getNotificationManager() {

        return notificationManagerCompat;
    }

    /**
     * Returns resource repository.
     *
     * @return resource repository
     */
    public ResourceRepository getResourceRepository() {
        return AppConnectResourceRepository.getInstance();
    }

    /**
     * Retrieves the shared preferences for the given name.
     *
     * @param name to retrieve the shared preferences
     * @return Shared preferences
     */
    @Override
    public SharedPreferences getSharedPreferences(final String name) {

        // MODE_PRIVATE keeps the file private to this app. The same name always opens the same
        // preferences file.
        return getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Subscribes to Activity Lifecycle.
     *
     * @param activityLifecycleCallbacks callback interface
     */
    @Override
    public void subscribeActivityLifecycle(final Application.ActivityLifecycleCallbacks activityLifecycleCallbacks) {
        getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    /**
     * Unsubscribes from Activity Lifecycle.
     *
     * @param activityLifecycleCallbacks callback interface
     */
    @Override
    public void unsubscribeActivityLifecycle(final Application.ActivityLifecycleCallbacks activityLifecycleCallbacks) {
        // Removal only succeeds for the same callback object that was passed to
        // subscribeActivityLifecycle.
        getApplication().unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }
}
