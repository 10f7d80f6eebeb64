/*
 * Encrypts and decrypts short strings with an RSA key pair kept in the Android keystore under a
 * caller-chosen alias. createKeys must run for an alias before enc, dec or getSK can find a key,
 * and it does nothing when the alias already exists. enc produces Base64 ciphertext with the
 * certificate's public key, and dec reverses it with the private key. Each method loads the
 * keystore anew, so no state is held between calls.
 */
package com.miralix.android.divvydrive.KeyStore;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.security.auth.x500.X500Principal;

public class KeyStoreHelper {

    public static final String TAG = "KeyStoreHelper";

    /**
     * Builds a fresh cipher for "RSA/NONE/PKCS1Padding" on every call, so enc and dec each init
     * their own instance.
     */
    public static Cipher createRsaCipher() throws NoSuchPaddingException, NoSuchAlgorithmException {
        return Cipher.getInstance(String.format("%s/%s/%s", SecurityConstants.TYPE_RSA,
                SecurityConstants.BLOCKING_MODE, SecurityConstants.PADDING_TYPE));
    }

    public static boolean isSigningKey(String KEY_ALIAS){
        boolean result= false;
        try
        {
            KeyStore mKeyStore=KeyStore.getInstance(SecurityConstants.KEYSTORE_PROVIDER_ANDROID_KEYSTORE);
            // A keystore from getInstance must be loaded before any query; AndroidKeyStore takes
            // null as its load parameter.
            mKeyStore.load(null);
            result=mKeyStore.containsAlias(KEY_ALIAS);
        }
        catch (Exception ex)
        {
            Log.e(TAG, ex.getMessage(),ex);
        }

        return  result;
    }

