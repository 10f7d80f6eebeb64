package com.valranix.appconnect.sdk.util;

import androidx.annotation.NonNull;

/**
 * Converts a value of one type into another.
 */
public interface Converter<I, O> {

    O convert(@NonNull I input);
}
