package standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in server (not app code): reads values the app sends through its protocol cipher
 * (Functions.encryptToBase64 = AES of the Base64 of the text, Base64 out). Same scheme as the
 * app's CryptLib: AES/CBC/PKCS5Padding, key = the first 32 hex digits of SHA-256(key text) as
 * bytes, IV = the IV text's bytes padded with zeros to 16, with the placeholder key/IV the app uses.
 * A value that does not decrypt is taken as plain text.
 */
public final class ProtocolCipher {

    static final String KEY = "YOUR_CRYPT_KEY";
    static final String IV = "YOUR_CRYPT_IV";

    private ProtocolCipher() {
    }

    /** Text of an encryptToBase64 value; the value itself when it is not one. */
    public static String readEncryptedBase64(String value) {
        if (value == null) {
            return null;
        }
        String v = value.trim();
        try {
            String inner = decrypt(v);
            return new String(Base64.getMimeDecoder().decode(inner), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return v;
        }
    }

    /** The app's encryptToBase64 (used by the self-check and tests that build requests). */
    public static String encryptToBase64(String text) throws Exception {
        return encrypt(Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)));
    }

    static String encrypt(String text) throws Exception {
        Cipher c = cipher(Cipher.ENCRYPT_MODE);
        return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    static String decrypt(String base64) throws Exception {
        Cipher c = cipher(Cipher.DECRYPT_MODE);
        return new String(c.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        byte[] key = new byte[32];
        byte[] iv = new byte[16];
        byte[] k = sha256Hex(KEY, 32).getBytes(StandardCharsets.UTF_8);
        byte[] i = IV.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(k, 0, key, 0, Math.min(k.length, key.length));
        System.arraycopy(i, 0, iv, 0, Math.min(i.length, iv.length));
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return c;
    }

    private static String sha256Hex(String text, int length) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : d) {
            sb.append(String.format("%02x", b));
        }
        return length > sb.length() ? sb.toString() : sb.substring(0, length);
    }
}
