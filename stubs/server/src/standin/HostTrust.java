// Part of the server stand-in (stubs/server): a small local replacement for the app's server, not app code.
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Enumeration;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Host side of the stand-in's TLS (not app code). On a device the app trusts the certificate it
 * ships (res/raw/server_cert.cer) through its network security config; on the JVM (Robolectric)
 * the host does that part: {@link #install()} makes this JVM's default trust (used by OkHttp and
 * by plain HttpsURLConnection) accept that certificate next to the JDK's own CAs.
 * Call it once before the app makes its first connection.
 */
public final class HostTrust {

    public static final String SHIPPED_CERT = "src/main/res/raw/server_cert.cer";

    private HostTrust() {
    }

    public static synchronized void install() throws Exception {
        File dir = StandInServer.dataDir();
        File cert = new File(dir.getParentFile().getParentFile(), SHIPPED_CERT);
        install(cert);
    }

    public static synchronized void install(File certFile) throws Exception {
        StandInServer.warmUpJdkTls();
        Certificate cert;
        try (InputStream in = new FileInputStream(certFile)) {
            cert = CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
        char[] pass = "standin".toCharArray();
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        File cacerts = new File(System.getProperty("java.home"), "lib/security/cacerts");
        if (cacerts.isFile()) {
            KeyStore jdk = KeyStore.getInstance(KeyStore.getDefaultType());
            try (InputStream in = new FileInputStream(cacerts)) {
                jdk.load(in, null);
            }
            for (Enumeration<String> e = jdk.aliases(); e.hasMoreElements(); ) {
                String alias = e.nextElement();
                if (jdk.isCertificateEntry(alias)) {
                    trust.setCertificateEntry(alias, jdk.getCertificate(alias));
                }
            }
        }
        trust.setCertificateEntry("standin", cert);
        File file = File.createTempFile("standin-trust", ".p12");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            trust.store(out, pass);
        }
        System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", new String(pass));

        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(null, tmf.getTrustManagers(), null);
        SSLContext.setDefault(ctx);
        HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
    }
}
