/*
 * Decides whether a web domain may receive a package's saved logins. It downloads the domain's
 * assetlinks.json and matches its android_app statements against the SHA-256 fingerprints of the
 * package's signing certificates. checkValid runs isLinked on a new thread and posts the answer
 * back to the main looper; isLinked in turn calls getCertificateFingerprints and download.
 * SharedPrefsPackageVerificationRepository also uses getCertificateFingerprints to remember
 * signatures.
 */
package com.miralix.android.divvydrive.Autofill.v2.data.source;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import com.google.common.net.InternetDomainName;
import com.miralix.android.divvydrive.Autofill.v2.model.DalInfo;
import com.miralix.android.divvydrive.Autofill.v2.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import tasks.DalCheckCallback;

/**
 * Digital Asset Links check: is a web page's domain linked to the app that shows it? The site
 * lists the apps it trusts in https://DOMAIN/.well-known/assetlinks.json, each with the SHA-256
 * fingerprints of its signing certificates.
 */
public class DigitalAssetLinksRepository {

    public static final String LOGIN_CREDS_RELATION = "delegate_permission/common.get_login_creds";

    /**
     * Lazy singleton: the PackageManager from the first getInstance call is kept, and later
     * arguments are ignored.
     */
    public static DigitalAssetLinksRepository instance;

    public final PackageManager packageManager;

    public DigitalAssetLinksRepository(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    public static DigitalAssetLinksRepository getInstance(PackageManager packageManager) {
        if (instance == null) {
            instance = new DigitalAssetLinksRepository(packageManager);
        }
        return instance;
    }

    /**
     * The registrable part of a host name: "login.www.example.co.uk" gives "example.co.uk". A
     * value that is not a host under a public suffix (an IP, "localhost", a URL) is returned as is.
     */
    public static String getCanonicalDomain(String domain) {
        try {
            // Guava's public suffix list decides the result. "example.co.uk" sits under co.uk, so
            // it comes back as is. "localhost" has no public suffix and is returned unchanged. A
            // string with a scheme makes from throw, so it is returned unchanged too.
            InternetDomainName name = InternetDomainName.from(domain);
            return name.isUnderPublicSuffix() ? name.topPrivateDomain().toString() : domain;
        } catch (IllegalArgumentException e) {
            return domain;
        }
    }

    /**
     * SHA-256 fingerprints ("AB:CD:...") of the certificates the package is signed with.
     */
    @SuppressWarnings("deprecation")
    public static List<String> getCertificateFingerprints(PackageManager packageManager, String packageName) throws Exception {
        PackageInfo info = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        List<String> fingerprints = new ArrayList<>();
        // A package without signature data gives an empty list, which can never match a site
        // fingerprint.
        if (info.signatures == null) {
            return fingerprints;
        }
        for (Signature signature : info.signatures) {
            // Upper-case hex pairs joined by colons: bytes 0xAB 0x01 give "AB:01".
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(signature.toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                sb.append(String.format(Locale.ROOT, "%02X", b));
            }
            fingerprints.add(sb.toString());
        }
        return fingerprints;
    }

    /**
     * Answers through the callback on the main thread: onLoaded(true) when the check is disabled or
     * the site lists the app, onLoaded(false) when it does not, onDataNotAvailable when the site's
     * statement list cannot be read.
     */
    public void checkValid(Util.DalCheckRequirement requirement, final DalInfo dalInfo, final DalCheckCallback callback) {
        // The Disabled case answers on the caller's thread before checkValid returns. Every other
        // answer arrives later on the main looper.
        if (requirement == Util.DalCheckRequirement.Disabled) {
            callback.onLoaded(true);
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The package lookup and the download run off the main thread. Each answer is
                    // posted back, so the callback always runs on the main looper.
                    final boolean linked = isLinked(dalInfo);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLoaded(linked);
                        }
                    });
                } catch (final Exception e) {
                    Util.logw("asset links of " + dalInfo.getWebDomain() + ": " + e);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDataNotAvailable("Alan adı doğrulanamadı: " + dalInfo.getWebDomain());
                        }
                    });
                }
            }
        }).start();
    }

    public boolean isLinked(DalInfo dalInfo) throws Exception {
        List<String> fingerprints = getCertificateFingerprints(packageManager, dalInfo.getPackageName());
        JSONArray statements = new JSONArray(download(dalInfo.getWebDomain() + "/.well-known/assetlinks.json"));
        for (int i = 0; i < statements.length(); i++) {
            JSONObject statement = statements.getJSONObject(i);
            JSONObject target = statement.optJSONObject("target");
            JSONArray relations = statement.optJSONArray("relation");
            // A statement counts only if it targets android_app with exactly this package name,
            // and its relation array, compared as JSON text, contains the get_login_creds
            // relation.
            if (target == null || relations == null
                    || !"android_app".equals(target.optString("namespace"))
                    || !dalInfo.getPackageName().equals(target.optString("package_name"))
                    || !relations.toString().contains(LOGIN_CREDS_RELATION)) {
                continue;
            }
            JSONArray siteFingerprints = target.optJSONArray("sha256_cert_fingerprints");
            for (int j = 0; siteFingerprints != null && j < siteFingerprints.length(); j++) {
                // Site fingerprints are upper-cased so that lower-case entries still match. One
                // matching certificate is enough.
                if (fingerprints.contains(siteFingerprints.getString(j).toUpperCase(Locale.ROOT))) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String download(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // 10 000 ms for connecting and again for each blocking read, so a silent host fails after
        // about 10 s.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // Decoded as UTF-8 whatever the headers say. A 4xx or 5xx status makes getInputStream
            // throw first, so an error page is never parsed.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
