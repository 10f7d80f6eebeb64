package com.valranix.appconnect.sdk.util.device;

import android.content.Context;

import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.ApplicationContextProvider;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Provides advertising ID for device, if Google Play
 * services is available.
 */
final class AdvertisingIdProvider implements DeviceIdSource {
    private final ApplicationContextProvider contextProvider;

    /**
     * Creates a new instance of {@code AdvertisingIdProvider} class.
     *
     * @param contextProvider a {@link ApplicationContextProvider}
     *                        object to be used for internals, must be
     *                        non-null.
     */
    public AdvertisingIdProvider(ApplicationContextProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    @Nullable
    public String resolveId() {
        // Runs on the background thread started by DeviceManager, because the Play services call
        // can block.
        try {
            // Reflection is used because com.google.android.gms package may not be available.
            Class<?> advertisingClass = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            Method getAdvertisingInfoMethod = advertisingClass.getMethod("getAdvertisingIdInfo", Context.class);
            // getAdvertisingIdInfo is static, so the receiver passed to invoke is null.
            Object advertisingInfo = getAdvertisingInfoMethod.invoke(null, contextProvider.getContext());

            if (advertisingInfo != null) {
                // getId is looked up on the runtime class of the returned info object.
                Method getIdMethod = advertisingInfo.getClass().getMethod("getId");
                return (String) getIdMethod.invoke(advertisingInfo);
            }
        } catch (ClassNotFoundException ignored) {
            // Do not throw
        } catch (NoSuchMethodException ignored) {
            // Do not throw
        } catch (IllegalAccessException e) {
            // Do not throw
        } catch (InvocationTargetException ignored) {
            // Do not throw
        }

        // Reached when Play services is absent, the call throws, or it returns no info. Callers
        // treat null as "try the next source".
        return null;
    }
}
