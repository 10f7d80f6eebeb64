/*
 * Empty library-restricted class with no state; DeviceManager receives and stores an instance.
 */
package com.valranix.appconnect.sdk.util.device;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
final class DeviceIdFallbackGuard {

    public DeviceIdFallbackGuard() {}
}
