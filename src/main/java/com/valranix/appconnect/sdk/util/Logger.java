/*
 * Logging operations at debug, verbose, error and fatal levels, each taking a message and
 * optionally an object, a throwable or an SDK error.
 */
package com.valranix.appconnect.sdk.util;

import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.network.error.AppConnectError;
import com.valranix.appconnect.sdk.network.error.AppConnectRetrofitError;

/**
 * Logging facade of the SDK. {@link ConnectLog} is the implementation.
 */
public interface Logger {

    void debug(String message);

    void debug(String message, Object object);

    void verbose(String message);

    void verbose(String message, Object object);

    void error(String message);

    void error(String message, Object object);

    void error(String message, Throwable throwable);

    /**
     * With these overloads a bare null as the second argument matches several of them and does not
     * compile, so callers pass a typed value.
     */
    void error(String message, @Nullable AppConnectError error);

    void error(String message, @Nullable AppConnectRetrofitError error);

    void fatalError(String message);
}
