/*
 * Supplies fixed connect and read timeouts of 30 seconds each to the SDK's HTTP client; there are
 * no setters, so every instance returns the same values.
 */
package com.valranix.appconnect.sdk.network.networkconfig;

/**
 * Network settings of the SDK's HTTP client.
 */
public class AppConnectNetworkConfig {

    private final int connectTimeoutSeconds = 30;
    private final int readTimeoutSeconds = 30;

    public int getConnectTimeoutSeconds() {
        return connectTimeoutSeconds;
    }

    public int getReadTimeoutSeconds() {
        return readTimeoutSeconds;
    }
}
