/*
 * Executes a Retrofit call on the calling thread and records the outcome in two fields. success is
 * true only for a 2xx reply. appConnectError is set only when execution throws a RuntimeException.
 * Call execute before reading either field; until then they report false and null.
 */
package com.valranix.appconnect.sdk.network.callbacks;

import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.network.error.AppConnectError;
import com.valranix.appconnect.sdk.network.error.AppConnectRetrofitError;
import com.valranix.appconnect.sdk.util.ConnectLog;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Runs a call on the current thread. An error status or a network failure leaves
 * {@link #getAppConnectError()} null (the caller may retry); any other failure sets it.
 */
public final class AppConnectSynchronousCallBack<RM> {

    private final Call<RM> call;
    private boolean success;
    private AppConnectError appConnectError;

    public AppConnectSynchronousCallBack(final Call<RM> call) {
        this.call = call;
    }

    public void execute() {
        try {
            // Calling execute again on this object reuses the same Call, which Retrofit rejects
            // with IllegalStateException; that lands in the RuntimeException branch.
            final Response<RM> response = call.execute();
            success = response.isSuccessful();
            if (!success) {
                ConnectLog.getInstance().error("Dispatch call failed", AppConnectRetrofitError.fromResponse(response));
            }
        } catch (IOException e) {
            success = false;
            ConnectLog.getInstance().error("Dispatch call failed", AppConnectRetrofitError.fromThrowable(e));
        } catch (RuntimeException e) {
            success = false;
            // String.valueOf turns a null message into the text "null". The id -1 marks that no
            // HTTP status exists.
            appConnectError = new AppConnectError(-1, String.valueOf(e.getMessage()));
        }
    }

    public boolean isSuccess() {
        return success;
    }

    @Nullable
    public AppConnectError getAppConnectError() {
        return appConnectError;
    }
}
