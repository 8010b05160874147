package com.getui.gysdk.util;

import com.getui.gysdk.core.SdkConfig;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * MD5 for signs, and the cipher of the config channel: AES keyed with the MD5 of the app id, which
 * the SDK and its config service share.
 */
public final class CryptoUtil {

    /**
     * 32 lower-case hex digits, or null when hashing fails.
     */
    public static String hash(String text) {
        try {
            byte[] digest = md5(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Null when encrypting fails.
     */
    public static byte[] encrypt(byte[] data) {
        return crypt(Cipher.ENCRYPT_MODE, data);
    }

    /**
     * Null when decrypting fails.
     */
    public static byte[] decrypt(byte[] data) {
        return crypt(Cipher.DECRYPT_MODE, data);
    }

    private static byte[] crypt(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(md5(String.valueOf(SdkConfig.getAppId()).getBytes("UTF-8")), "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] md5(byte[] data) throws Exception {
        return MessageDigest.getInstance("MD5").digest(data);
    }
}
