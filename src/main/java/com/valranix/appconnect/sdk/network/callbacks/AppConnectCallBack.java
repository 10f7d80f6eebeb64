/*
 * Routes a Retrofit result to one of three abstract hooks. A parsed body goes to onResponse(T). An
 * error status or a transport failure goes to onErrorResponse(AppConnectRetrofitError). A success
 * status with no body goes to onErrorResponse(AppConnectError). Both Retrofit methods are final,
 * so subclasses implement only the hooks.
 */
package com.valranix.appconnect.sdk.network.callbacks;

import androidx.annotation.NonNull;

import com.valranix.appconnect.sdk.network.BaseResponseModel;
import com.valranix.appconnect.sdk.network.error.AppConnectError;
import com.valranix.appconnect.sdk.network.error.AppConnectRetrofitError;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that hands a parsed body to {@link #onResponse(BaseResponseModel)} and every
 * failure to one of the error methods.
 */
public abstract class AppConnectCallBack<T extends BaseResponseModel> implements Callback<T> {

    public abstract void onResponse(T response);

    public abstract void onErrorResponse(AppConnectError error);

    public abstract void onErrorResponse(AppConnectRetrofitError error);

    @Override
    public final void onResponse(@NonNull final Call<T> call, @NonNull final Response<T> response) {
        // The status is checked before the body because Retrofit leaves body() null on an error
        // response, which would otherwise be reported as an empty body.
        if (!response.isSuccessful()) {
            onErrorResponse(AppConnectRetrofitError.fromResponse(response));
        } else if (response.body() == null) {
            // For example, a 204 reply carries no body and ends here with error id 204.
            onErrorResponse(new AppConnectError(response.code(), "Response body is empty"));
        } else {
            onResponse(response.body());
        }
    }

    @Override
    public final void onFailure(@NonNull final Call<T> call, @NonNull final Throwable throwable) {
        onErrorResponse(AppConnectRetrofitError.fromThrowable(throwable));
    }
}
