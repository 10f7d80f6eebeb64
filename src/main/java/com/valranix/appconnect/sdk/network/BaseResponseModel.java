package com.valranix.appconnect.sdk.network;

/**
 * Base type of the collector's response bodies.
 */
public class BaseResponseModel {
}
