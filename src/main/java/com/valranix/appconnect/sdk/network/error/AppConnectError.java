/*
 * Immutable pair of a numeric id and a message, with toString showing both for logs. The callbacks
 * use the HTTP code as the id for an empty body, and -1 for a caught runtime exception.
 */
package com.valranix.appconnect.sdk.network.error;

/**
 * A failure outside the HTTP exchange itself (a request that could not be built or read).
 */
public final class AppConnectError {

    private final int errorId;
    private final String errorMessage;

    public AppConnectError(final int errorId, final String errorMessage) {
        this.errorId = errorId;
        this.errorMessage = errorMessage;
    }

    public int getErrorId() {
        return errorId;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "AppConnectError{errorId=" + errorId + ", errorMessage='" + errorMessage + "'}";
    }
}
