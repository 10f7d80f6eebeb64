/*
 * Snapshot of device and app facts, made only through buildFromDeviceHelper, which reads each
 * value once from the device and package managers. There are no setters, so a snapshot keeps the
 * values from the moment it was built. equals and hashCode cover all ten fields. Two snapshots
 * with identical facts are equal, and a change in any one fact, such as a new app version code,
 * makes them differ.
 */
package com.valranix.appconnect.sdk.network.models;

import com.squareup.moshi.Json;
import com.valranix.appconnect.sdk.annotations.MapProperty;
import com.valranix.appconnect.sdk.util.device.AppConnectDeviceManager;
import com.valranix.appconnect.sdk.util.packaging.AppConnectPackageManager;

import java.util.Objects;

/**
 * Device and application facts sent with each event.
 */
public final class DeviceProperty {

    @MapProperty("brand")
    @Json(name = "brand")
    private String brand;

    @MapProperty("model")
    @Json(name = "model")
    private String model;

    @MapProperty("osVersion")
    @Json(name = "osVersion")
    private String osVersion;

    @MapProperty("carrier")
    @Json(name = "carrier")
    private String carrier;

    @MapProperty("country")
    @Json(name = "country")
    private String country;

    @MapProperty("language")
    @Json(name = "language")
    private String language;

    @MapProperty("deviceType")
    @Json(name = "deviceType")
    private String deviceType;

    @MapProperty("appVersion")
    @Json(name = "appVersion")
    private String appVersion;

    @MapProperty("appVersionCode")
    @Json(name = "appVersionCode")
    private int appVersionCode;

    @MapProperty("sdkVersion")
    @Json(name = "sdkVersion")
    private String sdkVersion;

    /**
     * Private so that buildFromDeviceHelper is the only way to create an instance.
     */
    private DeviceProperty() {
    }

    public static DeviceProperty buildFromDeviceHelper(final AppConnectDeviceManager deviceManager,
                                                       final AppConnectPackageManager packageManager) {
        final DeviceProperty property = new DeviceProperty();
        property.brand = deviceManager.getDeviceBrand();
        property.model = deviceManager.getDeviceModel();
        property.osVersion = deviceManager.getDeviceOSVersion();
        property.carrier = deviceManager.getDeviceCarrier();
        property.country = deviceManager.getNetworkCountry();
        property.language = deviceManager.getLanguage();
        // Only two device types are produced: isTablet true gives "ANDROID_TABLET", and any other
        // result gives "ANDROID_PHONE".
        property.deviceType = deviceManager.isTablet() ? "ANDROID_TABLET" : "ANDROID_PHONE";
        property.appVersion = packageManager.getAppVersionName();
        property.appVersionCode = packageManager.getAppVersionCode();
        property.sdkVersion = packageManager.getAppConnectSdkVersion();
        return property;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also rejects null. The class is final, so no subclass can make the comparison
        // asymmetric.
        if (!(o instanceof DeviceProperty)) {
            return false;
        }
        final DeviceProperty that = (DeviceProperty) o;
        // The int version code is compared with ==. The other fields use Objects.equals, which
        // treats two nulls as equal, so a device with no carrier on both snapshots still matches.
        return appVersionCode == that.appVersionCode && Objects.equals(brand, that.brand)
                && Objects.equals(model, that.model) && Objects.equals(osVersion, that.osVersion)
                && Objects.equals(carrier, that.carrier) && Objects.equals(country, that.country)
                && Objects.equals(language, that.language) && Objects.equals(deviceType, that.deviceType)
                && Objects.equals(appVersion, that.appVersion) && Objects.equals(sdkVersion, that.sdkVersion);
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields that equals compares, so equal snapshots always get the same
        // hash; appVersionCode is boxed here.
        return Objects.hash(brand, model, osVersion, carrier, country, language, deviceType, appVersion,
                appVersionCode, sdkVersion);
    }
}
