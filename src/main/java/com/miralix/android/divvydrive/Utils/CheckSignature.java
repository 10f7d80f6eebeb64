/*
 * Checks at run time whether the installed package is signed by a certificate whose SHA-1 digest,
 * Base64-encoded, equals a string fixed in the code.
 */
package com.miralix.android.divvydrive.Utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;

public class CheckSignature {

    public static boolean checkAppSignature(Context context) {

        try {

            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);

            // Returns true as soon as any signing certificate matches, so a package with several
            // signatures needs only one match.
            for (Signature signature : packageInfo.signatures) {

                byte[] signatureBytes = signature.toByteArray();

                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64.DEFAULT ends its output with a newline, so the compared string must carry
                // one too.
                final String currentSignature = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                String correctSignature = "uce9sag58vASQprcwnQ69qec8Xc=\n";

                if (correctSignature.equals(currentSignature)){
                    return true;
                }

            }
        } catch (Exception e) {
            //assumes an issue in checking signature but we let the caller decide on what to do.
        }
        // Any exception, such as a missing package or digest algorithm, ends here as false, the
        // same result as no match.
        return false;
    }
}
