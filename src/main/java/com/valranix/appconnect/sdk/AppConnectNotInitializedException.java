package com.valranix.appconnect.sdk;

/**
 * Exception class that indicates AppConnect is not initialized.
 */
public class AppConnectNotInitializedException extends IllegalStateException {

    /**
     * Subclasses IllegalStateException, so existing catches of that type also handle it.
     */
    public AppConnectNotInitializedException() {
        super("Must initialize AppConnect!");
    }
}
