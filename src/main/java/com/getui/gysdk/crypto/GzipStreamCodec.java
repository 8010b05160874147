/*
 * A StreamFilter that layers gzip over AES: written data is compressed and then encrypted, and
 * read data is decrypted and then decompressed. If building either chain throws, the untouched
 * upstream stream is returned, so data passes through unchanged.
 */
package com.getui.gysdk.crypto;

import com.getui.gysdk.net.http.StreamFilter;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class GzipStreamCodec extends StreamFilter {

    @Override
    public final InputStream wrapInput(InputStream upstream) {
        try {
            return new GZIPInputStream(AesStreams.createDecryptStream(upstream));
        } catch (Exception e) {
            return upstream;
        }
    }

    @Override
    public final OutputStream wrapOutput(OutputStream upstream) {
        try {
            return new GZIPOutputStream(AesStreams.createEncryptStream(upstream));
        } catch (Exception e) {
            return upstream;
        }
    }
}
