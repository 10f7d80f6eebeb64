/*
 * Registers a JCA provider named "AndroidKeyStore" whose RSA KeyPairGenerator and KeyStore both
 * work on the one static map KEYS, from alias to a JDK-made RSA key pair. install() has to run
 * before app code asks for the provider. On a Generator, initialize with a spec has to come before
 * generateKeyPair, because the alias is taken from that spec. The Store then answers lookups from
 * the same map. Keys made in one test therefore stay visible to later tests in the same JVM unless
 * the entry is deleted.
 */
package com.miralix.android.divvydrive.testing;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN for the device's "AndroidKeyStore" security provider, which the JVM host lacks (DivvyDriveApp.onCreate creates
 * an RSA key pair there; KeyStoreHelper encrypts the saved login with it). Keys live in memory: KeyPairGenerator "RSA"
 * initialised with a KeyGenParameterSpec/KeyPairGeneratorSpec stores a JDK-made pair under the spec's alias.
 */
public final class AndroidKeyStoreStandIn extends Provider {

    /**
     * Every Generator and Store object shares this map, because the JCA makes a new SPI object for
     * each getInstance call. It is a concurrent map so that calls from different threads do not
     * corrupt it.
     */
    static final Map<String, KeyPair> KEYS = new ConcurrentHashMap<>();

    private AndroidKeyStoreStandIn() {
        // The name has to be exactly "AndroidKeyStore", since
        // KeyStore.getInstance("AndroidKeyStore") and getInstance(..., "AndroidKeyStore") find the
        // provider by this name.
        super("AndroidKeyStore", "1.0", "in-memory stand-in for the device key store");
        // Registrations by class name are created by the JCA through a public no-argument
        // constructor, which is why the nested SPI classes are public and static.
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyPairGenerator.RSA", Generator.class.getName());
    }

    /** Installs the provider once per JVM; call before the Application starts. */
    public static synchronized void install() {
        // The check by name makes the call from every test's @Before harmless after the first.
        // addProvider appends at the lowest priority, so a plain
        // KeyPairGenerator.getInstance("RSA") still reaches the JDK's own provider.
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new AndroidKeyStoreStandIn());
        }
    }

    public static final class Generator extends KeyPairGeneratorSpi {
        private String alias;

        @Override
        public void initialize(int keysize, SecureRandom random) {
            // A size alone carries no alias to store the pair under, so this form is refused.
            throw new UnsupportedOperationException("needs a spec with an alias");
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            try {   // android.security.keystore.KeyGenParameterSpec / android.security.KeyPairGeneratorSpec
                // Both Android spec classes have getKeystoreAlias, so calling it by reflection
                // accepts either one. A spec without that method, or one whose call throws,
                // becomes InvalidAlgorithmParameterException.
                alias = (String) params.getClass().getMethod("getKeystoreAlias").invoke(params);
            } catch (ReflectiveOperationException e) {
                throw new InvalidAlgorithmParameterException(e);
            }
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                // The JDK provider is named explicitly so the lookup can never come back to this
                // provider's own RSA generator. The size is always 2048; any size in the spec is
                // ignored.
                KeyPairGenerator jdk = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
                jdk.initialize(2048);
                KeyPair pair = jdk.generateKeyPair();
                // A second generation under the same alias replaces the earlier pair. A null
                // alias, for example when generateKeyPair is called without initialize, makes
                // ConcurrentHashMap.put throw a NullPointerException, which arrives below as an
                // IllegalStateException.
                KEYS.put(alias, pair);
                return pair;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            // The password is ignored, and an unknown alias gives null.
            KeyPair p = KEYS.get(alias);
            return p == null ? null : p.getPrivate();
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            KeyPair p = KEYS.get(alias);
            // No real certificate exists, so the public key is wrapped. Callers that read
            // getCertificate(alias).getPublicKey() get the generated public key.
            return p == null ? null : new PublicKeyOnly(p.getPublic());
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            Certificate c = engineGetCertificate(alias);
            return c == null ? null : new Certificate[]{c};
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(KEYS.keySet());
        }

        @Override
        public int engineSize() {
            return KEYS.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            // Every entry is a key entry, so the answer always matches engineContainsAlias.
            return KEYS.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            // The date returned is the time of this call, not the time the pair was generated.
            return KEYS.containsKey(alias) ? new Date() : null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // Entries come into existence only through Generator.generateKeyPair.
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }

    /** What the app reads of the key's certificate: its public key. */
    static final class PublicKeyOnly extends Certificate {
        private final PublicKey key;

        PublicKeyOnly(PublicKey key) {
            // "X.509" is only the type label. getEncoded returns the public key's own encoding,
            // not a certificate's.
            super("X.509");
            this.key = key;
        }

        @Override
        public byte[] getEncoded() {
            return key.getEncoded();
        }

        @Override
        public void verify(PublicKey k) {
        }

        @Override
        public void verify(PublicKey k, String sigProvider) {
        }

        @Override
        public String toString() {
            return "stand-in certificate of " + key.getAlgorithm() + " key";
        }

        @Override
        public PublicKey getPublicKey() {
            return key;
        }
    }
}
