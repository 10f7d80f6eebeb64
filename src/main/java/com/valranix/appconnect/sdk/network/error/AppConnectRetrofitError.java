/*
 * Describes a failed exchange, built either from an error Response or from a Throwable.
 * fromResponse keeps the status code and the error body text, with type HTTP. fromThrowable uses
 * status -1 and no body. It classifies an IOException as NETWORK and anything else as UNEXPECTED,
 * and keeps the throwable for logging.
 */
package com.valranix.appconnect.sdk.network.error;

import androidx.annotation.Nullable;

import java.io.IOException;

import retrofit2.Response;

/**
 * A failed HTTP exchange: an error status from the server or a network failure.
 */
public final class AppConnectRetrofitError {

    /**
     * Each type carries a readable description that callers can show or log in place of the raw
     * status.
     */
    public enum ErrorType {
        HTTP("The server answered with an error status"),
        NETWORK("The request could not reach the server"),
        UNEXPECTED("An unexpected error occurred");

        private final String description;

        ErrorType(final String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }
    }

    private final int statusCode;
    private final String errorBody;
    private final ErrorType errorType;
    private final Throwable throwable;

    public AppConnectRetrofitError(final int statusCode, @Nullable final String errorBody,
                                   final ErrorType errorType, @Nullable final Throwable throwable) {
        this.statusCode = statusCode;
        this.errorBody = errorBody;
        this.errorType = errorType;
        this.throwable = throwable;
    }

    public static AppConnectRetrofitError fromResponse(final Response<?> response) {
        // string() reads the whole error body. If that read fails, the body stays null, but the
        // status code is still recorded.
        String body = null;
        try {
            if (response.errorBody() != null) {
                body = response.errorBody().string();
            }
        } catch (IOException ignored) {
            // the body stays unknown
        }
        return new AppConnectRetrofitError(response.code(), body, ErrorType.HTTP, null);
    }

    public static AppConnectRetrofitError fromThrowable(final Throwable throwable) {
        // For example, a SocketTimeoutException is an IOException and gives NETWORK, while an
        // IllegalStateException gives UNEXPECTED.
        return new AppConnectRetrofitError(-1, null,
                throwable instanceof IOException ? ErrorType.NETWORK : ErrorType.UNEXPECTED, throwable);
    }

    public String getErrorBody() {
        return errorBody;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
