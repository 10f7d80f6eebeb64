package com.miralix.android.divvydrive.Autofill.v2.data.source;

/**
 * Remembers the signing certificate each client app had the first time it asked for autofill.
 */
public interface PackageVerificationDataSource {

    /**
     * Stores the package's signature the first time and compares it on later calls.
     *
     * @return false when the package is now signed by a different certificate than before (or
     * cannot be read), true otherwise.
     */
    boolean putPackageSignatures(String packageName);
}
