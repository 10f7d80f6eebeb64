/*
 * Turns text into Base64 cipher text and back with one AES/CBC/PKCS5Padding setup built by
 * cipher(), and offers SHA256 for deriving hex key strings. encrypt and decrypt differ only in the
 * cipher mode and in which side Base64 is applied.
 */
package com.miralix.android.divvydrive.Utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The protocol cipher behind Functions.enc/dec: AES/CBC/PKCS5Padding, text as UTF-8, result as
 * Base64 without line breaks. The key is the UTF-8 bytes of the key string (callers pass
 * SHA256(secret, 32): the first 32 lower-case hex characters of SHA-256(secret), i.e. a 256-bit key);
 * the IV is the UTF-8 bytes of the iv string. Both are cut or zero-padded to the sizes AES needs
 * (key 32 bytes unless it is exactly 16 or 24, IV 16 bytes). The server side does the same.
 */
public class CryptLib {

    public static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * Lower-case hex of the SHA-256 of text, cut to length characters (64 at most).
     */
    public static String SHA256(String text, int length) throws GeneralSecurityException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        // Hashes the UTF-8 bytes, so the same text gives the same digest whatever the device
        // charset.
        byte[] hash = digest.digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : hash) {
            // Masking with 0xFF keeps negative bytes as two hex digits: byte -1 becomes 255,
            // written "ff".
            hex.append(String.format("%02x", b & 0xFF));
        }
        // A length above 64 returns the full 64 characters; a negative length makes substring
        // throw.
        return length > hex.length() ? hex.toString() : hex.substring(0, length);
    }

    public String encrypt(String plainText, String key, String iv) throws GeneralSecurityException {
        Cipher cipher = cipher(Cipher.ENCRYPT_MODE, key, iv);
        byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public String decrypt(String cipherText, String key, String iv) throws GeneralSecurityException {
        Cipher cipher = cipher(Cipher.DECRYPT_MODE, key, iv);
        // Text that is not Base64 makes Base64.decode throw IllegalArgumentException, which is not
        // a GeneralSecurityException.
        byte[] decrypted = cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT));
        return new String(decrypted, StandardCharsets.UTF_8);
    }

    Cipher cipher(int mode, String key, String iv) throws GeneralSecurityException {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        if (keyBytes.length != 16 && keyBytes.length != 24) {
            // copyOf pads with zero bytes or cuts: a 20-byte key becomes 32 bytes with 12 zeros,
            // and a 40-byte key loses its last 8.
            keyBytes = Arrays.copyOf(keyBytes, 32);
        }
        byte[] ivBytes = Arrays.copyOf(iv.getBytes(StandardCharsets.UTF_8), 16);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(ivBytes));
        return cipher;
    }
}
