/*
 * Turns a custom content into the file name derived from its URL, which is the key the file cache
 * uses. The cleanup callback uses it to compare needed files against cached records.
 */
package com.valranix.appconnect.sdk.iamessaging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.network.models.InAppMessageCustomContent;
import com.valranix.appconnect.sdk.util.Converter;
import com.valranix.appconnect.sdk.util.UrlUtils;

final class FileNameConverter implements Converter<InAppMessageCustomContent, String> {

    private CacheCleanupCallback manager;

    public FileNameConverter(@NonNull CacheCleanupCallback manager) {
        this.manager = manager;
    }

    @Override
    @Nullable
    public String convert(@NonNull InAppMessageCustomContent object) {
        // Nullable: the name may be null, and a null entry then matches no record name.
        return UrlUtils.getFileNameFromUrl(object.getUrl());
    }
}
