/*
 * Reports the host app's name, package, version code and version name, plus the SDK version
 * string.
 */
package com.valranix.appconnect.sdk.util.packaging;

/**
 * Facts about the host application. {@link AppPackageInfo} is the implementation.
 */
public interface AppConnectPackageManager {

    String getAppName();

    String getAppPackageName();

    int getAppVersionCode();

    String getAppVersionName();

    String getAppConnectSdkVersion();
}
