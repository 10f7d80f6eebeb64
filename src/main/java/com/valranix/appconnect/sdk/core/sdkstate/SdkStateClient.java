/*
 * Contract with an init entry point, a query whether the first-open event was triggered, and a
 * language update from a Locale.
 */
package com.valranix.appconnect.sdk.core.sdkstate;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * Reports the first open of the app and changes of its notification settings.
 */
public interface SdkStateClient {

    void init();

    boolean isFirstOpenEventTriggered();

    void updateLanguageConfiguration(@NonNull Locale locale);
}
