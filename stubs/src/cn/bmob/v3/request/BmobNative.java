// Stand-in for the Bmob SDK's native crypto cn.bmob.v3.request.BmobNative (a JNI library no registry serves):
// AES (javax.crypto) and Base64, each key taken as the first 16 bytes of the SHA-256 of its text. The stand-in
// Bmob server in stubs/server uses the same scheme.
package cn.bmob.v3.request;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BmobNative {
    private static String sKey = "";

    public static void saveKey(String key) {
        sKey = key;
    }

    /** The device's offset from the server's clock; this stand-in's cipher does not use it. */
    public static void saveInterval(String interval) {
    }

    public static String encrypt(String key, String data) {
        return Base64.getEncoder().encodeToString(crypt(Cipher.ENCRYPT_MODE, key, data.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String key, String data) {
        return new String(crypt(Cipher.DECRYPT_MODE, key, Base64.getDecoder().decode(data.trim())), StandardCharsets.UTF_8);
    }

    public static String encryptByKey(String data) {
        return encrypt(sKey, data);
    }

    public static String decryptByKey(String data) {
        return decrypt(sKey, data);
    }

    private static byte[] crypt(int mode, String key, byte[] input) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(Arrays.copyOf(hash, 16), "AES"));
            return cipher.doFinal(input);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }
}
