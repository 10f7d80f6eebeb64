package com.valranix.appconnect.sdk.analytics.session;

/**
 * A static helper class for getting current {@link AppConnectSessionStateController} instance.
 */
public final class AppConnectSessionStateControllerProvider {

    private AppConnectSessionStateControllerProvider() {

    }

    /**
     * Returns {@link AppConnectSessionStateController} instance.
     *
     * @return {@link AppConnectSessionStateController} instance.
     */
    public static AppConnectSessionStateController getSessionController() {
        // Every caller gets the same lazily created controller, and so shares one session state
        // and one subscriber list.
        return DefaultSessionStateController.getInstance();
    }
}
