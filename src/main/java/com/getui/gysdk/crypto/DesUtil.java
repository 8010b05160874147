/*
 * Encrypts strings with DES/ECB/PKCS5Padding under a fixed key into lowercase hex followed by
 * "&id=" and the app id, and decrypts hex text back to a string. Both directions return the input
 * unchanged when either constant is empty, and return "" when any step throws. toHex and
 * hexToBytes form the encoding pair, with two hex digits per byte.
 */
package com.getui.gysdk.crypto;

import android.text.TextUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class DesUtil {
    /**
     * DES 加密密钥
     */
    private static final String DES_KEY = "CHANGEME";
    private static final String APP_ID = "YOUR_APP_ID";

    public static String encrypt(String str) {
        String result = null;
        // With an empty key or app id nothing is encrypted and the plain input is returned as is.
        if (TextUtils.isEmpty(APP_ID) || TextUtils.isEmpty(DES_KEY)) {
            return str;
        }
        try {
            SecretKeySpec secretKey = new SecretKeySpec(DES_KEY.getBytes("utf-8"), "DES");
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] bytes = cipher.doFinal(str.getBytes("utf-8"));
            toHex(bytes);
            // PKCS5 padding rounds up to 8-byte blocks. A 5-byte input becomes 8 cipher bytes, so
            // the result is 16 hex characters, then "&id=", then APP_ID.
            result = toHex(bytes) + "&id=" + APP_ID;
        } catch (Exception e) {
            result = "";
        }
        return result;
    }

    /**
     * Each byte is masked with 0xFF to make it unsigned and written as lowercase hex with a
     * leading 0 when needed. For example, byte -1 gives 255, which is "ff", and byte 10 gives "a",
     * which is written "0a".
     */
    private static String toHex(byte buf[]) {
        StringBuilder sb = new StringBuilder("");
        try {
            // A null or empty array returns null rather than an empty string.
            if (buf == null || buf.length <= 0)
                return null;
            for (int i = 0; i < buf.length; i++) {
                String hex = Integer.toHexString(buf[i] & 0xFF);
                if (hex.length() < 2) {
                    sb.append(0);
                }
                sb.append(hex);
            }
        } catch (Exception e) {

        }
        return sb.toString();
    }

    /**
     * 解密
     *
     * @param hex 待解密内容
     * @return 解密后的内容
     */

    public static String decrypt(String hex) {
        String result = null;
        if (TextUtils.isEmpty(APP_ID) || TextUtils.isEmpty(DES_KEY)) {
            return hex;
        }
        try {
            SecretKeySpec secretKey = new SecretKeySpec(DES_KEY.getBytes("utf-8"), "DES");
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] bytesrc = hexToBytes(hex);
            byte[] bytes = cipher.doFinal(bytesrc);
            // The decrypted bytes are turned into text with the platform's default charset.
            String rxml = new String(bytes);
            result = new String(bytes);
        } catch (Exception e) {
            result = "";
        }
        return result;
    }

    /**
     * Uppercases the input so lowercase hex from toHex is accepted, then reads pairs of digits.
     * Null or empty input returns null.
     */
    private static byte[] hexToBytes(String ivString) {
        if (ivString == null || ivString.equals("")) {
            return null;
        }
        ivString = ivString.toUpperCase();
        // An odd length drops the last digit, so "ABC" yields one byte, 0xAB.
        int length = ivString.length() / 2;
        char[] hexChars = ivString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            try {
                // The high digit is shifted into the upper nibble and ORed with the low digit. For
                // example, "A5" gives 10<<4 | 5 = 165, which is stored as byte -91.
                d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
            } catch (Exception e) {
                return d;
            }
        }
        return d;
    }

    private static byte charToByte(char c) {
        // A digit's value is its position in this string, 0 to 15. A character that is not found
        // gives -1.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }
}
