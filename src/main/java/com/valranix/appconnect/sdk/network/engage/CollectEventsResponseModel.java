/*
 * Deserialization target for the collector's "received" count. It has no getter, and the count
 * stays 0 when the key is absent.
 */
package com.valranix.appconnect.sdk.network.engage;

import com.squareup.moshi.Json;
import com.valranix.appconnect.sdk.network.BaseResponseModel;

/**
 * Answer of the collector to a dispatch: how many items it stored.
 */
public final class CollectEventsResponseModel extends BaseResponseModel {

    @Json(name = "received")
    private int received;

}
