/*
 * Pair of stream wrappers that HttpRequest applies around request output and response input.
 */
package com.getui.gysdk.net.http;

import java.io.InputStream;
import java.io.OutputStream;

public abstract class StreamFilter {
    public abstract InputStream wrapInput(InputStream inputStream);

    public abstract OutputStream wrapOutput(OutputStream outputStream);
}
