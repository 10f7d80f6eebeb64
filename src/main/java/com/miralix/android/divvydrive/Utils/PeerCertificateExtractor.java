/*
 * Loads the X.509 certificate bundled as a raw resource and derives a pin from it. extract builds
 * on x509Certificate and parses the resource again on every call. Both methods turn read or parse
 * failures into IllegalStateException, so callers handle no checked exceptions.
 */
package com.miralix.android.divvydrive.Utils;

import android.content.Context;
import android.util.Base64;

import com.miralix.android.divvydrive.R;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * Reads the server certificate shipped with the app (res/raw/server_cert) for the TLS pinning in
 * WebRequest and the Retrofit clients: the certificate itself (the only trusted entry of
 * WebRequest's trust store) and its pin.
 */
public class PeerCertificateExtractor {

    /**
     * The pin of the shipped certificate: Base64 of the SHA-256 of its public key
     * (SubjectPublicKeyInfo), the form WebRequest.validatePinning computes and OkHttp's
     * CertificatePinner takes after "sha256/".
     */
    public static String extract(Context context) {
        X509Certificate certificate = x509Certificate(context);
        try {
            // getEncoded gives the DER-encoded SubjectPublicKeyInfo, so the pin follows the key
            // and not the whole certificate; SHA-256 yields 32 bytes, which Base64 turns into 44
            // characters.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(certificate.getPublicKey().getEncoded());
            // NO_WRAP keeps the pin on one line with no trailing newline, so it compares equal to
            // a pin computed the same way elsewhere.
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static X509Certificate x509Certificate(Context context) {
        // try-with-resources closes the resource stream whether parsing succeeds or throws.
        try (InputStream in = context.getResources().openRawResource(R.raw.server_cert)) {
            return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
        } catch (IOException | CertificateException e) {
            throw new IllegalStateException("shipped server certificate unreadable", e);
        }
    }
}
