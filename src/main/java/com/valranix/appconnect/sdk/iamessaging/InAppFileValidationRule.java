/*
 * Decides whether a downloaded content body may be kept: it passes when the response declares
 * exactly text/html or no media type at all.
 */
package com.valranix.appconnect.sdk.iamessaging;

import androidx.annotation.NonNull;

import com.valranix.appconnect.sdk.util.Converter;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

/**
 * Accepts a downloaded custom content only when it is HTML (or of no declared type).
 */
final class InAppFileValidationRule implements Converter<ResponseBody, Boolean> {

    @Override
    public Boolean convert(@NonNull final ResponseBody body) {
        final MediaType type = body.contentType();
        // Parameters are ignored, so "text/html; charset=utf-8" passes while application/xhtml+xml
        // fails.
        return type == null || ("text".equals(type.type()) && "html".equals(type.subtype()));
    }
}
