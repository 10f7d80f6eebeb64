/*
 * Contract for three dispatch triggers. Two of them report through an optional Boolean callback
 * whether a dispatch was scheduled; softImmediateDispatch reports nothing.
 */
package com.valranix.appconnect.sdk.core.event;

import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.util.Callback;

/**
 * Decides when stored records are sent. {@link DataDispatcher} is the implementation.
 */
public interface AppConnectDataDispatcher {

    void heuristicCheckForDispatch(@Nullable Callback<Boolean> scheduledSuccessfullyCallback);

    void softImmediateDispatch();

    void tryDispatchImmediately(@Nullable Callback<Boolean> scheduledSuccessfullyCallback);
}
