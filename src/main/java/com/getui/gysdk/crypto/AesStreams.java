/*
 * Wraps raw streams in AES cipher streams for decryption or encryption, with the key derived from
 * the session settings held in SdkConfig. Both factory methods build a fresh cipher, call
 * buildKey, and convert any failure into AesStreamException with the cause kept. buildKey hashes
 * the session id and key and truncates the result to a 16-byte AES key. Settings with a non-empty
 * session id must be stored before either stream is created.
 */
package com.getui.gysdk.crypto;

import android.text.TextUtils;

import com.getui.gysdk.core.SdkConfig;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

public final class AesStreams {

    /**
     * The key is computed once when the cipher is initialised, so a stream keeps decrypting with
     * the key that was current when it was created.
     */
    public static CipherInputStream createDecryptStream(InputStream input) throws AesStreamException {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(buildKey(), "AES"));
            return new CipherInputStream(input, c);
        } catch (Throwable e) {
            e.toString();
            // Every Throwable is caught here, including a key failure from buildKey, so callers
            // only need to handle AesStreamException.
            throw new AesStreamException("AESEncrypt exception on createCipherInputStream", e);
        }
    }

    public static CipherOutputStream createEncryptStream(OutputStream output) throws AesStreamException {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(buildKey(), "AES"));
            return new CipherOutputStream(output, c);
        } catch (Throwable e) {
            e.toString();
            throw new AesStreamException("AESEncrypt exception on createCipherOutputStream", e);
        }
    }

    public static final class AesStreamException extends Exception {

        public AesStreamException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    public static final class AesKeyException extends Exception {

        public AesKeyException() {

        }

        public AesKeyException(String message) {
            super(message);
        }

        public AesKeyException(Throwable cause) {
            super(cause);
        }
    }

    /**
     * Derivation: UTF-8 bytes of sessionId followed by key, then MD5 (16 bytes), then SHA-1 over
     * that digest (20 bytes), then the first 16 bytes are kept. This gives a 128-bit AES key.
     */
    private static byte[] buildKey() throws AesKeyException {
        try {
            KeyInfo keyInfo = SdkConfig.getSettings();
            // Null settings or an empty session id fail. An empty key is still accepted, and the
            // hash input is then the session id alone.
            if (keyInfo == null || TextUtils.isEmpty(keyInfo.sessionId)) {
                throw new AesKeyException("exchange key failure after reFetch");
            }
            byte[] output = (keyInfo.sessionId + keyInfo.key).getBytes("UTF-8");
            return Arrays.copyOf(MessageDigest.getInstance("SHA-1").digest(
                    MessageDigest.getInstance("MD5").digest(output)), 16);
        } catch (Throwable e) {
            // The AesKeyException thrown above is caught by this block as well, so it reaches the
            // caller wrapped inside a second AesKeyException.
            throw new AesKeyException(e);
        }
    }

}
