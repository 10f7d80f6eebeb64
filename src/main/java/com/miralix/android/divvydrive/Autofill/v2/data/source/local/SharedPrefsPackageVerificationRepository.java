/*
 * Trust on first use for client packages. putPackageSignatures reads the package's certificate
 * fingerprints through DigitalAssetLinksRepository, stores them under the package name the first
 * time, and afterwards only compares. The stored value is the List's toString, so a match needs
 * the same certificates in the same order.
 */
package com.miralix.android.divvydrive.Autofill.v2.data.source.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.miralix.android.divvydrive.Autofill.v2.data.source.DigitalAssetLinksRepository;
import com.miralix.android.divvydrive.Autofill.v2.data.source.PackageVerificationDataSource;
import com.miralix.android.divvydrive.Autofill.v2.util.Util;

/**
 * Keeps, per client package, the certificate fingerprints it had when it first asked for autofill,
 * in the app's SharedPreferences. A package re-signed with another certificate (an impostor
 * installed under the same name) no longer matches and gets no passwords.
 */
public class SharedPrefsPackageVerificationRepository implements PackageVerificationDataSource {

    public static final String PREFS_NAME = "autofill_package_signatures";

    public static SharedPrefsPackageVerificationRepository instance;

    public final Context context;
    public final SharedPreferences preferences;

    public SharedPrefsPackageVerificationRepository(Context context) {
        // The application context is kept so that the singleton does not hold an activity alive.
        this.context = context.getApplicationContext();
        this.preferences = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPrefsPackageVerificationRepository getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPrefsPackageVerificationRepository(context);
        }
        return instance;
    }

    @Override
    public boolean putPackageSignatures(String packageName) {
        String fingerprints;
        try {
            fingerprints = DigitalAssetLinksRepository.getCertificateFingerprints(context.getPackageManager(), packageName).toString();
        } catch (Exception e) {
            Util.logw("signatures of " + packageName + ": " + e);
            // A package that cannot be read, for example one not installed, fails the check and
            // nothing is stored.
            return false;
        }
        String stored = preferences.getString(packageName, null);
        if (stored == null) {
            // apply writes to disk asynchronously, but the in-memory preferences already hold the
            // value, so an immediate second call compares against it.
            preferences.edit().putString(packageName, fingerprints).apply();
            return true;
        }
        return stored.equals(fingerprints);
    }
}
