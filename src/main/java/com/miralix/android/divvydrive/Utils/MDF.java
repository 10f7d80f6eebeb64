/*
 * Hashes a byte array with MD5 and returns the digest as 32 lower-case hex characters.
 */
package com.miralix.android.divvydrive.Utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of an upload chunk, as the chunk hash the upload services check.
 */
public class MDF {

    /**
     * Lower-case hex MD5 of the bytes (callers upper-case it), e.g. an empty array gives
     * "d41d8cd98f00b204e9800998ecf8427e".
     */
    public static String byteToMdf(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Each byte gives two digits, high nibble first; masking with 0xF drops the sign
                // extension, so byte 0xAB (-85) gives 'a' then 'b'.
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this is not expected; it is rethrown
            // as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
