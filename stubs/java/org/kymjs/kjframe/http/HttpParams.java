/*
 * Stand-in for KJFrame's request params: names and values, sent form-encoded.
 */
package org.kymjs.kjframe.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {
    private final Map<String, String> params = new LinkedHashMap<>();

    /**
     * Only text values can be added here, unlike KJFrame's HttpParams, which also takes files and
     * headers.
     */
    public void put(String key, String value) {
        params.put(key, value);
    }

    public String encode() {
        StringBuilder text = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (text.length() > 0) {
                    text.append('&');
                }
                text.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
                text.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return text.toString();
    }
}
