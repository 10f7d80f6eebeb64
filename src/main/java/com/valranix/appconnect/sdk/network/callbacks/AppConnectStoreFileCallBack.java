/*
 * Handles a Retrofit file download. On an acceptable response it passes the body's stream and a
 * name derived from the request url to the file store's insert, together with the completion
 * callback. Every rejection and every network failure is logged and reported to the completion
 * callback as false. On the accepted path this class reports nothing itself; the store receives
 * the callback.
 */
package com.valranix.appconnect.sdk.network.callbacks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.db.AppConnectDataDBI;
import com.valranix.appconnect.sdk.util.Callback;
import com.valranix.appconnect.sdk.util.ConnectLog;
import com.valranix.appconnect.sdk.util.Converter;
import com.valranix.appconnect.sdk.util.UrlUtils;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Stores a downloaded file in the given file store under the last path segment of its url,
 * when the validation rule accepts the body. The completion callback gets true on success.
 */
public final class AppConnectStoreFileCallBack implements retrofit2.Callback<ResponseBody> {

    private final AppConnectDataDBI fileStore;
    /**
     * May be null, in which case complete skips it and insert receives null.
     */
    private final Callback<Boolean> completionCallback;
    /**
     * Only an exact Boolean.TRUE from convert accepts the body; false or null rejects it.
     */
    private final Converter<ResponseBody, Boolean> validationRule;

    public AppConnectStoreFileCallBack(@NonNull final AppConnectDataDBI fileStore,
                                       @Nullable final Callback<Boolean> completionCallback,
                                       @NonNull final Converter<ResponseBody, Boolean> validationRule) {
        this.fileStore = fileStore;
        this.completionCallback = completionCallback;
        this.validationRule = validationRule;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(@NonNull final Call<ResponseBody> call, @NonNull final Response<ResponseBody> response) {
        final ResponseBody body = response.body();
        final String fileName = UrlUtils.getFileNameFromUrl(call.request().url().toString());
        // Four conditions reject the download: an error status, a missing body, a url yielding no
        // file name, or a validation result other than TRUE. Short-circuit evaluation means
        // convert runs only when a body and a name exist, so it never receives a null body.
        if (!response.isSuccessful() || body == null || fileName == null
                || !Boolean.TRUE.equals(validationRule.convert(body))) {
            ConnectLog.getInstance().error("File could not be stored: " + call.request().url()
                    + " status=" + response.code());
            complete(false);
            return;
        }
        // The body's stream is passed on unread, so the downloaded bytes are consumed through the
        // store's insert.
        fileStore.insert(new InputStreamRecord(body.byteStream(), fileName), completionCallback);
    }

    @Override
    public void onFailure(@NonNull final Call<ResponseBody> call, @NonNull final Throwable throwable) {
        ConnectLog.getInstance().error("File download failed: " + call.request().url(), throwable);
        complete(false);
    }

    /**
     * Keeps the null check for the optional callback in one place.
     */
    private void complete(final boolean result) {
        if (completionCallback != null) {
            completionCallback.onComplete(result);
        }
    }
}