    public static void createKeys(Context pContext, String pKeyAlias) throws NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {

        // Existing keys are left alone, so calling this again for the same alias keeps the old
        // pair and earlier ciphertext stays decryptable.
        if( !isSigningKey(pKeyAlias) ) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

                try {
                    // On API 23 and above the spec asks for a 2048-bit RSA key with public
                    // exponent F4 (65537), used for encryption and decryption with the padding
                    // createRsaCipher requests, and with no user authentication.
                    KeyGenParameterSpec.Builder mParamBuilder=new KeyGenParameterSpec.Builder(pKeyAlias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                            .setAlgorithmParameterSpec(new RSAKeyGenParameterSpec(2048, RSAKeyGenParameterSpec.F4))
                            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                            .setEncryptionPaddings(SecurityConstants.PADDING_TYPE)
                            .setDigests(KeyProperties.DIGEST_SHA256,
                                    KeyProperties.DIGEST_SHA384,
                                    KeyProperties.DIGEST_SHA512)
                            .setUserAuthenticationRequired(false);
                    KeyPairGenerator kpg = KeyPairGenerator.getInstance(SecurityConstants.TYPE_RSA, SecurityConstants.KEYSTORE_PROVIDER_ANDROID_KEYSTORE);
                    kpg.initialize(mParamBuilder.build());
                    // The provider stores the pair under the alias; the returned KeyPair is used
                    // here only for the log line.
                    KeyPair kp = kpg.generateKeyPair();
                    Log.d(TAG, "Public Key is: " + kp.getPublic().toString());
                }catch(NoSuchProviderException | NoSuchAlgorithmException | InvalidAlgorithmParameterException e){
                    throw new RuntimeException(e);
                }



            } else {
                // This is for API < 23
                // Create a start & end date
                Calendar start = new GregorianCalendar();
                Calendar end = new GregorianCalendar();
                // Pre-23 keys need a self-signed certificate. Here it is valid from now to thirty
                // years ahead, with subject CN=<alias> and serial the absolute hash of the alias
                // (alias "a" has hashCode 97, giving serial 97).
                end.add(Calendar.YEAR, 30);

                // Create the generator and start generating the keys
                KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(pContext)
                        .setAlias(pKeyAlias)
                        .setSubject(new X500Principal("CN=" + pKeyAlias))
                        .setSerialNumber(BigInteger.valueOf(Math.abs(pKeyAlias.hashCode())))
                        .setStartDate(start.getTime())
                        .setEndDate(end.getTime())
                        .build();
                KeyPairGenerator kpg = KeyPairGenerator.getInstance(SecurityConstants.TYPE_RSA, SecurityConstants.KEYSTORE_PROVIDER_ANDROID_KEYSTORE);
                kpg.initialize(spec);
                KeyPair kp = kpg.generateKeyPair();
                Log.d(TAG, "Public Key is: " + kp.getPublic().toString());
            }
        }
    }

    public static String dec(String pAlias, String pEncryptedText)
    {
        // Empty input comes back unchanged without touching the keystore; a null argument throws
        // NullPointerException here.
        if (pEncryptedText.equals(""))
        {
            return pEncryptedText;
        }
        String result= pEncryptedText;
        PrivateKey mPrivateKey=null;
        try
        {
            KeyStore mkeyStore=KeyStore.getInstance(SecurityConstants.KEYSTORE_PROVIDER_ANDROID_KEYSTORE);
            mkeyStore.load(null);
            // getKey yields null for an unknown alias, and a load failure is logged below; either
            // way mPrivateKey stays null and the init below fails.
            mPrivateKey=(PrivateKey) mkeyStore.getKey(pAlias,null);
        }
        catch (Exception e)
        {
            Log.e(TAG, e.getMessage(),e);

        }


        try
        {
            Cipher mCipher=createRsaCipher();
            mCipher.init(Cipher.DECRYPT_MODE,mPrivateKey);
            // The unwrapped Base64 is decoded, decrypted and turned into a String with the
            // platform default charset, matching getBytes() in enc on the same device.
            result=new String(mCipher.doFinal(Base64.decode(pEncryptedText,Base64.NO_WRAP)));
        }
        catch (Exception e)
        {
            // Any failure, including a null key, bad Base64 or text that was never encrypted,
            // returns the input as is.
            result=pEncryptedText;
        }
        return  result;
    }

    public static String enc(String pAlias, String pEnctText)
    {
        if (pEnctText.equals(""))
        {
            return pEnctText;
        }
        String result=pEnctText;
        PublicKey mStorePublic=null;
        try
        {
            KeyStore mkeyStore=KeyStore.getInstance(SecurityConstants.KEYSTORE_PROVIDER_ANDROID_KEYSTORE);
            mkeyStore.load(null);
            // getCertificate yields null for an unknown alias, so getPublicKey throws and is
            // caught below, leaving mStorePublic null.
            mStorePublic =mkeyStore.getCertificate(pAlias).getPublicKey();
        }
        catch (Exception e)
        {
           Log.e(TAG, e.getMessage(),e);

        }


        // Unlike dec, on failure null is returned rather than the input. With the 2048-bit key
        // above, PKCS#1 v1.5 padding fits at most 256 - 11 = 245 bytes, so longer input makes
        // doFinal throw and lands here.
        try
        {
            Cipher mCipher=createRsaCipher();
            mCipher.init(Cipher.ENCRYPT_MODE, mStorePublic);
            // PKCS#1 v1.5 padding is randomized, so the same text encrypts differently each time.
            // A 2048-bit key from createKeys yields 256 bytes, which unwrapped Base64 writes as
            // 344 characters.
            return Base64.encodeToString(mCipher.doFinal(pEnctText.getBytes()),Base64.NO_WRAP);
        }
        catch (Exception e)
        {
            Log.e(TAG, e.getMessage(),e);
            result=null;
        }
        return  result;
    }

    /**
     * Returns the alias's encoded certificate (DER for X.509) as one line of Base64, or null when
     * the alias has none or the keystore or encoding fails.
     */
    public static String getSK(String pAlias) {
        Certificate mStore=null;
        try
        {
            KeyStore mkeyStore=KeyStore.getInstance(SecurityConstants.KEYSTORE_PROVIDER_ANDROID_KEYSTORE);
            mkeyStore.load(null);
            mStore =mkeyStore.getCertificate(pAlias);
        }
        catch (Exception e)
        {
            Log.e(TAG, e.getMessage(),e);

        }
        if (null!=mStore)
        {
            try {
                return Base64.encodeToString(mStore.getEncoded(),Base64.NO_WRAP);
            } catch (CertificateEncodingException e) {
                e.printStackTrace();
                return null;
            }
        }
        return  null;
    }


    public interface SecurityConstants {

        String KEYSTORE_PROVIDER_ANDROID_KEYSTORE = "AndroidKeyStore";
        String TYPE_RSA = "RSA";
        String PADDING_TYPE = "PKCS1Padding";
        String BLOCKING_MODE = "NONE";
        String SIGNATURE_SHA256withRSA = "SHA256withRSA";
        String SIGNATURE_SHA512withRSA = "SHA512withRSA";
    }

}
