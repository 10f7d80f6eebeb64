/*
 * Reads the host app's version name, version code, package name and label once, in the
 * constructor, and serves them from fields afterwards. Each reader asks the PackageManager for the
 * context's own package. If the package is not found, the reader logs a debug message and falls
 * back to an empty string or 0. The SDK version is a fixed string that does not depend on the host
 * app.
 */
package com.valranix.appconnect.sdk.util.packaging;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.valranix.appconnect.sdk.util.ConnectLog;

/**
 * Internal implementation for {@link AppConnectPackageManager}.
 */
final class AppPackageInfo implements AppConnectPackageManager {
    private final String versionName;
    private final int versionCode;
    private final String packageName;
    private final String appName;
    private final Context context;

    public AppPackageInfo(Context context) {
        // The context must be assigned first because the read helpers below use it.
        this.context = context;

        this.versionName = readVersionName();
        this.versionCode = readVersionCode();
        this.packageName = readPackageName();
        // String.valueOf turns the CharSequence label into a String.
        this.appName = String.valueOf(context.getApplicationInfo().loadLabel(
                context.getPackageManager()));
    }

    private String readVersionName() {
        String versionName;
        try {
            versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException exception) {
            ConnectLog.getInstance().debug("Could not retrieve app version.");
            versionName = "";
        }

        return versionName;
    }

    private int readVersionCode() {
        // It starts at 0 so that a failed lookup returns 0.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException exception) {
            ConnectLog.getInstance().debug("Could not retrieve app version code.");
        }

        return versionCode;
    }

    private String readPackageName() {
        String packageName;
        try {
            // The same lookup as in the other readers; each helper makes its own getPackageInfo
            // call.
            packageName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (PackageManager.NameNotFoundException exception) {
            ConnectLog.getInstance().debug("Could not retrieve app package name.");
            packageName = "";
        }

        return packageName;
    }

    @Override
    @NonNull
    public String getAppName() {
        return appName;
    }

    @Override
    @NonNull
    public String getAppPackageName() {
        return packageName;
    }

    @Override
    public int getAppVersionCode() {
        return versionCode;
    }

    @Override
    @NonNull
    public String getAppVersionName() {
        return versionName;
    }

    @Override
    @NonNull
    public String getAppConnectSdkVersion() {
        // The SDK's own version, independent of the host app's version values.
        return "1.9.2";
    }
}
