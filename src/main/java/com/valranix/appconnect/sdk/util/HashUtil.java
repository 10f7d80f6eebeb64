/*
 * Hashes text to a lower-case hex MD5 string, giving null for null text.
 */
package com.valranix.appconnect.sdk.util;

import androidx.annotation.Nullable;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtil {

    private HashUtil() {
    }

    /**
     * @return lower-case hex MD5 of the UTF-8 bytes of the text, or null if it cannot be computed.
     */
    @Nullable
    public static String md5(@Nullable final String text) {
        if (text == null) {
            return null;
        }
        try {
            // The 16-byte digest becomes 32 hex characters below.
            final byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            final StringBuilder hex = new StringBuilder(digest.length * 2);
            for (final byte b : digest) {
                // The mask turns a negative byte into 0 to 255, so -1 prints as "ff" rather than a
                // sign-extended value; %02x pads 10 to "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
