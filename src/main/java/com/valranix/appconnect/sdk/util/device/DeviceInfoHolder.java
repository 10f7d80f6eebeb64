/*
 * Stateless empty class; DeviceManager receives and keeps an instance of it.
 */
package com.valranix.appconnect.sdk.util.device;

final class DeviceInfoHolder {

    public DeviceInfoHolder() {}
}
