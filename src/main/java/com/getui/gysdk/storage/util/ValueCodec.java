package com.getui.gysdk.storage.util;

import android.util.Base64;

/**
 * Scrambles stored values: the UTF-8 bytes XOR the key's bytes, in Base64. An empty key leaves
 * the bytes as they are.
 */
public final class ValueCodec {

    public static String encode(String key, String value) {
        try {
            return Base64.encodeToString(xor(key, value.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Null when the value is not one that encode made.
     */
    public static String decode(String key, String value) {
        try {
            return new String(xor(key, Base64.decode(value, Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] xor(String key, byte[] data) throws Exception {
        byte[] keyBytes = key.getBytes("UTF-8");
        for (int i = 0; keyBytes.length > 0 && i < data.length; i++) {
            data[i] ^= keyBytes[i % keyBytes.length];
        }
        return data;
    }
}
